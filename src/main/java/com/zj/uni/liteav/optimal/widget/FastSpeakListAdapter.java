/*
 * Recycler adapter that puts each quick-phrase string into tv_text of an item_fastspeak_history
 * row. inputString is stored through its setter but not read by the code shown.
 */
package com.zj.uni.liteav.optimal.widget;

import android.text.TextUtils;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;

public class FastSpeakListAdapter extends BaseRecyclerListAdapter<String, ViewHolder> {

    private String inputString;

    @Override
    protected void convert(ViewHolder holder, String o, int pos) {
        // Null or empty strings return before binding, so that row's text view is not set.
        if (TextUtils.isEmpty(o)) {
            return;
        }
        holder.setText(R.id.tv_text, o);
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_fastspeak_history;
    }
}
