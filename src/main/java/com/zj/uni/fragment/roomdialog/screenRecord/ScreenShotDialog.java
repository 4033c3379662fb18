/*
 * Shows a full-width, top-anchored dialog that previews a screenshot beside the anchor name, room
 * id and a QR code, and meanwhile renders a separate off-screen share card into a PNG. The nested
 * Builder runs everything: create() inflates and sizes the dialog, setParams supplies name, id and
 * QR path, and showDialog decodes the screenshot, shows the dialog, raises a progress dialog and
 * calls initData. initData fills the preview and calls saveShareToImage, which builds the share
 * card and posts a SaveTask. The task draws the card to a bitmap, writes it beside the original
 * screenshot, deletes the original, then hides the progress and posts a
 * MakeScreenShotShareImageCompeteEvent carrying the saved path. The paths, bitmaps and files are
 * static, so every Builder shares them.
 */
package com.zj.uni.fragment.roomdialog.screenRecord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.event.MakeScreenShotShareImageCompeteEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.mdview.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class ScreenShotDialog extends Dialog {

    public ScreenShotDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private BaseActivity mActivity;
        private long roomid;
        private String anchorName;
        /**
         * Static, so a second Builder's showDialog or setOriginalBitmapPath overwrites the path
         * and bitmap any earlier Builder still reads.
         */
        private static String originalBitmapPath;
        /**
         * Ends up null when saving fails, because doInBackground stores savePhotoToSD's null
         * return over the value set inside it.
         */
        private static String shareBitmapPath;
        private static Bitmap mOrignalBitmap;
        private static Bitmap mShareBitmap;
        private static File mOrignalImageFile;
        private static File mShareFile;
        /**
         * Only setParams assigns this; either constructor leaves it null.
         */
        private String mQrCodeWithLogoFilePath;
        RelativeLayout rlShareTo;
        ImageView screenshotView;
        TextView tvNameId;
        RelativeLayout rlShareInfo;
        ImageView ivShareZxingImg;
        ImageView ivShareClose;
        RelativeLayout mainRoot;
        private RelativeLayout shareLayout;
        private View shareView;
        private ScreenShotDialog mDialog;
        RelativeLayout rlScreenBg;

        public Builder(BaseActivity activity, long roomid, String anchorName) {
            this.mActivity = activity;
            this.roomid = roomid;
            this.anchorName = anchorName;
        }

        /**
         * Leaves roomid at 0 and anchorName null, so setParams must run before showDialog or the
         * label reads "null(ID: 0)".
         */
        public Builder(BaseActivity activity) {
            this.mActivity = activity;
        }

        public void setParams(long roomid, String anchorName, String mQrCodeWithLogoFilePath) {
            this.roomid = roomid;
            this.anchorName = anchorName;
            this.mQrCodeWithLogoFilePath = mQrCodeWithLogoFilePath;
        }

        /**
         * Must precede showDialog: until mDialog exists, showDialog decodes the bitmap but shows
         * nothing.
         */
        public Builder create() {
            mDialog = new ScreenShotDialog(mActivity, R.style.dialogCancel);
            View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_fragment_screenshot, null);

            screenshotView = layout.findViewById(R.id.screenshot_view);
            tvNameId = layout.findViewById(R.id.tv_name_id);
            rlShareInfo = layout.findViewById(R.id.rl_share_info);
            ivShareZxingImg = layout.findViewById(R.id.iv_share_zxing_img);
            rlShareTo = layout.findViewById(R.id.rl_share_to);
            rlScreenBg = layout.findViewById(R.id.rl_screen_bg);
            ivShareClose = layout.findViewById(R.id.iv_share_close);
            ivShareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            mainRoot = layout.findViewById(R.id.main_root);
            // A tap anywhere on the root view closes the dialog, not just the close icon.
            mainRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            mDialog.setContentView(layout);
            //===================设置Dialog大小为屏幕大小====================//
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = DisplayUtils.getWidthPixels();
            // The height is the screen height minus 48dp minus whatever getHasVirtualKey reports
            // for this activity.
            layoutParams.height = DisplayUtils.getHeightPixels() - DisplayUtils.dp2px(48) - DisplayUtils.getHasVirtualKey(mActivity);
            layout.setLayoutParams(layoutParams);

            //===================设置Dialog特性====================//
            mDialog.setCanceledOnTouchOutside(false);

            //===================设置Dialog位置属性====================//
            mDialog.getWindow().setGravity(Gravity.TOP);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Plain assignment replaces every existing window flag with FLAG_NOT_FOCUSABLE alone.
            // The window never takes key focus, and touches outside it reach the activity below.
            wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(wlp);
            // Zero dim keeps the activity behind fully visible.
            window.setDimAmount(0);
            return this;
        }

        public void showDialog(String orignalImageFilePath) {
            this.originalBitmapPath = orignalImageFilePath;
            // Decoding happens before the mDialog check, so the static bitmap is replaced even
            // when no dialog is shown.
            mOrignalBitmap = ImageUtils.getBitmap(orignalImageFilePath, 1);
            if (mDialog != null) {
                mDialog.show();
                // Hiding first swaps any existing progress dialog for the saving message, which
                // SaveTask.onPostExecute later hides.
                mActivity.hideProgressDialog();
                mActivity.showProgressDialog("截屏保存中...");
                initData();
            }

        }

        public void dismissDialog() {
            if (mDialog != null) mDialog.dismiss();
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * Does the path-and-decode part of showDialog without showing the dialog or starting the
         * save.
         */
        public void setOriginalBitmapPath(String mShareBitmapPath) {
            this.originalBitmapPath = mShareBitmapPath;
            mOrignalBitmap = ImageUtils.getBitmap(originalBitmapPath, 1);
        }

        private void initData() {
            try {
                // With no decodable screenshot, nothing is filled and no share image is produced
                // or announced.
                if (mOrignalBitmap == null) return;
                screenshotView.setImageBitmap(mOrignalBitmap);
                mOrignalImageFile = new File(originalBitmapPath);
                // The aspect ratio scales the preview box to the screenshot's shape. A 1080x1920
                // image gives a rate of about 1.778, so a width of 900 in the params becomes a
                // height of 1600.
                float rate = (float) mOrignalBitmap.getHeight() / mOrignalBitmap.getWidth();
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlScreenBg.getLayoutParams();
                rlParams.height = (int) (rlParams.width * rate);
                // The margin is 120dp minus the getHasVirtualKey value.
                rlParams.bottomMargin = DisplayUtils.dp2px(120) - DisplayUtils.getHasVirtualKey(mActivity);
                rlScreenBg.setLayoutParams(rlParams);
                tvNameId.setText(anchorName + "(ID: " + roomid + ")");
                Bitmap mAnchorQrCodeBitmap = ImageUtils.getBitmap(mQrCodeWithLogoFilePath, 1);

                ivShareZxingImg.setImageBitmap(mAnchorQrCodeBitmap);
                saveShareToImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void saveShareToImage() {
            // The share card is never attached to a window, so it gets measured and laid out by
            // hand before it can be drawn.
            shareView = LayoutInflater.from(mActivity).inflate(R.layout.layout_live_shot_share_to, null, true);
            shareLayout = shareView.findViewById(R.id.rl_share_to);
            ImageView ivShareMain = shareView.findViewById(R.id.screenshot_view);
            TextView tvNameId = shareView.findViewById(R.id.tv_name_id);
            ImageView ivZxing = shareView.findViewById(R.id.iv_share_zxing_img);

            ivShareMain.setImageBitmap(mOrignalBitmap);
            // UNSPECIFIED specs let the image view report the natural size of its bitmap.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            ivShareMain.measure(w, h);
            ivShareMain.layout(0, 0, ivShareMain.getMeasuredWidth(), ivShareMain.getMeasuredHeight());

            RelativeLayout rlShareInfo = shareView.findViewById(R.id.rl_share_info);
            RelativeLayout.LayoutParams paramsRlShareInfo = (RelativeLayout.LayoutParams) rlShareInfo.getLayoutParams();
            paramsRlShareInfo.width = ivShareMain.getMeasuredWidth();
            // The info strip keeps a 1125:351 shape. A width of 1080 gives 1080*351/1125 = 336
            // after integer division.
            paramsRlShareInfo.height = paramsRlShareInfo.width * 351 / 1125;
            rlShareInfo.setLayoutParams(paramsRlShareInfo);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareLayout.getLayoutParams();
            paramsRlShareInfo.width = ivShareMain.getMeasuredWidth();
            shareLayout.setLayoutParams(layoutParams);

            tvNameId.setText(anchorName + "(ID: " + roomid + ")");

            Bitmap bitmap = ImageUtils.getBitmap(mQrCodeWithLogoFilePath, 1);

            ivZxing.setImageBitmap(bitmap);


            // new Handler() binds to the calling thread's looper, so showDialog must run on a
            // looper thread, normally the main one. Posting runs SaveTask only after the current
            // message finishes.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    new SaveTask().execute();
                }
            });
        }

        public class SaveTask extends AsyncTask<Bitmap, Void, Bitmap> {

            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                // Renders the share card assembled in saveShareToImage, not the visible dialog.
                mShareBitmap = Builder.this.getBitmap(shareLayout);
                shareBitmapPath = savePhotoToSD(mShareBitmap);
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result != null) {
                    if (!result.isRecycled()) {
                        result.recycle();
                    }
                }
                // Hands subscribers the saved path, or null when writing failed.
                mActivity.hideProgressDialog();
                EventBus.getDefault().post(new MakeScreenShotShareImageCompeteEvent(shareBitmapPath));
            }
        }

        /**
         * Lays the view out at its natural size, then draws it into a new bitmap the same size, so
         * no attached window is needed.
         */
        public Bitmap getBitmap(View v) {
            int screenWidth1 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int screenHeight1 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            v.measure(screenWidth1, screenHeight1);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

            int bgColor = v.getDrawingCacheBackgroundColor();
            int color = 0;
            Bitmap bitmap = null;
            Bitmap.Config config = Bitmap.Config.RGB_565;
            Canvas canvas = null;
            // An opaque view or one with a drawing-cache background colour is rendered to RGB_565,
            // which has no alpha channel. Otherwise ARGB_8888 keeps transparency.
            if (v.getDrawingCacheBackgroundColor() != color
                    || v.isOpaque()) {
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }

            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                    config);
            if (config == Bitmap.Config.RGB_565) {
                bitmap.setHasAlpha(false);
            }

            canvas = new Canvas(bitmap);
            // The bitmap is filled with the cache background colour only when one is set.
            if (bgColor != color) {
                bitmap.eraseColor(v.getDrawingCacheBackgroundColor());
            }
            // The canvas is shifted by the view's scroll offset so the scrolled-to content lands
            // at the bitmap's origin. save/restoreToCount undoes the shift.
            v.computeScroll();
            int sc = canvas.save();
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
            canvas.restoreToCount(sc);
            // Detaches the bitmap so the canvas keeps no reference to it.
            canvas.setBitmap(null);

            return bitmap;
        }

        /**
         * 通过给定的view 生成一份Bitmap图片 依赖于View的onDraw
         */
        private Bitmap getViewBitmap(View view) {
            // Clearing focus and pressed state keeps those highlights out of the capture.
            view.clearFocus();
            view.setPressed(false);

// 是否能绘制缓存
            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);

