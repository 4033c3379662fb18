/*
 * Builds a share card from the cached user's nickname, ID, signature, avatar and a QR link
 * carrying the user ID and a seconds timestamp. The card is filled twice: once in the visible
 * views and once in a copy inflated into rl_main. shareClick either copies the link, or records
 * the channel and isToShare and calls getScreenShot. getScreenShot draws the copy into a bitmap,
 * saves it, and hands it to the WeChat or QQ helper. A completed QQ share or a
 * WECHAT_SHARE_SUCCESS event asks the presenter to add share experience.
 */
package com.zj.uni.fragment.me.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.QRcodeUtils;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.PhotoUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分享
 */
public class ShareFragment extends MVPBaseFragment<ShareContract.View, SharePresenter> implements ShareContract.View {

    /**
     * Injected by the view binding by id; null before binding and after unbind.
     */
    RelativeLayout rl_main;
    Toolbar share_toolbar;
    ImageView share_zxing_img;
    RoundImageView sharePhotoImg;
    TextView shareNameTv;
    TextView shareIdTv;
    TextView share_signname_tv;
    LinearLayout dlgSharedWxFriend;
    LinearLayout dlgSharedWxFriendCircle;
    LinearLayout dlgSharedQqFriend;
    LinearLayout dlgSharedSina;
    LinearLayout dlgCopyUrl;
    Button shareSaveTv;
    LinearLayout share_ly;
    LinearLayout profilebg;

    /**
     * Result of the inflate in initEventAndData; with attachToRoot true this is rl_main itself, so
     * lookups on it search the whole container.
     */
    private View clipView;
    /**
     * Page inside the inflated copy that getScreenShot draws; assigned in initEventAndData, so a
     * capture before that has no view to draw.
     */
    private LinearLayout layout;
    private PhotoUtils mPhotoUtils;

    private static final int CHANNEL_WECHAT = 0x111;//微信
    private static final int CHANNEL_WECHAT_CIRCLE = 0x112;//朋友圈
    private static final int CHANNEL_QQ = 0x113;//QQ
    private static final int CHANNEL_SINA = 0x114;//新浪
    /**
     * Path returned by savePhotoToSD for the latest capture; the QQ branch shares this file rather
     * than the bitmap.
     */
    private String imagePath;
    private int shareChannel;
    /**
     * True for the four channel buttons and false for the save button; getScreenShot reads this
     * field instead of taking an argument.
     */
    private boolean isToShare;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The back navigation listener is attached only on API 21 and above; on older versions
        // this method attaches none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            share_toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }

