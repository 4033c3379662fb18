/*
 * A list footer that switches between a loading indicator and an all-loaded notice from the
 * inflated item_footer_view layout. setFooterState picks which of the two is visible, and
 * setFooterAlLoadBackground sets the notice's background.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zj.uni.R;
import com.zj.uni.support.util.LogUtils;

public class FooterView extends FrameLayout {


    public FooterView(Context context) {
        this(context, null);

    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_footer_view, this, true);
    }

    /**
     * Exactly one of the two views is visible after each call: true shows the loading view and
     * hides the notice, and false does the reverse. The views are looked up on every call, not
     * cached.
     */
    public void setFooterState(boolean isLoading) {
        LogUtils.e("wcgcg", "clear setFooterState  isLoading=" + isLoading);
        if (isLoading) {
            findViewById(R.id.id_all_load).setVisibility(GONE);
            findViewById(R.id.id_loading_data).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.id_all_load).setVisibility(VISIBLE);
            findViewById(R.id.id_loading_data).setVisibility(GONE);
        }
    }

    /**
     * The flag only picks the notice's background: true gives opaque white, and false gives the
     * same white with alpha 00, which is fully transparent.
     */
    public void setFooterAlLoadBackground(boolean isLoading) {
        if (isLoading) {
            findViewById(R.id.id_all_load).setBackgroundColor(Color.parseColor("#ffffffff"));
        } else {
            findViewById(R.id.id_all_load).setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }
}
