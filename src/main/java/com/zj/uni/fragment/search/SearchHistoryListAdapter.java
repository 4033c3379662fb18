/*
 * Shows plain strings, either saved search history or name suggestions, as chips, and paints the
 * first occurrence of the current input in red. setInputString must be called before the data is
 * set, because convert reads it at bind time.
 */
package com.zj.uni.fragment.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;

public class SearchHistoryListAdapter extends BaseRecyclerListAdapter<String,ViewHolder> {
    private String inputString;

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_search_history;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // Empty entries are skipped without any text being set.
        if (TextUtils.isEmpty(s)){
            return;
        }
        SpannableString spannableString=new SpannableString(s);
        // Only the first match is coloured. For example, s "abab" with input "ab" gives start 0
        // and end 2, and the second "ab" stays plain. An empty input colours nothing.
        if (!TextUtils.isEmpty(inputString)&&s.contains(inputString)){
            int start=s.indexOf(inputString);
            int content=start+inputString.length();
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#DE3B3B"));
            spannableString.setSpan(foregroundColorSpan,start,content,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_text,spannableString);
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }
}
