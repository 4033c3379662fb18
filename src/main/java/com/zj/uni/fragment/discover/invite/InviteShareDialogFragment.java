/*
 * Shows a centered share dialog with two modes: a vertical banner of invitation links shared as
 * web links, and an autoplaying banner of posters that each get a QR code for targetUrl drawn onto
 * them. initEventAndData fills the link list, configures both banners and starts QR generation. A
 * CreateQRCodeWithLogoEvent then drives processQRPics, which downloads each poster, composites the
 * QR on a worker thread, saves the result and swaps the saved path into sharePicPaths. The tab
 * handlers set rlBannerView visibility, and callShare reads that visibility to choose link or
 * image sharing.
 */
package com.zj.uni.fragment.discover.invite;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.dialog.DailySignDialogFragment;
import com.zj.uni.fragment.me.share.ShareContract;
import com.zj.uni.fragment.me.share.SharePresenter;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.bannerlib.RxBanner;
import com.zj.uni.support.bannerlib.data.RxBannerConfig;
import com.zj.uni.support.bannerlib.impl.RxBannerChangeListener;
import com.zj.uni.support.bannerlib.impl.RxBannerClickListener;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.InviteLinkListBean;
import com.zj.uni.support.entity.CreateQRCodeWithLogoEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.QRcodeUtils;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.support.widget.mdview.ImageUtils;
import com.zj.uni.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The presenter is used here only for userAddExpByShare(0), which runs after a QQ share completes
 * or a WeChat success event arrives.
 */
public class InviteShareDialogFragment extends MVPBaseDialogFragment<ShareContract.View, SharePresenter> {


