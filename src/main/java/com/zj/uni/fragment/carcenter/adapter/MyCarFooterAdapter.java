/*
 * Supplies a one-item vlayout section that shows a footer line of text. The text is fixed at
 * construction; when it is null or empty, the footer view keeps the text it was inflated with.
 */
package com.zj.uni.fragment.carcenter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;

public class MyCarFooterAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private String footerTxt;

    public MyCarFooterAdapter(String txt) {
        this.footerTxt = txt;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_center_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(footerTxt)) {
            holder.setText(R.id.id_footer_text, footerTxt);
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is always present, whatever the other sections contain.
        return 1;
    }
}
