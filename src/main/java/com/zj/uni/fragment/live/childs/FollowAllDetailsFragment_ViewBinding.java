/*
 * Binds FollowAllDetailsFragment through the base list binding, then reads the navigation color
 * into the fragment's navigationColor field.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class FollowAllDetailsFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
    public FollowAllDetailsFragment_ViewBinding(FollowAllDetailsFragment target, View source) {
        super(target, source);
        target.navigationColor = ContextCompat.getColor(source.getContext(), R.color.navigation);
    }
}
