/*
 * Binds each mic request to a row showing a guard badge, nickname, avatar and an action label
 * whose selected state mirrors the request's isMic flag. The base adapter inflates
 * item_event_mic_list for each row, and the listener given at construction is stored in
 * clickListener. ApplyMicDialogFragment reads that selected state to decide whether a tap accepts
 * or disconnects.
 */
package com.zj.uni.liteav.optimal.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.MicRequestUserBean;

public class BottomEventMicAdapter extends BaseRecyclerListAdapter<MicRequestUserBean, ViewHolder> {

    /**
     * ApplyMicDialogFragment passes itself here.
     */
    private ListClickListener clickListener;

    public BottomEventMicAdapter(ListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ListClickListener {
        /**
         * In ApplyMicDialogFragment, true posts a disconnect event and false tries to accept the
         * request.
         */
        void onActionClick(boolean isDisCon, MicRequestUserBean audienceBean, ViewHolder viewHolder);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_event_mic_list;
    }

    @Override
    protected void convert(ViewHolder viewHolder, MicRequestUserBean audienceBean, int position) {
        //按守护类型显示守护标识
        if (audienceBean.getGuardType() == 1) {
            viewHolder.getView(R.id.iv_request_guard).setVisibility(View.VISIBLE);
            ((ImageView) viewHolder.getView(R.id.iv_request_guard)).setImageResource(R.mipmap.ic_launcher_icon);
            viewHolder.getView(R.id.iv_request_guard_back).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_request_guard_back).setBackgroundResource(R.drawable.bg_request_mic_guard_3);
        } else if (audienceBean.getGuardType() == 2) {
            viewHolder.getView(R.id.iv_request_guard).setVisibility(View.VISIBLE);
            ((ImageView) viewHolder.getView(R.id.iv_request_guard)).setImageResource(R.mipmap.ic_launcher_icon);
            viewHolder.getView(R.id.iv_request_guard_back).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_request_guard_back).setBackgroundResource(R.drawable.bg_request_mic_guard_2);
        } else if (audienceBean.getGuardType() == 3) {
            viewHolder.getView(R.id.iv_request_guard).setVisibility(View.VISIBLE);
            ((ImageView) viewHolder.getView(R.id.iv_request_guard)).setImageResource(R.mipmap.ic_launcher_icon);
            viewHolder.getView(R.id.iv_request_guard_back).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_request_guard_back).setBackgroundResource(R.drawable.bg_request_mic_guard_1);
        } else {
            // Any other guard value hides both views, which a recycled row that showed a badge
            // needs.
            viewHolder.getView(R.id.iv_request_guard).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_request_guard_back).setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_nickname, audienceBean.getNickName());
        viewHolder.setHeadImageByUrl(R.id.riv_head, audienceBean.getAvatar());
        TextView textView = (TextView) viewHolder.getView(R.id.rtv_action);
        // Both branches set selection and text, since a reused row may still show the previous
        // user's state.
        if (audienceBean.getisMic()) {
            textView.setSelected(true);
            textView.setText("断开连接");
        } else {
            textView.setSelected(false);
            textView.setText("同意上麦");
        }


    }

}
