/*
 * The constructor builds an empty vertical list once and wires the popup's dismiss to
 * onSendGiftCountDismiss. Each show call rebuilds one row per count string, sizes the popup and
 * shows it. Picking a row calls onSendGiftCountSelected with the parsed count and then dismisses
 * the popup, so the listener gets the selection before the dismiss.
 */
package com.zj.uni.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Popup above the gift count field listing the counts a gift can be sent in; picking one reports
 * it and closes the popup.
 */
public class SendGiftCountSelectorPopWindow extends PopupWindow {

    public interface OnSendGiftCountSelectListener {
        void onSendGiftCountSelected(int count);

        void onSendGiftCountDismiss();
    }

    private final Context mContext;
    private final OnSendGiftCountSelectListener mListener;
    private final LinearLayout mList;

    public SendGiftCountSelectorPopWindow(Context context, OnSendGiftCountSelectListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.parseColor("#CC000000"));
        setContentView(mList);
        // Focusable and outside-touchable with a background set, so the back key or a touch
        // outside closes the popup, which also goes through the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onSendGiftCountDismiss();
            }
        });
    }

    /**
     * Shows the counts in a width x height px popup right above the anchor.
     */
    public void show(View anchor, int width, int height, List<String> counts) {
        // Rows from the previous show are cleared so they don't accumulate.
        mList.removeAllViews();
        for (String count : counts) {
            TextView item = new TextView(mContext);
            item.setText(count);
            item.setTextColor(Color.WHITE);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    // Integer.parseInt throws NumberFormatException unless the entry is a plain
                    // integer string.
                    mListener.onSendGiftCountSelected(Integer.parseInt(count));
                }
                dismiss();
            });
            // A height of 0 with weight 1 shares the popup height equally: a height of 300 with 5
            // counts gives 60 px per row.
            mList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setWidth(width);
        setHeight(height);
        // showAsDropDown places the popup's top at the anchor's bottom, so shifting up by the
        // anchor's height plus the popup's height puts the popup's bottom at the anchor's top. For
        // example, an anchor 100 tall with a popup 300 tall gives -400.
        showAsDropDown(anchor, 0, -anchor.getHeight() - height);
    }
}
