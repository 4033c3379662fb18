/*
 * Builds and shows four popups and a rule page for the scrap shop. One pair of popups shows a
 * single gift with its debris number and then a fixed count of 1. The other pair lets the user
 * pick how many of a gift to hand in and then shows a given number. One shared instance holds each
 * dialog and its views, and reuses a dialog while it is undismissed and owned by the same
 * activity. Each show call refreshes texts, rebinds buttons for the given gift and shows the
 * dialog unless the activity is finishing.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.sdk.WebView;
import com.zj.uni.R;
import com.zj.uni.fragment.dialog.WebViewRuleDialogFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.util.PromptUtils;

public class ScrapGiftDialogUtil {
    public Dialog confirmDialog;
    public Dialog completeDialog;
    public Dialog ruleDialog;
    /**
     * Created on the first getInstance call; every caller shares these dialogs and view fields, so
     * a later show call rebinds the same views.
     */
    static ScrapGiftDialogUtil mInstance;
    public static ScrapGiftDialogUtil getInstance() {
        if (mInstance == null) {
            synchronized (ScrapGiftDialogUtil.class) {
                if (mInstance == null) {
                    mInstance = new ScrapGiftDialogUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Filled only when the confirm dialog is built; they keep pointing at the views of the most
     * recently built one.
     */
    ImageView ivGiftConfirmDialog;
    TextView tvNameConfirmDialog;
    TextView tvScrapCountConfirmDialog;
    TextView tvDoConfirmDialog;
    ImageView ivCloseConfirmDialog;


    ImageView ivGiftCompleteDialog;
    TextView tvNameCompleteDialog;
    TextView tvCountCompleteDialog;
    TextView tvOkCompleteDialog;

    ImageView ivCloseRuleDialog;

    /** The dialog when it was built for this activity; null when it belongs to another one. */
    private static Dialog ofActivity(Dialog dialog, Activity activity) {
        // Compares by identity: a dialog built for activity A and checked against B returns null,
        // so the caller builds a new one for B; a null dialog also returns null.
        return dialog != null && dialog.getOwnerActivity() == activity ? dialog : null;
    }

    /**
     * Builds the confirm dialog on first use or for a new activity, then refreshes its image, name and count and rebinds
     * the buttons for this gift.
     */
    public void showScrapToGiftConfirmDialog(Activity activity, GiftBean data, OnclickCofirmListener onclickCofirmListener) {
        confirmDialog = ofActivity(confirmDialog, activity);
        if (confirmDialog == null) {
            confirmDialog = new Dialog(activity, R.style.TransparentDialog);
            // Recording the owner is what lets ofActivity match this dialog on the next call.
            confirmDialog.setOwnerActivity(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dlg_layout_scrap_to_gift_confirm, null);
            ivGiftConfirmDialog = view.findViewById(R.id.iv_gift);
            tvNameConfirmDialog = view.findViewById(R.id.tv_gift_name);
            tvScrapCountConfirmDialog = view.findViewById(R.id.tv_scrap_count);
            tvDoConfirmDialog = view.findViewById(R.id.tv_confirm_to_ex);
            ivCloseConfirmDialog = view.findViewById(R.id.iv_close_dlg);


            confirmDialog.setContentView(view);
            confirmDialog.getWindow().setGravity(Gravity.CENTER);

            // Dismissing nulls the field, so the next call builds a new dialog rather than
            // reshowing this one.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    confirmDialog = null;
                }
            });
        }
        // The placeholder shows until the icon loads, and dontAnimate skips the fade-in.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.login_back).dontAnimate();
        Glide.with(activity).load(data.getIconUrl()).apply(requestOptions).into(ivGiftConfirmDialog);
        tvNameConfirmDialog.setText(data.getGiftName());
        tvScrapCountConfirmDialog.setText(data.getDebrisNum()+"");
        // Listeners are set again on every call so they use the current listener; this confirm
        // button always passes 0 as the count.
        tvDoConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCofirmListener.onclickConfirm(0);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });

        ivCloseConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        // Nothing is shown while the activity is finishing, though the content has already been
        // updated.
        if (confirmDialog != null && !activity.isFinishing()) {
            confirmDialog.show();
        }
    }

    public void showScrapToGiftCompleteDialog(Activity activity, GiftBean data) {
        completeDialog = ofActivity(completeDialog, activity);
        if (completeDialog == null) {
            completeDialog = new Dialog(activity, R.style.TransparentDialog);
            completeDialog.setOwnerActivity(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dlg_layout_scrap_to_gift_complete, null);
            ivGiftCompleteDialog = view.findViewById(R.id.iv_gift);
            tvNameCompleteDialog = view.findViewById(R.id.tv_gift_name);
            tvCountCompleteDialog = view.findViewById(R.id.tv_count);
            tvOkCompleteDialog = view.findViewById(R.id.tv_confirm_to_ex);

            completeDialog.setContentView(view);
            // Unlike the confirm dialog, this result dialog sits at the top of the window.
            completeDialog.getWindow().setGravity(Gravity.TOP);
            completeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    completeDialog = null;
                }
            });
        }


        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.login_back).dontAnimate();
        Glide.with(activity).load(data.getIconUrl()).apply(requestOptions).into(ivGiftCompleteDialog);
        tvNameCompleteDialog.setText(data.getGiftName());
        // The count is fixed at 1 whatever the gift data holds.
        tvCountCompleteDialog.setText("1");
        tvOkCompleteDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completeDialog != null) {
                    completeDialog.dismiss();
                }
            }
        });

        if (completeDialog != null && !activity.isFinishing()) {
            completeDialog.show();
        }
    }

    private WebViewRuleDialogFragment mWebViewRuleDialog;
    public void showRuleDialog( FragmentActivity context) {
        // Created once with a fixed title and a URL on the agreement host, then reused; the
        // isAdded check keeps it from being shown a second time while already attached.
        if (mWebViewRuleDialog == null) {
            mWebViewRuleDialog = WebViewRuleDialogFragment.newInstance("碎片说明",APIConfig.getAgreementHost() + "xieyi/exchange-rule.html");
        }
        if (!mWebViewRuleDialog.isAdded() && !context.isFinishing()) {
            mWebViewRuleDialog.show(context.getSupportFragmentManager(), WebViewRuleDialogFragment.TAG);
        }
    }
    WebView webView;

    TextView tvNameGiftToScrapConfirmDialog;
    TextView tvGiftCountGiftToScrapConfirmDialog;
    TextView tvScrapCountGiftToScrapConfirmDialog;
    TextView tvNowCountGiftToScrapConfirmDialog;
    TextView tvTotalCountGiftToScrapConfirmDialog;

    ImageView ivGiftToScrapConfirmDialog;
    ImageView ivReduceGiftToScrapConfirmDialog;
    ImageView ivAddGiftToScrapConfirmDialog;

    TextView tvOkGiftToScrapConfirmDialog;

    public Dialog giftToScrapConfirmDialog;
    public Dialog giftToScrapCompleteDialog;

    SeekBar pbGiftToScrapConfirmDialog;
    /**
     * Selected count, held between 1 and the gift's num by the listeners below and reset to 1 on
     * every show.
     */
    private int seekBarProgress = 1;

    public void showGiftToScrapConfirmDialog(Activity activity, GiftBean data, OnclickCofirmListener onclickCofirmListener) {
        giftToScrapConfirmDialog = ofActivity(giftToScrapConfirmDialog, activity);
        if (giftToScrapConfirmDialog == null) {
            giftToScrapConfirmDialog = new Dialog(activity, R.style.TransparentDialog);
            giftToScrapConfirmDialog.setOwnerActivity(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dlg_layout_gift_to_scrap_confirm, null);
            ivGiftToScrapConfirmDialog = view.findViewById(R.id.iv_gift);
            tvNameGiftToScrapConfirmDialog = view.findViewById(R.id.tv_gift_name);
            tvGiftCountGiftToScrapConfirmDialog = view.findViewById(R.id.tv_gift_count);
            tvScrapCountGiftToScrapConfirmDialog = view.findViewById(R.id.tv_scrap_count);
            tvNowCountGiftToScrapConfirmDialog = view.findViewById(R.id.tv_now_count);
            tvTotalCountGiftToScrapConfirmDialog = view.findViewById(R.id.tv_total_count);

            pbGiftToScrapConfirmDialog = view.findViewById(R.id.progressBarHorizontal);
            ivReduceGiftToScrapConfirmDialog = view.findViewById(R.id.iv_reduce_count);
            ivAddGiftToScrapConfirmDialog = view.findViewById(R.id.iv_add_count);

            tvOkGiftToScrapConfirmDialog = view.findViewById(R.id.tv_confirm);
            giftToScrapConfirmDialog.setContentView(view);
            giftToScrapConfirmDialog.getWindow().setGravity(Gravity.CENTER);
            giftToScrapConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    giftToScrapConfirmDialog = null;
                }
            });
        }
        // Reset before the views are filled so a reused dialog does not keep the previous gift's
        // selection.
        seekBarProgress = 1;
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.login_back).dontAnimate();
        Glide.with(activity).load(data.getIconUrl()).apply(requestOptions).into(ivGiftToScrapConfirmDialog);
        tvNameGiftToScrapConfirmDialog.setText(data.getGiftName());
        tvGiftCountGiftToScrapConfirmDialog.setText(data.getNum()+"");
        // Shows debris per gift times the number owned, e.g. debrisNum 5 and num 4 show 20; the
        // value does not follow the selected count.
        tvScrapCountGiftToScrapConfirmDialog.setText((data.getDebrisNum() * data.getNum())+"");
        tvNowCountGiftToScrapConfirmDialog.setText(seekBarProgress+"");
        tvTotalCountGiftToScrapConfirmDialog.setText(data.getNum()+"");

        // The seek bar runs from 0 to num, and the change listener pushes 0 back to 1.
        pbGiftToScrapConfirmDialog.setMax(data.getNum());
        pbGiftToScrapConfirmDialog.setProgress(seekBarProgress);

        pbGiftToScrapConfirmDialog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // setProgress(1) in the else branch calls this method again with 1, which then updates
            // the text and the field.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // at least one gift stays selected
                if (i > 0) {
                    tvNowCountGiftToScrapConfirmDialog.setText(i+"");
                    seekBarProgress = i;
                } else {
                    pbGiftToScrapConfirmDialog.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Reads the displayed count rather than the field; at 1 or below it shows a toast and
        // stops. Otherwise it moves the seek bar, whose callback updates the text, e.g. "3"
        // becomes field 2 and then text "2".
        ivReduceGiftToScrapConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvNowCountGiftToScrapConfirmDialog.getText().toString())
                || (Integer.parseInt(tvNowCountGiftToScrapConfirmDialog.getText().toString()) <= 1)) {
                    PromptUtils.getInstance().showShortToast("至少分解1个礼物");
                    return;
                }
                seekBarProgress--;
                pbGiftToScrapConfirmDialog.setProgress(seekBarProgress);
            }
        });
        // Stops at the gift's num: with num 4 and text "4" it only shows a toast naming the
        // maximum.
        ivAddGiftToScrapConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvNowCountGiftToScrapConfirmDialog.getText().toString())
                || (Integer.parseInt(tvNowCountGiftToScrapConfirmDialog.getText().toString()) >= data.getNum())) {
                    PromptUtils.getInstance().showShortToast("最多分解"+data.getNum() + "个礼物");
                    return;
                }
                seekBarProgress++;
                pbGiftToScrapConfirmDialog.setProgress(seekBarProgress);
            }
        });
        tvOkGiftToScrapConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from the text; above 2000 a toast appears and the dialog stays
                // open, otherwise the count goes to the listener and the dialog is dismissed.
                if (Integer.parseInt(tvNowCountGiftToScrapConfirmDialog.getText().toString()) > 2000) {
                    PromptUtils.getInstance().showShortToast("单次分解超出2000上限~");
                    return;
                }
                onclickCofirmListener.onclickConfirm(Integer.parseInt(tvNowCountGiftToScrapConfirmDialog.getText().toString()));
                if (giftToScrapConfirmDialog != null) {
                    giftToScrapConfirmDialog.dismiss();
                }
            }
        });
        if (giftToScrapConfirmDialog != null && !activity.isFinishing()) {
            giftToScrapConfirmDialog.show();
        }
    }

    TextView tvCountGiftToScrapCompleteDialog;
    TextView tvOkGiftToScrapCompleteDialog;


    /**
     * Shows the scrap value passed in; this dialog has no gift image or name.
     */
    public void showGiftToScrapComleteDialog(Activity activity, int scrap) {
        giftToScrapCompleteDialog = ofActivity(giftToScrapCompleteDialog, activity);
        if (giftToScrapCompleteDialog == null) {
            giftToScrapCompleteDialog = new Dialog(activity, R.style.TransparentDialog);
            giftToScrapCompleteDialog.setOwnerActivity(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dlg_layout_gift_to_scrap_complete, null);
            tvCountGiftToScrapCompleteDialog = view.findViewById(R.id.tv_count);
            tvOkGiftToScrapCompleteDialog = view.findViewById(R.id.tv_confirm_to_ex);

            giftToScrapCompleteDialog.setContentView(view);
            giftToScrapCompleteDialog.getWindow().setGravity(Gravity.TOP);
            giftToScrapCompleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    giftToScrapCompleteDialog = null;
                }
            });
        }


        tvCountGiftToScrapCompleteDialog.setText(scrap+"");
        tvOkGiftToScrapCompleteDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftToScrapCompleteDialog != null) {
                    giftToScrapCompleteDialog.dismiss();
                }
            }
        });

        if (giftToScrapCompleteDialog != null && !activity.isFinishing()) {
            giftToScrapCompleteDialog.show();
        }
    }

    /**
     * Receives the chosen count: the single-gift confirm always passes 0, and the count picker
     * passes the selected count.
     */
    public interface OnclickCofirmListener {
        void onclickConfirm(int count);
    }
}
