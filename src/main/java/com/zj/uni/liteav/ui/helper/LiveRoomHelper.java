/*
 * Static helpers for the live room. They show tip and authentication dialogs, build the IM115 and
 * IM116 link-mic message beans, and share the room. shareRoom loads the cover picture with Glide,
 * falls back to a bundled bitmap if the load fails, and passes the result to gotoShare. gotoShare
 * then picks the title and summary text for the channel and hands them to the WeChat or QQ
 * utility. When the host is a BaseActivity, a progress dialog covers the image load.
 */
package com.zj.uni.liteav.ui.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.tauth.IUiListener;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM115AchorDealLinkMic;
import com.zj.uni.support.im.entity.IM116UserLinkMic;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.ArrayList;

/**
 *  直播间帮助类
 */
public class LiveRoomHelper {

    /**
     * These are the channel ids that shareRoom accepts. gotoShare sends only for CHANNEL_WECHAT,
     * CHANNEL_WECHAT_CIRCLE, CHANNEL_QQ and CHANNEL_QZONE; any other value builds the text but
     * sends nothing.
     */
    public static final int CHANNEL_NO_SHARE = 0x110;

    public static final int CHANNEL_WECHAT = 0x111;

    public static final int CHANNEL_WECHAT_CIRCLE = 0x112;

    public static final int CHANNEL_QQ = 0x113;

    public static final int CHANNEL_QZONE = 0x114;

    public static final int CHANNEL_SINA = 0x115;

    /**
     *  展示提示框
     * @param activity 宿主页面
     * @param message 提示信息
     * @param listener 点击事件
     */
    public static void showTipDialog(Activity activity, String message, CenterTipDialog.OnClickListener listener) {
        CenterTipDialog.getDefault().showTipDialog(activity, message, "", "取消", "确定",
                listener);
    }

    public static void showAuthenDialog(Activity activity, int broker,
                                        String... texts) {
        // texts must hold exactly four strings, which go to the dialog unchanged; any other count
        // shows a toast and no dialog.
        if (texts.length != 4) {
            PromptUtils.getInstance().showLongToast("参数有误！");
            return;
        }

        CenterTipDialog.getDefault().showTipDialog(activity, new CenterTipDialog.OnClickListener() {

            @Override
            public void onRightBtnClick() {
                // A negative broker makes the right button do nothing; 0 passes "0" to
                // AuthInfoFragment, and any positive value passes "1".
                if (broker >= 0) {
                    RouterFragmentActivity.start(activity,
                            AuthInfoFragment.class,broker == 0 ? "0" : "1");
                }
            }

            @Override
            public void onLeftBtnClick() {

            }
        }, texts);
    }

  public static IM116UserLinkMic.IM116UserLinkMicData getIM116UserLinkMicData(int type, long mAnchorId){

      // Cache.getUserInfo() is called three times and must return a user. The nickname is filtered
      // through SensitiveWordUtil before it goes into the message.
      IM116UserLinkMic.IM116UserLinkMicData data = new IM116UserLinkMic.IM116UserLinkMicData();
      data.setUserId(Cache.getUserInfo().getUserId());
      data.setAnchorId(mAnchorId);
      data.setAvatar(Cache.getUserInfo().getAvatarUrl());
      data.setNickname(SensitiveWordUtil.getInstance().replace(Cache.getUserInfo().getNickName()));
      data.setType(type);

      return data;
  }
    public static IM116UserLinkMic getIM116Bean(int type, long mAnchorId) {

      // Wraps the data from getIM116UserLinkMicData, so the IM116 message carries the current
      // user's id, avatar and filtered nickname.
      IM116UserLinkMic bean = new IM116UserLinkMic();
      bean.setData(getIM116UserLinkMicData(type, mAnchorId));
      return bean;
  }

    public static IM115AchorDealLinkMic getIM115Bean(int type, long mAnchorId) {

      IM115AchorDealLinkMic bean = new IM115AchorDealLinkMic();
      // Unlike IM116, the IM115 data carries only the anchor id and the type, with no fields from
      // the current user.
      IM115AchorDealLinkMic.IM115AchorDealLinkMicData data = new IM115AchorDealLinkMic.IM115AchorDealLinkMicData();
      data.setAnchorId(mAnchorId);
      data.setType(type);
      bean.setData(data);

      return bean;
  }

