/*
 * Bottom-sheet share dialog for either a banner (column) item or a live room, set up from a one-
 * or two-element "fragment_args" array. initEventAndData decodes that array into bannerBean, or
 * into currentRoom plus shareImagePath. Each button click goes through onClick to callShare, which
 * picks a path from that data: the image at shareImagePath, a banner link whose thumbnail is
 * loaded with Glide, or a room link. The static pair shareActivities and gotoShareForActivities
 * loads the banner thumbnail, then hands the title, URL and bitmap to the WeChat or QQ helpers. QQ
 * results come back through the shared qqShareListener, and every click dismisses the dialog.
 */
package com.zj.uni.fragment.roomdialog.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.support.widget.mdview.ImageUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多分享weibo qq 朋友圈
 */
public class ShareDialog2Fragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.dlg_shared_wx_friend)
    LinearLayout dlgSharedWxFriend;
    @BindView(R.id.dlg_shared_wx_friend_circle)
    LinearLayout dlgSharedWxFriendCircle;
    @BindView(R.id.dlg_shared_qq_friend)
    LinearLayout dlgSharedQqFriend;
    @BindView(R.id.dlg_shared_copy)
    LinearLayout dlgSharedCopy;
    @BindView(R.id.ll_lay_bg_s)
    LinearLayout ll_lay_bg_s;
    @BindView(R.id.dlg_shared_qqkongjian)
    LinearLayout dlgSharedQQkongjian;
    @BindView(R.id.tv_to_share)
    ImageView tv_to_share;

    /**
     * Handed to every share call that takes a listener. Success posts EVENT_SHARE_ROOM_RESULT with
     * true, an error shows a toast, and cancel does nothing.
     */
    private IUiListener qqShareListener;

    private BannerBean bannerBean;//分享内容：banner分享时使用这个字段
    private RoomItem currentRoom;//当前房间信息：房间分享时使用这个字段
    /**
     * When non-empty, this takes priority in callShare over both the banner and the room link.
     */
    private String shareImagePath;//分享图片：房间分享时使用
    /**
     * Read from the "isMyselfRoom" argument; it only decides which of the two analytics event IDs
     * each button reports.
     */
    private boolean ismyself;
    @Override
    protected int getLayoutId() {
        // Window.requestFeature throws once the window's content is set, so it has to run before
        // the layout is installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_layout_shared;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Starts undimmed here; onStart runs later and raises dimAmount to 0.5 before the dialog
        // shows.
        params.dimAmount = 0f;
        params.width = getResources().getDisplayMetrics().widthPixels; //设置为宽度充满全屏
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // The transparent window lets the layout's own background, flat white or rounded-top, give
        // the dialog its shape.
        window.setBackgroundDrawableResource(R.color.transparent);
        setCancelable(true);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All six bound buttons share this fragment as their listener, and onClick tells them
        // apart by view ID.
        dlgSharedWxFriend.setOnClickListener(this);
        dlgSharedWxFriendCircle.setOnClickListener(this);
        dlgSharedQqFriend.setOnClickListener(this);
        dlgSharedCopy.setOnClickListener(this);
        tv_to_share.setOnClickListener(this);
        dlgSharedQQkongjian.setOnClickListener(this);

        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                //分享完成后发送分享结果事件
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHARE_ROOM_RESULT, true));
            }

            @Override
            public void onError(UiError uiError) {
                PromptUtils.getInstance().showShortToast("分享失败");
            }

            @Override
            public void onCancel() {
            }
        };
        // The array must be "fragment_args": one element means a BannerBean, two mean a RoomItem
        // followed by an image path string. Any other non-zero length sets neither field. A null
        // or empty array shows an error toast and closes the dialog.
        Object[] objects = (Object[]) getArguments().getSerializable("fragment_args");
        ismyself = getArguments().getBoolean("isMyselfRoom");
        if (objects != null && objects.length > 0) {
            if (objects.length == 1) {
                this.bannerBean = (BannerBean) objects[0];//一个参数：专栏分享类型
            } else if (objects.length == 2) {
                this.currentRoom = (RoomItem) objects[0];
                this.shareImagePath = (String) objects[1];//两个参数：房间分享类型
            }
            // Only the exact value "1" shows the invite image on a flat white background. Any
            // other value, including the empty default, keeps the rounded-top background and hides
            // the image.
            String share20 = Preferences.getString("share20","");
            if (share20 != null && !share20.isEmpty()) {
                if (share20.equals("1")) {
                    ll_lay_bg_s.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv_to_share.setVisibility(View.VISIBLE);
                } else {
                    ll_lay_bg_s.setBackgroundResource(R.drawable.bg_top_raduis_white);
                    tv_to_share.setVisibility(View.GONE);
                }
            }else{
                ll_lay_bg_s.setBackgroundResource(R.drawable.bg_top_raduis_white);
                tv_to_share.setVisibility(View.GONE);
            }
        } else {
            PromptUtils.getInstance().showShortToast("参数异常");
            dismissAllowingStateLoss();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button logs an analytics event whose ID depends on ismyself, then passes a
        // channel code that callShare and gotoShareForActivities branch on. The copy and invite
        // buttons act directly.
        switch (v.getId()) {
            case R.id.dlg_shared_sina:
                callShare(277);
                break;
            case R.id.dlg_shared_wx_friend:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_1");
                } else {
                    UMengConfig.onEvent("Uni_3010044_1");
                }
                callShare(273);//微信好友
                break;
            case R.id.dlg_shared_wx_friend_circle:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_2");
                } else {
                    UMengConfig.onEvent("Uni_3010044_2");
                }
                callShare(274);//微信朋友圈
                break;
            case R.id.dlg_shared_qq_friend:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_4");
                } else {
                    UMengConfig.onEvent("Uni_3010044_4");
                }

                callShare(275);//QQ好友
                break;
            case R.id.dlg_shared_qqkongjian:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_3");
                } else {
                    UMengConfig.onEvent("Uni_3010044_3");
                }

                callShare(276);//QQ空间
                break;
            case R.id.dlg_shared_copy:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_5");
                } else {
                    UMengConfig.onEvent("Uni_3010044_5");
                }
                // The default link uses the access-token user ID. A room replaces it with the
                // user-info ID plus roomId set to the room's user ID, and a banner replaces it
                // with its target URL unchanged. The timestamp is in whole seconds, so 1234567 ms
                // becomes 1234.
                String url = APIConfig.getShareHost() + "video.html?uid=" + Cache.getAccessToken().getUserId() + "&timestamp=" + System.currentTimeMillis() / 1000L; //webview分享房间地址
                if (currentRoom != null) {
                    //webview分享房间地址
                    url = APIConfig.getShareHost() + "video.html?uid=" + Cache.getUserInfo().getUserId()
                            + "&roomId=" + currentRoom.getUserId() + "&timestamp=" + System.currentTimeMillis() / 1000L;
                } else if (bannerBean != null) {
                    //专栏的地址
                    url = bannerBean.getTargetUrl();
                }

                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", url);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "链接已经复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_to_share:
                if (ismyself) {
                    UMengConfig.onEvent("Uni_3010022_6");
                } else {
                    UMengConfig.onEvent("Uni_3010044_6");
                }
                // Opens the invite page in a routed activity; the dismiss below still runs, so the
                // dialog closes behind it.
                RouterFragmentActivity.start(getActivity(), false, InviteWebviewFragment.class);
                break;
        }
        // Runs after every case, and for IDs with no case, so any click closes the dialog. By then
        // the share calls above have already used getActivity.
        dismiss();
    }

    /**
     * 分享直播间或专栏
     */
    private void callShare(int shareChannel) {
        // With an image path, only the WeChat friend, moments and QQ friend codes send anything,
        // and they send just that image. Otherwise a banner shares its link, and failing that
        // currentRoom is used and must be non-null.
        if (!TextUtils.isEmpty(shareImagePath)) {
            Bitmap bitmap = ImageUtils.getBitmap(shareImagePath, 1);
            if (shareChannel == 273) {
                // Both WeChat codes send the same decoded bitmap and differ only in the second
                // argument: 0 for the friend button, 1 for the moments button. QQ takes the file
                // path instead of the bitmap.
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 0);
            } else if (shareChannel == 274) {
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 1);
            } else if (shareChannel == 275) {
                QQUtils.getInstance().shareImageToQ(getActivity(), shareImagePath, "有你", false, null, qqShareListener);
            }
        } else if (bannerBean != null) {
            shareActivities(getActivity(), bannerBean, shareChannel, qqShareListener);
        } else {
            String url = APIConfig.getShareHost() + "video.html?uid=" + Cache.getUserInfo().getUserId() + "&roomId=" + currentRoom.getUserId() + "&timestamp=" + System.currentTimeMillis() / 1000L; //webview分享房间地址
            // The content is empty when the current user's ID equals the room's user ID, and
            // otherwise it is the room's nickname. The cover uses the living image, or the avatar
            // when that is empty.
            String content = (currentRoom.getUserId() == Cache.getUserInfo().getUserId() ? "" : currentRoom.getNickName());
            String coverPath = TextUtils.isEmpty(currentRoom.getLivingImg()) ? currentRoom.getAvatarUrl() : currentRoom.getLivingImg();
            LiveRoomHelper.shareRoom(getActivity(), coverPath, content, url, shareChannel, qqShareListener);
        }
    }

    /**
     * Shows the progress dialog when the activity is a BaseActivity, then loads the small image as
     * a 200x200 bitmap through the application context. Both callbacks hide the progress dialog
     * and go on to gotoShareForActivities, so sharing still happens when the image fails.
     */
    public static void shareActivities(Activity context, BannerBean bean, int shareChannel, IUiListener qqShareListener) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        Glide.with(context.getApplication()).asBitmap().apply(new RequestOptions().override(200, 200).error(R.mipmap.ic_launcher_icon)).load(bean.getSmallImageUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                gotoShareForActivities(context, bean.getSmallImageUrl(), resource, bean.getFirstTitle(), bean.getTwoTitle(), bean.getTargetUrl(), shareChannel, qqShareListener);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "LiveActivity initShare onLoadFailed: sharePic: " + bean.getSmallImageUrl());
                // After logging the failed image URL, the launcher icon stands in for the
                // thumbnail.
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_icon);
                gotoShareForActivities(context, bean.getSmallImageUrl(), logo, bean.getFirstTitle(), bean.getTwoTitle(), bean.getTargetUrl(), shareChannel, qqShareListener);
            }
        });
    }

    private static void gotoShareForActivities(Activity context, String sharePic, Bitmap resource, String title, String content, String targetUrl, int shareChannel, IUiListener qqShareListener) {
        Bitmap shareBitmap;
        // A recycled bitmap can't be drawn, so the launcher icon is decoded in its place.
        if (resource.isRecycled()) {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_icon);
        } else {
            shareBitmap = resource;
        }
        String url = targetUrl;
        // Appends source=1 with the right separator: "page?id=5" becomes "page?id=5&source=1", and
        // "page" becomes "page?source=1".
        if (targetUrl.contains("?")) {
            url = targetUrl + "&";
        } else {
            url = targetUrl + "?";
        }
        url = url + "source=1";
        if (shareChannel == 273) {
            WechatUtils.getInstance(context).sendToWeiXin(title, url, content, shareBitmap, 0);
        } else if (shareChannel == 274) {
            // Moments gets an empty description, while WeChat friend gets the banner's second
            // title as content.
            WechatUtils.getInstance(context).sendToWeiXin(title, url, "", shareBitmap, 1);
        } else if (shareChannel == 275) {
            // Both QQ codes pass the image URL rather than the bitmap; Qzone takes it as a
            // one-element list.
            QQUtils.getInstance().shareImageTextToQ(context, title, url, content, sharePic, "有你", false, null, qqShareListener);
        } else if (shareChannel == 276) {
            ArrayList<String> image = new ArrayList<>();
            image.add(sharePic);
            QQUtils.getInstance().shareImageTextToQzone(context, title, url, content, image, qqShareListener);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * 关闭截屏弹窗
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // isInit is checked first so getInstance is reached only once the manager is set up;
        // super.onDismiss runs last.
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().dismissScreenShotDialog();
        }

        super.onDismiss(dialog);
    }


}