        UserInfo userInfo = Cache.getUserInfo();
        // The timestamp is in whole seconds, for example 12345678 ms becomes 12345.
        QRcodeUtils.createQRCode(APIConfig.getShareHost() + "index.html?uid=" + userInfo.getUserId() + "&timestamp="
                + System.currentTimeMillis() / 1000, share_zxing_img, 100);
        shareNameTv.setText(userInfo.getNickName());
        shareIdTv.setText("有你ID：" + userInfo.getUserId());
        share_signname_tv.setText(userInfo.getSignName());

        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            Glide.with(getContext()).load(userInfo.getAvatarUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate())
                    .into(sharePhotoImg);
        }

        // Inflates the capture page into rl_main. The locals below shadow the same-named fields,
        // so the following lines fill the copy, not the visible card.
        clipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_page, rl_main, true);
        layout = (LinearLayout) clipView.findViewById(R.id.ll_share_page);
        RoundImageView sharePhotoImg = (RoundImageView) clipView.findViewById(R.id.share_photo_img1);
        TextView shareNameTv = (TextView) clipView.findViewById(R.id.share_name_tv1);
        TextView shareIdTv = (TextView) clipView.findViewById(R.id.share_id_tv1);
        TextView share_signname_tv = (TextView) clipView.findViewById(R.id.share_signname_tv1);
        ImageView share_zxing_img = (ImageView) clipView.findViewById(R.id.share_zxing_img1);

        QRcodeUtils.createQRCode(APIConfig.getShareHost() + "index.html?uid=" + userInfo.getUserId() + "&timestamp="
                + System.currentTimeMillis() / 1000, share_zxing_img, 100);
        if (DisplayUtils.getHeightPixels() > 2100) {
            profilebg.setBackgroundResource(R.mipmap.login_back);
            layout.setBackgroundResource(R.mipmap.login_back);
        } else {
            profilebg.setBackgroundResource(R.mipmap.login_back);
            layout.setBackgroundResource(R.mipmap.login_back);
        }

        shareNameTv.setText(userInfo.getNickName());
        shareIdTv.setText("有你ID：" + userInfo.getUserId());
        share_signname_tv.setText(userInfo.getSignName());

        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            Glide.with(getContext()).load(userInfo.getAvatarUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate())
                    .into(sharePhotoImg);
        }

        // Used both by the QQ share call in getScreenShot and by onActivityResult; only completion
        // triggers the experience request, while cancel and error do nothing.
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                presenter.userAddExpByShare(0);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError uiError) {

            }
        };
    }

    /**
     * 分享成功的事件接收
     */
    @Subscribe
    public void onEvent(FragmentEvent event) {
        // Other FragmentEvent messages are ignored; the 0 argument matches the QQ completion path.
        if (event.msg == FragmentEventKey.WECHAT_SHARE_SUCCESS) {
            presenter.userAddExpByShare(0);
        }
    }


    /**
     * 分享 方法
     *
     * @param view
     */
    public void shareClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_copy_url:
                ClipboardManager clipboardManager = (ClipboardManager) _mActivity.getSystemService(_mActivity.CLIPBOARD_SERVICE);
                // The copied link takes the user ID from the cached access token, while both QR
                // codes use the cached user info.
                ClipData clipData = ClipData.newPlainText("text",
                        APIConfig.getShareHost() + "index.html?uid=" + Cache.getAccessToken().getUserId()
                                + "&timestamp=" + System.currentTimeMillis() / 1000);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(_mActivity, "链接已经复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.dlg_shared_wx_friend:
                //截屏  分享
                shareChannel = CHANNEL_WECHAT;
                isToShare = true;
                getScreenShot();
                break;
            case R.id.dlg_shared_wx_friend_circle:
                shareChannel = CHANNEL_WECHAT_CIRCLE;
                isToShare = true;
                getScreenShot();
                break;
            case R.id.dlg_shared_qq_friend:
                shareChannel = CHANNEL_QQ;
                isToShare = true;
                getScreenShot();
                break;
            case R.id.dlg_shared_sina:
                shareChannel = CHANNEL_SINA;
                isToShare = true;
                getScreenShot();
                break;
            case R.id.share_save_tv:
                // Save only: the capture is still written to storage, but no share branch runs.
                isToShare = false;
                getScreenShot();
                break;
        }
    }

    /**
     * 截屏设置成图片并分享
     */
    private void getScreenShot() {

        if (mPhotoUtils == null) {
            mPhotoUtils = new PhotoUtils();
        }
        // The cast requires ll_share_page's parent to be a FrameLayout; the capture below is sized
        // from getWidth and getHeight, the size from the last layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = DisplayUtils.getWidthPixels();
        layoutParams.height = DisplayUtils.getHeightPixels();

        View view = layout;

        // ARGB_4444 uses 2 bytes per pixel, so a 1080 by 1920 page takes about 4 MB; a width or
        // height of 0, before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Bitmap bi = Bitmap.createBitmap(bitmap);

        // The file is written on every capture, sharing or saving, and its path is kept for the QQ
        // branch.
        imagePath = mPhotoUtils.savePhotoToSD(bi, _mActivity);

        if (isToShare) {

            if (shareChannel == CHANNEL_WECHAT) {
                // The last argument is the only difference between the two WeChat branches: 0 for
                // CHANNEL_WECHAT, 1 for CHANNEL_WECHAT_CIRCLE.
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 0);
            }

            if (shareChannel == CHANNEL_WECHAT_CIRCLE) {
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 1);
            }

            if (shareChannel == CHANNEL_QQ) {
                // QQ receives the saved file path, not the bitmap, and reports back through
                // qqShareListener, which stays null until initEventAndData runs.
                QQUtils.getInstance().shareImageToQ(getActivity(), imagePath, "有你", false, null, qqShareListener);
            }
        }
    }

    private IUiListener qqShareListener; // 分享回调

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10103 are passed to Tencent.onActivityResultData, which
        // routes them to qqShareListener's callbacks.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }
}
