/*
 * Supplies a vlayout section with exactly one row, which shows a bold title. The constructor flag
 * picks the look. Without it, the row keeps the styling from item_task_single_text. With it, the
 * row loses its background and padding, gets dark text and fixed margins, and shows the bottom
 * view.
 */
package com.zj.uni.fragment.me.task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.util.DisplayUtils;

public class TaskTitleTextAdapter extends DelegateAdapter.Adapter {
    private String mTitle;
    /**
     * Fixed at construction; the only input, besides the title, that changes how onBindViewHolder
     * styles the row.
     */
    private boolean isDialog;

    public TaskTitleTextAdapter(String title) {
        this(title, false);
    }

    public TaskTitleTextAdapter(String title, boolean isDialog) {
        mTitle = title;
        this.isDialog = isDialog;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflated view detached, so RecyclerView can attach it to the
        // parent itself.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView singleTextView = (TextView) viewHolder.getView(R.id.single_text);
        singleTextView.setText(mTitle);
        singleTextView.getPaint().setFakeBoldText(true);
        if (isDialog){
            singleTextView.setBackgroundResource(0);
            singleTextView.setPadding(0, 0, 0, 0);
            singleTextView.setTextColor(Color.parseColor("#222222"));
            // This assumes the TextView sits inside a FrameLayout, or the cast fails. The margins
            // are set on the existing params object, so they take effect without calling
            // setLayoutParams again: 8 dp at the start and 15 dp above and below.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) singleTextView.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dp2px(8), DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
            viewHolder.getView(R.id.id_bottom_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // This section always holds a single title row, whatever the title's content.
        return 1;
    }
}