    public static void shareRoom(final Activity context, final String sharePic, final String anchorName, final String targetUrl, final int shareChannel, final IUiListener QQShareListener) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        // Glide is bound to the Application, so the load is not cancelled when the activity's
        // lifecycle ends. The bitmap is downsampled to 200x200, and the error option's
        // ic_launcher_icon applies only to Glide's own error drawable.
        Glide.with(context.getApplication()).asBitmap().apply(new RequestOptions().override(200, 200)
                .error(R.mipmap.ic_launcher_icon)).load(sharePic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The progress dialog is hidden before sharing on both the success and failure
                // paths, so it never stays up after the load finishes.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                gotoShare(context,sharePic, resource, anchorName, targetUrl, shareChannel, QQShareListener);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgressDialog();
                }
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "LiveActivity initShare onLoadFailed: sharePic: "

                        + sharePic);
                // A failed load still shares, using the bundled default_head bitmap in place of
                // the cover.
                Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_head);
                gotoShare(context, sharePic, resource, anchorName, targetUrl, shareChannel, QQShareListener);
            }
        });
    }

    private static void gotoShare(final Activity context,String sharePic, final Bitmap resource, String anchorName, String targetUrl,final int shareChannel,final IUiListener QQShareListener){
        //分享使用bitmap ,bitmap  回收了  分享失败
        final Bitmap bitmap;
        // A recycled bitmap cannot be passed to the share SDKs, so the launcher icon is decoded as
        // a replacement.
        if (resource.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_icon);
        } else {
            bitmap = resource;
        }
        String myNick = anchorName;
        // The timestamp is appended with "&", which assumes targetUrl already has a query string.
        // Milliseconds are divided down to whole seconds: 1234567890123 becomes 1234567890.
        final String shareUrl = targetUrl + "&timestamp=" + System.currentTimeMillis() / 1000;
        final String wechatTitle = "我在有你直播";
        String wechatCircleTitle = "有你";
        String qqTitle = wechatTitle;
        String qqSummary = "";
        // qqTitle and qqSummary are also set in the Moments branch, but the Moments send below
        // uses only wechatCircleTitle and an empty description.
        if(shareChannel == CHANNEL_WECHAT_CIRCLE){
            if (TextUtils.isEmpty(myNick)) {
                wechatCircleTitle = "有你#听说长的好看有才的都来直播了，你还在等什么！";
                qqSummary = "有你#听说长的好看有才的都来直播了，你还在等什么！";
            } else {
                wechatCircleTitle = "有你#" + myNick + "正在直播间开播，你还不快来！";
                qqTitle = "主播"+myNick+"正在房间直播";
                qqSummary = "有你#"+myNick+"正在直播间开播，你还不快来！";
            }
        }else{
            // For other channels, an empty nickname keeps the default title and fills only the
            // summary; a known nickname puts the anchor's name into the QQ title.
            if (TextUtils.isEmpty(myNick)) {
                qqSummary = "听说长的好看有才的都来直播了，你还在等什么！";
            } else {
                qqTitle = "主播"+myNick+"正在房间直播";
                qqSummary = "一大波多才多艺的主播来袭，总有你喜欢的一款～";
            }
        }
        if(shareChannel == CHANNEL_WECHAT){
            // A WeChat chat share reuses the QQ title and summary, while Moments uses
            // wechatCircleTitle instead.
            WechatUtils.getInstance(context).sendToWeiXin(qqTitle, shareUrl, qqSummary, bitmap,0);
        }else if(shareChannel == CHANNEL_WECHAT_CIRCLE){
            WechatUtils.getInstance(context).sendToWeiXin(wechatCircleTitle, shareUrl, "", bitmap, 1);
        }else if (shareChannel == CHANNEL_QQ){
            // The QQ share gets the picture URL, not the bitmap; the bitmap is used only by the
            // two WeChat sends.
            QQUtils.getInstance().shareImageTextToQ(context, qqTitle, shareUrl, qqSummary
                    , sharePic, "有你", false, null, QQShareListener);
        }else if (shareChannel == CHANNEL_QZONE){
            // The Qzone share takes a list of image URLs, so the cover URL is wrapped in a
            // single-entry list.
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(sharePic);
            QQUtils.getInstance().shareImageTextToQzone(context, qqTitle, shareUrl, qqSummary, imgs, QQShareListener);
        }
    }
}