// 获取旧的bitmap颜色
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);

// 作出透明处理
            if (color != 0) {
                view.destroyDrawingCache();
            }

            int screenWidth1 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int screenHeight1 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(screenWidth1, screenHeight1);
            view.layout(0, 0 - DisplayUtils.getHasVirtualKey(mActivity), view.getMeasuredWidth(), view.getMeasuredHeight());

            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            // getDrawingCache gives null when no cache could be built, for example for a zero-size
            // view.
            if (cacheBitmap == null) {
                return null;
            }

            // The cache is copied so it can be destroyed while the returned bitmap stays valid.
            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
            view.destroyDrawingCache();

            // 还原原来属性
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);

            return bitmap;
        }


        public String savePhotoToSD(Bitmap mbitmap) {
            // The share path is the original path cut at its last '.', plus "share.png". For
            // example, /sdcard/a.jpg becomes /sdcard/ashare.png. A path with no '.' throws
            // StringIndexOutOfBoundsException.
            shareBitmapPath = originalBitmapPath.substring(0, originalBitmapPath.lastIndexOf(".")) + "share" + ".png";
            mShareFile = new File(shareBitmapPath);
            FileOutputStream fOut = null;
            try {
                if (!mShareFile.exists()) {
                    // An existing file at the share path is overwritten, not kept.
                    mShareFile.createNewFile();
                }
                fOut = new FileOutputStream(mShareFile);
                // PNG is lossless, so the quality value of 100 has no effect.
                mbitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                // The finally block still runs before this value reaches the caller.
                return shareBitmapPath;
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "ScreenShotDialogFragment: savePhotoToSD fail!!!: e: " + e.toString());
            } finally {
                try {
                    if (fOut != null)
                        fOut.close();
                    // The bitmap passed in is recycled here, so the static mShareBitmap must not
                    // be drawn after saving.
                    if (mbitmap != null) mbitmap.recycle();
                    // Runs on failure too. The media scanner broadcast lets gallery apps list the
                    // new file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(mShareFile));
                    MyApplication.getApplication().sendBroadcast(intent);
                    // The original screenshot is deleted whether or not the share image was
                    // written.
                    File shareLiveRoomImage = new File(originalBitmapPath);
                    if (shareLiveRoomImage.exists()) {
                        shareLiveRoomImage.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached only when an exception was caught above.
            return null;
        }

    }
}
