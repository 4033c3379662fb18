/*
 * Builds and shows a bottom-anchored list menu with an optional title and a cancel row, filled
 * from SexBean items through BottomWithCancelAdapter. getDefault hands out one shared instance.
 * Each showBottomMenu call creates a fresh Dialog and adapter and stores them in static fields, so
 * the static dismiss can close the most recent menu from anywhere. A tapped row is reported to the
 * caller's ListClickListener with its position and data, and the menu then closes.
 */
package com.zj.uni.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.SexBean;
import com.zj.uni.support.widget.divider.RecycleViewDivider;
import com.zj.uni.utils.dialog.adapter.BottomWithCancelAdapter;

import java.util.List;

public class BottomWithCancelListDialog {
    /**
     * Most recent menu created by showBottomMenu, shared by all callers and read by the static
     * dismiss.
     */
    private static Dialog dialog;
    private static BottomWithCancelListDialog withCancelListDialog;
    private static BottomWithCancelAdapter cancelAdapter;

    /**
     * Lazily creates the single instance; the null check is repeated inside the class lock so two
     * threads racing past the first check still build only one.
     */
    public static BottomWithCancelListDialog getDefault() {
        if (withCancelListDialog == null) {
            synchronized (BottomWithCancelListDialog.class) {
                if (withCancelListDialog == null) {
                    withCancelListDialog = new BottomWithCancelListDialog();
                }
            }
        }
        return withCancelListDialog;
    }

    public void showBottomMenu(Activity activity, List<SexBean> datas, String title, final ListClickListener clickListener) {
        // Kept as a final local so the click handlers below close this particular dialog even if a
        // later call replaces the static field.
        final Dialog menu = new Dialog(activity, R.style.BottomEnterDialog);
        dialog = menu;
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_bottom_with_cancel_list, null, false);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tvTitleLine = (TextView) view.findViewById(R.id.tv_title_line);
        // An empty or null title hides both the title and its separator line, so the list starts
        // at the top of the menu.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            tvTitleLine.setVisibility(View.GONE);
        } else {
            tvTitleLine.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        cancelAdapter = new BottomWithCancelAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 0, 1, activity.getResources().getColor(R.color.color_384d4d4d)));
        rv_list.setAdapter(cancelAdapter);
        // Rows come only from datas; a new adapter is built on every call and replaces the static
        // one.
        cancelAdapter.setData(datas);
        dialog.setContentView(view);
        // The layout params exist only after setContentView attaches the view, so the width is set
        // here; on a 1080-pixel-wide screen the menu becomes 1030 pixels wide.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - 50;
        view.setLayoutParams(layoutParams);

        cancelAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // With no listener a row tap neither reports nor closes the menu; with one, the
                // listener runs first and the menu closes after it returns.
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getPosition(), data);
                    menu.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu.isShowing()) {
                    menu.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//底部弹出
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//底部弹出动画
        dialog.show();
    }

    public interface ListClickListener {
        /**
         * item 点击
         *
         * @param position 位置
         * @param data     数据源
         */
        void onItemClick(int position, Object data);
    }

    /**
     * Closes the last menu shown, from any caller; it does nothing when no menu was shown or the
     * menu is already closed.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
