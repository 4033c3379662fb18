/*
 * Binds recommended users into checkable rows with audience count, a nickname shortened by
 * subStrByChinese to 10, avatar and an animated live icon. The checkbox state is written straight
 * back to each item's isSelect field, where 0 means selected and 1 means unselected, so the item
 * list itself holds the selection.
 */
package com.zj.uni.fragment.follower.adapter;

import android.graphics.drawable.Animatable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.util.StringUtils;

public class RegisterRecommendAdapter extends BaseRecyclerListAdapter<RegisterRecommendBean.RecommendUserBean, ViewHolder> {

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final RegisterRecommendBean.RecommendUserBean item = getItem(i);
        convert(viewHolder, item, i);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RegisterRecommendBean.RecommendUserBean item, int position) {
        viewHolder.setText(R.id.tv_number, "" + item.getAudienceNum());
        viewHolder.setText(R.id.tv_nickname, StringUtils.subStrByChinese(item.getNickName(), 10));
        viewHolder.setImageByUrl(R.id.id_icon_head, item.getAvatar());

        ImageView ivLiving = (ImageView) viewHolder.getView(R.id.iv_living);
        // The cast expects the background of iv_living to be an Animatable drawable, and the
        // animation is started again on every bind.
        Animatable animationDrawable = (Animatable) ivLiving.getBackground();
        animationDrawable.start();

        CheckBox cbSelect = (CheckBox) viewHolder.getView(R.id.cb_select);
        // Removing the listener before setChecked stops a recycled row's old listener from writing
        // this item's state into the item it was bound to before.
        cbSelect.setOnCheckedChangeListener(null);
        // isSelect 0 means checked, so an item that starts with 0 shows as selected.
        cbSelect.setChecked(item.getIsSelect() == 0);
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking writes 0 and unchecking writes 1, the same mapping used when binding.
                item.setIsSelect(b ? 0 : 1);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_add_follow;
    }

}
