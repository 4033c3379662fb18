/*
 * Binds each contact row with its check icon and name. A row shows a letter header and divider,
 * and hides its top line, only when its pinyin first letter differs from the previous row's. It
 * also holds a letter-to-position map for the fragment's scroll bar, but only stores it and never
 * fills it.
 */
package com.zj.uni.fragment.message;

import android.view.View;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.ShareContactsBean;
import com.zj.uni.support.util.DigitUtil;

import java.util.List;
import java.util.Map;

public class InviteFriendAdapter extends BaseRecyclerListAdapter<ShareContactsBean, ViewHolder> {

    /**
     * Stays null until setAlphaIndexer is called; callers must cope with null.
     */
    private Map<String, Integer> alphaIndexer;

    @Override
    protected void convert(ViewHolder holder, ShareContactsBean shareContactsBean, int position) {
        holder.setImageResource(R.id.id_select_view,shareContactsBean.isSelected()? R.mipmap.check:R.mipmap.uncheck);
        holder.setText(R.id.id_contacts_name,shareContactsBean.getContactName());
        // The header is decided by comparing with the row just above, so it relies on the data
        // already being grouped by first letter. Example: "Zhang" then "Zhao" both give "Z", so
        // the second row hides its header. Row 0 compares with " ", so it shows a header unless
        // its own letter is " ".
        String pinYinFirst = DigitUtil.getPinYinFirst(shareContactsBean.getContactName());
        //当前联系人的拼音首字母
        String currentPY = pinYinFirst;
        //上一个联系人的拼音首字母
        String previewPY = position - 1 >= 0 ? DigitUtil.getPinYinFirst(getData().get(position - 1).getContactName()) : " ";
        //若当前联系人的拼音首字母和上一个联系人的拼音首字母不同
        if (!previewPY.equals(currentPY)) {
            holder.setText(R.id.item_city_alpha,pinYinFirst);

            holder.getView(R.id.item_city_deliver).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_city_alpha).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_top_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_city_alpha).setVisibility(View.GONE);
            holder.getView(R.id.item_city_deliver).setVisibility(View.GONE);
            holder.getView(R.id.id_top_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_invite_view;
    }

    @Override
    public void setData(List<ShareContactsBean> mDatas) {
        // Only delegates to the base adapter; alphaIndexer is not rebuilt here.
        super.setData(mDatas);
    }

    public Map<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }

    public void setAlphaIndexer(Map<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }
}
