/*
 * Pager adapter over a fixed list of page views that adds nothing to ViewPagerAdapter and passes
 * the list straight to the superclass.
 */
package com.zj.uni.support.easyemoji;

import android.view.View;

import com.zj.uni.widget.gift.ViewPagerAdapter;

import java.util.List;

/**
 * Pager over the emoji pages made by EmoJiHelper.
 */
public class EmoJiContainerAdapter extends ViewPagerAdapter<View> {

    public EmoJiContainerAdapter(List<View> pages) {
        super(pages);
    }
}