    @BindView(R.id.img_bg_g2)
    ImageView img_bg_g2;
    @BindView(R.id.img_bg_g3)
    ImageView img_bg_g3;
    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.tv_share_pic)
    TextView tvSharePic;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    @BindView(R.id.rl_banner_view)
    RelativeLayout rlBannerView;
    @BindView(R.id.rl_title)
    RelativeLayout llTitle;
    @BindView(R.id.link_banner)
    RxBanner linkBanner;
    @BindView(R.id.pic_banner)
    RxBanner picBanner;

    @BindView(R.id.rl_button_view1)
    RelativeLayout rl_button_view1;
    @BindView(R.id.rl_button_view2)
    RelativeLayout rl_button_view2;
    @BindView(R.id.dlg_shared_wx_friend)
    LinearLayout dlgSharedWxFriend;
    @BindView(R.id.dlg_shared_wx_friend_circle)
    LinearLayout dlgSharedWxFriendCircle;
    @BindView(R.id.dlg_shared_qq_friend)
    LinearLayout dlgSharedQqFriend;


    /**
     * Created in initEventAndData and passed to every QQ share call, both link and image.
     */
    private IUiListener qqShareListener;

    /**
     * Built once when the fragment is constructed, so the cached access token must already exist.
     * The timestamp is whole seconds, for example 12345 ms becomes 12. The same string is copied,
     * shared as the link and encoded in the QR code.
     */
    private String targetUrl = APIConfig.getShareHost()+"index.html?uid=" + Cache.getAccessToken().getUserId()+"&timestamp="+System.currentTimeMillis()/1000;

    /**
     * Selected link entry, set by a click or a page change on linkBanner; while it is null,
     * link-mode sharing does nothing.
     */
    private InviteLinkListBean chooseDiscoverActivityBean;
    /**
     * Selected poster, which is either a raw URL or a saved composite path, depending on whether
     * compositing has finished for that index.
     */
    private String choosePic;


    public List<InviteLinkListBean> getActivityBeanList() {
        return activityBeanList;
    }

    public void setActivityBeanList(List<InviteLinkListBean> activityBeanList) {
        this.activityBeanList = activityBeanList;
    }

    /**
     * Link entries shown by linkBanner; initEventAndData appends three fixed entries to whatever
     * list is held here.
     */
    private List<InviteLinkListBean> activityBeanList = new ArrayList<>();
    /**
     * Original poster URLs; processQRPics iterates over these and matches saved files back to them
     * by file name.
     */
    private List<String> sharePics = new ArrayList<>();

    public List<String> getSharePic() {
        return sharePics;
    }

    /**
     * Copies the input into both lists, so index i of sharePicPaths starts as the same URL as
     * sharePics[i] and is later overwritten with a local path. This must run before the QR event
     * arrives, because onEvent skips compositing when sharePics is empty.
     */
    public void setSharePic(List<String> sharePic) {
        this.sharePics.clear();
        sharePics.addAll(sharePic);
        this.sharePicPaths.clear();
        sharePicPaths.addAll(sharePic);
    }

    /**
     * Parallel to sharePics by index, and this is the list handed to picBanner and read when a
     * poster page is selected.
     */
    private List<String> sharePicPaths = new ArrayList<>();


    /**
     * Requests a QR code for targetUrl with the app logo, opaque black on opaque white. Poster
     * compositing continues only when a CreateQRCodeWithLogoEvent carrying a bitmap reaches
     * onEvent below.
     */
    private void processPics() {
        //生成分享图片二维码
        QRcodeUtils.createQRCodeWithLogo(targetUrl, R.mipmap.icon_logo, 0xff000000, 0xffffffff, 100, false);

    }
    public static DailySignDialogFragment newInstance() {
        Bundle args = new Bundle();
        DailySignDialogFragment fragment = new DailySignDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_invite_share;
    }

    /**
     * 对话框相对于布局框的位置
     *
     * @return 对齐方式
     */
    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }


    @Override
    protected int setWindowAnimations() {
        return super.setWindowAnimations();
    }

    /**
     * @return 对话框宽度
     */
    @Override
    protected int setWidth() {
        // onActivityCreated later sets the window layout to WRAP_CONTENT in both directions.
        return DisplayUtils.dp2px(300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup. It re-centers the window, clears the window background so
        // only the inflated layout is drawn, and lets the content decide the size.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean useEventBus() {
        // Opting in to EventBus is what lets the two @Subscribe handlers below receive
        // share-success and QR events.
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Three fixed link entries that share one image and type 1; they differ only in their two
        // title lines.
        InviteLinkListBean bean = new InviteLinkListBean();
        bean.setFirstTitle("你的小伙伴正在有你直播");
        bean.setImageUrl("https://images.example/img/share.jpg");
        bean.setTwoTitle("在这里可以和她零距离交流，满足你的期待");
        bean.setType(1);
        activityBeanList.add(bean);

        InviteLinkListBean bean1 = new InviteLinkListBean();
        bean1.setFirstTitle("我有酒，你有故事吗？");
        bean1.setImageUrl("https://images.example/img/share.jpg");
        bean1.setTwoTitle("偷偷的告诉你，这里漂亮妹子可多了");
        bean1.setType(1);
        activityBeanList.add(bean1);
        InviteLinkListBean bean2 = new InviteLinkListBean();
        bean2.setFirstTitle("在这，一路有你相伴");
        bean2.setImageUrl("https://images.example/img/share.jpg");
        bean2.setTwoTitle("是兄弟就一起，可不许一个人悄咪咪地看噢");
        bean2.setType(1);
        activityBeanList.add(bean2);
        // Link banner: vertical, with each item taking 35 percent, a negative spacing so
        // neighbours overlap, and side items dimmed to 0.8 alpha and 0.9 scale. Autoplay is off,
        // so the page only changes when the user moves it.
        RxBannerConfig config = new RxBannerConfig();
        config.setOrientation(LinearLayout.VERTICAL);
        config.setItemPercent(35);
        config.setItemSpaceDp(-5);
        config.setSideAlpha(0.8f);
        config.setItemScale(0.9f);
        config.setAutoPlay(false);
        config.setTitleVisible(false);
        config.setIndicatorVisible(false);
        linkBanner.setLoader(new LinkDataBannerLoader(8));
        linkBanner.setConfig(config);
        linkBanner.setDatas(activityBeanList);
        // The selection is taken both from clicks and from page changes. The cast holds because
        // the data list given to setDatas contains only InviteLinkListBean.
        linkBanner.setOnBannerClickListener(new RxBannerClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                chooseDiscoverActivityBean = (InviteLinkListBean) data;

            }

            @Override
            public void onItemLongClick(int position, Object data) {

            }
        }).setOnBannerChangeListener(new RxBannerChangeListener() {
            @Override
            public void onBannerSelected(int position) {
                // Guards against a position beyond the list size, such as position 3 when only
                // three entries exist.
                if (activityBeanList != null && activityBeanList.size() > position) {

                    chooseDiscoverActivityBean = activityBeanList.get(position);

                }

            }

            @Override
            public void onBannerScrollStateChanged(int state) {

            }
        });
        linkBanner.start();
        // Poster banner: 80 percent items and autoplay. No data is set here; picBanner gets data
        // only when processQRPics posts sharePicPaths after each poster is composited.
        RxBannerConfig config1 = new RxBannerConfig();
        config1.setItemPercent(80);
        config1.setItemSpaceDp(-5);
        config1.setSideAlpha(0.8f);
        config1.setItemScale(0.9f);
        config1.setTitleVisible(false);
        config1.setAutoPlay(true);
        config1.setIndicatorVisible(false);
        picBanner.setLoader(new InviteImageLoader(8));
        picBanner.setConfig(config1);
        picBanner.setOnBannerClickListener(new RxBannerClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                choosePic = (String) data;
            }

            @Override
            public void onItemLongClick(int position, Object data) {

            }
        }).setOnBannerChangeListener(new RxBannerChangeListener() {
            @Override
            public void onBannerSelected(int position) {
                // Reads from sharePicPaths rather than sharePics, so a composited local path is
                // chosen once it exists; before that, the raw URL is chosen.
                if (sharePicPaths != null && sharePicPaths.size() > position) {
                    choosePic = sharePicPaths.get(position);

                }

            }

            @Override
            public void onBannerScrollStateChanged(int state) {

            }
        });
        picBanner.start();

        // QQ completion adds the share reward through the presenter, an error shows a toast, and a
        // cancel is ignored.
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                presenter.userAddExpByShare(0);
            }

            @Override
            public void onError(UiError uiError) {
                PromptUtils.getInstance().showShortToast("分享失败");
            }

            @Override
            public void onCancel() {

            }
        };

        // Starting state matches the poster tab: the link label is grey, the poster label is dark,
        // and the poster buttons are visible. Unlike the tv_share_pic handler, this does not set
        // rlBannerView or check loading state.
        tvShareLink.setText("链接分享");
        tvShareLink.setTextColor(Color.parseColor("#ff999999"));
        img_bg_g3.setVisibility(View.GONE);
        rl_button_view1.setVisibility(View.INVISIBLE);

        tvSharePic.setText("海报分享");
        tvSharePic.setTextColor(Color.parseColor("#ff333333"));
        img_bg_g2.setImageResource(R.mipmap.tv_share_pic_bg);
        rl_button_view2.setVisibility(View.VISIBLE);

        llBanner.setVisibility(View.VISIBLE);

        // Started last, after both banners are configured, so the QR result can feed picBanner.
        processPics();
    }


    /**
     * 分享
     */
    private void callShare(int shareTag) {
        // Mode comes from rlBannerView visibility. When it is VISIBLE and a link is chosen, the
        // link is shared. When it is GONE and a poster is chosen, the poster is shared as an
        // image. When it is INVISIBLE or nothing is chosen, nothing happens. Image mode maps tag
        // 273 to WeChat scene 0, 274 to scene 1 and 275 to QQ with the file path, and has no
        // branch for 276.
        if (rlBannerView.getVisibility() == View.VISIBLE && chooseDiscoverActivityBean != null) {
            shareActivities(getActivity(), chooseDiscoverActivityBean, shareTag, qqShareListener);
        } else if (rlBannerView.getVisibility() == View.GONE && !TextUtils.isEmpty(choosePic)) {
            Bitmap bitmap = ImageUtils.getBitmap(choosePic, 1);
            if (shareTag == 273) {
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 0);

            } else if (shareTag == 274) {
                WechatUtils.getInstance(getActivity()).sendImageToWeiXin(bitmap, 1);
            } else if (shareTag == 275) {
                QQUtils.getInstance().shareImageToQ(getActivity(), choosePic, "有你", false, null, qqShareListener);

            }
        }

    }

    /**
     * 好友活动分享
     * 分享渠道 shareChannel
     */
    public void shareActivities(Activity context, InviteLinkListBean bean, int shareChannel, IUiListener qqShareListener) {
        // Shows a progress dialog when the host is a BaseActivity, then loads a 200x200 thumbnail
        // through the application context. Both callbacks hide the dialog and continue to
        // gotoShareForActivities, so a failed image still ends in a share.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        Glide.with(context.getApplication()).asBitmap()
                .apply(new RequestOptions().override(200, 200).error(R.mipmap.ic_launcher_icon))
                .load(bean.getImageUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideProgressDialog();
                        }
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "LiveActivity initShare onLoadFailed: sharePic: " + bean.getImageUrl());

                        // On failure, the launcher icon is used as the thumbnail and the failed
                        // URL is logged.
                        Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_icon);
                        gotoShareForActivities(context, bean.getImageUrl(), resource, bean.getFirstTitle(), bean.getTwoTitle(), targetUrl, shareChannel, qqShareListener);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideProgressDialog();
                        }
                        gotoShareForActivities(context, bean.getImageUrl(), resource, bean.getFirstTitle(), bean.getTwoTitle(), targetUrl, shareChannel, qqShareListener);
                    }
                });
    }

    private void gotoShareForActivities(Activity context, String sharePic, Bitmap resource, String firstTitle, String twoTitle, String targetUrl, int shareChannel, IUiListener qqShareListener) {
        // A recycled bitmap cannot be sent, so the launcher icon replaces it.
        if (resource.isRecycled()) {
            resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_icon);
        }

        // WeChat channels 273 and 274 use the bitmap as the thumbnail; 274 sends an empty
        // description instead of twoTitle. The QQ (275) and Qzone (276) channels pass the image
        // URL and ignore the bitmap.
        if (shareChannel == 273) {
            WechatUtils.getInstance(context).sendToWeiXin(firstTitle, targetUrl, twoTitle, resource, 0);

        } else if (shareChannel == 274) {

            WechatUtils.getInstance(context).sendToWeiXin(firstTitle, targetUrl, "", resource, 1);
        } else if (shareChannel == 275) {

            QQUtils.getInstance().shareImageTextToQ(context, firstTitle, targetUrl, twoTitle, sharePic, "有你", false, null, qqShareListener);
        } else if (shareChannel == 276) {
            ArrayList<String> qqShareImgUrls = new ArrayList<>();
            qqShareImgUrls.add(sharePic);
            QQUtils.getInstance().shareImageTextToQzone(context, firstTitle, targetUrl, twoTitle, qqShareImgUrls, qqShareListener);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 点击事件集合
     *
     * @param view
     */
    @OnClick({R.id.dlg_shared_copy, R.id.dlg_shared_wx_friend, R.id.dlg_shared_wx_friend_circle, R.id.dlg_shared_qq_friend, R.id.tv_share_link, R.id.tv_share_pic, R.id.tv_invite})
    public void onViewClicked(View view) {
        // The share buttons map to tags: WeChat friend to 273, friend circle to 274 and QQ friend
        // to 275. The copy button copies targetUrl, and tv_invite hides the whole banner area.
        switch (view.getId()) {
            case R.id.dlg_shared_copy:
                copyTargetUrl();
                break;
            case R.id.dlg_shared_wx_friend:
                callShare(273);
                break;
            case R.id.dlg_shared_qq_friend:
                callShare(275);
                break;

            case R.id.dlg_shared_wx_friend_circle:
                callShare(274);
                break;

            case R.id.tv_invite:
                llBanner.setVisibility(View.GONE);
                break;

            // Link tab: makes rlBannerView VISIBLE, which is what callShare checks to share the
            // selected link.
            case R.id.tv_share_link:
                img_bg_g3.setVisibility(View.VISIBLE);
                rl_button_view1.setVisibility(View.VISIBLE);
                tvShareLink.setTextColor(Color.parseColor("#ff333333"));
                img_bg_g2.setImageResource(R.mipmap.tv_share_pic_bg1);

                rl_button_view2.setVisibility(View.GONE);
                tvSharePic.setTextColor(Color.parseColor("#ff999999"));
                llBanner.setVisibility(View.VISIBLE);
                rlBannerView.setVisibility(View.VISIBLE);
                break;
            // Poster tab: the labels and buttons switch immediately, but rlBannerView becomes
            // GONE, which selects image sharing, only when the list check below passes; otherwise
            // a loading toast is shown.
            case R.id.tv_share_pic:
                img_bg_g3.setVisibility(View.GONE);
                rl_button_view1.setVisibility(View.INVISIBLE);
                tvShareLink.setTextColor(Color.parseColor("#ff999999"));
                img_bg_g2.setImageResource(R.mipmap.tv_share_pic_bg);
                rl_button_view2.setVisibility(View.VISIBLE);
                tvSharePic.setTextColor(Color.parseColor("#ff333333"));
                if (sharePicPaths == null || sharePics == null || sharePicPaths.size() > sharePics.size()) {
                    PromptUtils.getInstance().showShortToast("正在加载图片");
                } else {
                    llBanner.setVisibility(View.VISIBLE);
                    rlBannerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 复制地址
     */
    private void copyTargetUrl() {
        // Puts targetUrl on the clipboard as plain text labelled "text" and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", targetUrl));
        Toast toast = Toast.makeText(getActivity(), "链接已经复制到粘贴板", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 接收到分享成功的消息
     *
     * @param event
     */
    @Subscribe
    public void onEvent(FragmentEvent event) {
        // WeChat success comes back as a FragmentEvent rather than through a listener, and it
        // triggers the same presenter call as QQ completion.
        if (event.msg == FragmentEventKey.WECHAT_SHARE_SUCCESS) {
            presenter.userAddExpByShare(0);
        }
    }

    /**
     * 二维码生成成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateQRCodeWithLogoEvent createQRCodeWithLogoEvent) {
        // Runs on the main thread. The QR code is scaled to a 60dp square once and the same bitmap
        // is reused for every poster; compositing is skipped when there are no poster URLs.
        if (createQRCodeWithLogoEvent.getBitmap() != null) {
            Bitmap qrCodeBitmap = createQRCodeWithLogoEvent.getBitmap();
            // 调整二维码图片尺寸

            Bitmap scaleBitmap = ImageUtils.scaleWithWH(qrCodeBitmap,
                    DisplayUtils.dp2px(60),
                    DisplayUtils.dp2px(60));
            if (scaleBitmap != null) {
                if (sharePics != null && sharePics.size() > 0) {
                    processQRPics(scaleBitmap);

                }
            }
        }

    }


    /**
     * 处理二维码
     *
     * @param qrCodeBitmap
     */
    private void processQRPics(Bitmap qrCodeBitmap) {

        // The dialog is shown once, but each poster's worker hides it when that poster finishes,
        // so the first poster to finish closes it. Each finished poster also resets the banner
        // data, so picBanner fills in one poster at a time.
        showProgressDialog("图片生成中...");

        for (int i = 0; i < sharePics.size(); i++) {
            String shareUrl = sharePics.get(i);
            // Takes the text from the last "/" up to the last ".", so "a/b/poster-1.jpg" gives
            // "/poster-1" and the saved name becomes "/uni/QRCodeSharePic/poster-1". A URL without
            // a "." after its last "/" makes substring throw.
            String UrlFileName = shareUrl.substring(shareUrl.lastIndexOf("/"), shareUrl.lastIndexOf("."));
            UrlFileName.replace("-", "");
            // Each poster is loaded with 8dp rounded corners, cropped to 230x275 dp, and uses
            // login_back as its error image.
            Glide.with(getActivity()).asBitmap().apply(new RequestOptions()
                            .transform(new RoundedCorners(DisplayUtils.dp2px(8)))
                            .override(DisplayUtils.dp2px(230), DisplayUtils.dp2px(275)).error(R.mipmap.login_back)
                            .centerCrop()
            ).load(shareUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        //图片获取失败回调
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {

                            // On a failed download, the worker composites the QR onto the
                            // login_back resource at offsets of 76dp and 228dp instead of the
                            // poster.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    String shareFileName = "/uni/QRCodeSharePic/" + UrlFileName;


                                    Bitmap generatedBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().getResources(),
                                            R.mipmap.login_back);

                                    if (!generatedBitmap.isRecycled() && !qrCodeBitmap.isRecycled()) {

                                        generatedBitmap.setDensity(420);
                                        qrCodeBitmap.setDensity(420);

                                        Bitmap compoundBitmap = ImageUtils.compoundBitmap(generatedBitmap,
                                                qrCodeBitmap,
                                                DisplayUtils.dp2px(76),
                                                DisplayUtils.dp2px(228));

                                        PhotoUtils photoUtils = new PhotoUtils();
                                        // Saving and compositing run off the main thread;
                                        // savePhoto is the path written into the lists below.
                                        String savePhoto = photoUtils.savePhotoToSD(compoundBitmap, getActivity(), shareFileName);

                                        // Every index whose URL contains the file name receives
                                        // the saved path, so two URLs with the same name share one
                                        // file. Index 0 also becomes choosePic, so the default
                                        // selection is the first poster's composite.
                                        for (int i = 0; i < sharePics.size(); i++) {
                                            if (sharePics.get(i).contains(UrlFileName)) {
                                                if (sharePicPaths != null && sharePicPaths.size() > i) {
                                                    sharePicPaths.set(i, savePhoto);
                                                    if (i == 0) {
                                                        choosePic = savePhoto;
                                                    }
                                                }

                                            }

                                        }
                                        // Banner data and the progress dialog are view work, so
                                        // they are posted back to the banner's UI thread.
                                        if (picBanner != null) {
                                            picBanner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (picBanner != null) picBanner.setDatas(sharePicPaths); // the dialog may have closed meanwhile
                                                    hideProgressDialog();
                                                }
                                            });


                                        }
                                        // Only the bitmaps created in this worker are recycled;
                                        // qrCodeBitmap is shared by all posters and stays intact.
                                        if (!generatedBitmap.isRecycled()) {
                                            generatedBitmap.recycle();
                                        }
                                        if (!compoundBitmap.isRecycled()) {
                                            compoundBitmap.recycle();
                                        }

                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    String shareFileName = "/uni/QRCodeSharePic/" + UrlFileName;

                                    if (!resource.isRecycled() && !qrCodeBitmap.isRecycled()) {
                                        resource.setDensity(420);
                                        qrCodeBitmap.setDensity(420);

                                        // The downloaded poster is first passed through
                                        // ImageUtils.scoopBitmap with white and the values shown.
                                        // The QR is then composited at offsets of 86dp and 202dp,
                                        // which differ from the failure path's 76dp and 228dp.
                                        Bitmap compoundBitmap = ImageUtils.compoundBitmap(ImageUtils.scoopBitmap(resource, DisplayUtils.dp2px(84), DisplayUtils.dp2px(200), DisplayUtils.dp2px(64), DisplayUtils.dp2px(64), 8, Color.WHITE),
                                                qrCodeBitmap,
                                                DisplayUtils.dp2px(86),
                                                DisplayUtils.dp2px(202));


                                        PhotoUtils photoUtils = new PhotoUtils();
                                        String savePhoto = photoUtils.savePhotoToSD(compoundBitmap, getActivity(), shareFileName);

                                        for (int i = 0; i < sharePics.size(); i++) {
                                            if (sharePics.get(i).contains(UrlFileName)) {
                                                if (sharePicPaths != null && sharePicPaths.size() > i) {

                                                    sharePicPaths.set(i, savePhoto);
                                                    if (i == 0) {
                                                        choosePic = savePhoto;
                                                    }
                                                }

                                            }

                                        }

                                        if (picBanner != null) {
                                            picBanner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (picBanner != null) picBanner.setDatas(sharePicPaths); // the dialog may have closed meanwhile
                                                    hideProgressDialog();
                                                }
                                            });

                                        }


                                        // The composite is recycled after saving; the
                                        // Glide-delivered resource and the shared QR bitmap are
                                        // left intact.
                                        if (!compoundBitmap.isRecycled()) {
                                            compoundBitmap.recycle();
                                        }


                                    }

                                }
                            }).start();


                        }
                    });

        }


    }
}
