/*
 * Renders a chat history made of OfficeMessageRecordBeanBase records. Records sent by the current
 * user use the right-hand layout and all others the left-hand one, chosen by getItemViewType and
 * inflated in onCreateViewHolder. Binding sets the text with emoji, a send-status icon or an
 * avatar, and a time header that depends on the previous record. A long-press opens a shared
 * delete dialog that only reports the record to OnDeleteMessageInterface; the list itself is
 * replaced only through setListData. setContext must be given a BaseActivity before binding.
 */
package com.zj.uni.fragment.message.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.message.DeleteMessageDialogFragment;
import com.zj.uni.support.data.OfficeMessageRecordBeanBase;
import com.zj.uni.support.easyemoji.EmoJiUtils;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder inflates item_chat_left for
     * LEFT and item_chat_right for anything else.
     */
    private final int LEFT = 17;
    private final int RIGHT = 18;
    private Context mContext;
    private long chatId;
    private DeleteMessageDialogFragment deleteMessageDialogFragment;

    private OnDeleteMessageInterface onDeleteMessageInterface;

    /**
     * Replaced wholesale by setListData; the adapter keeps the caller's list rather than a copy.
     */
    public List<OfficeMessageRecordBeanBase> listData = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        return new ViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(i == LEFT ? R.layout.item_chat_left : R.layout.item_chat_right, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final OfficeMessageRecordBeanBase recordBean = listData.get(i);
        // Rows with an empty message get empty text and are otherwise bound like any other row.
        if (TextUtils.isEmpty(recordBean.getMessage())) {
            viewHolder.setText(R.id.tvMsg, "");
        }
        // The sender name is set only on left-hand rows, since right-hand rows are the current
        // user's.
        if (recordBean.getFromId() != Cache.getUserInfo().getUserId()) {
            viewHolder.setText(R.id.tvName, recordBean.getName());
        }
        SpannableString spannableString = TextUtils.isEmpty(recordBean.getMessage()) ? null : EmoJiUtils.parseEmoJi(1, mContext, new SpannableString(recordBean.getMessage()), 2);
        if (spannableString!=null&&!TextUtils.isEmpty(spannableString)) {

            viewHolder.setText(R.id.tvMsg, spannableString);
        }
        // For the current user's records, status 3 shows the failed icon and status 2 the success
        // icon. Every other status value also shows the success icon.
        if (recordBean.getFromId() == Cache.getUserInfo().getUserId()) {
            int status=recordBean.getStatus();
            if (status==3){
                viewHolder.setVisibility(R.id.id_message_send_error, true);
                viewHolder.setImageResource(R.id.id_message_send_error, R.mipmap.send_failed);
                viewHolder.setOnClickListener(R.id.id_message_send_error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if (status==2){
                viewHolder.setVisibility(R.id.id_message_send_error, true);
                viewHolder.setImageResource(R.id.id_message_send_error, R.mipmap.send_success);
            }else {
                viewHolder.setVisibility(R.id.id_message_send_error, true);
                viewHolder.setImageResource(R.id.id_message_send_error, R.mipmap.send_success);
            }
        } else {
            // chatId -2 uses the kefu default avatar; every other chat id uses the system-message
            // default.
            if (chatId == -2) {
                viewHolder.setImageByUrlWithDefault(R.id.civIcon, recordBean.getAvactor(), R.mipmap.kefu);
            }else {
                viewHolder.setImageByUrlWithDefault(R.id.civIcon, recordBean.getAvactor(), R.mipmap.xitongxiaoxi);
            }
        }

        // Falls back to item 0 at position 0. That row never shows a header, because the check
        // below requires i > 0.
        OfficeMessageRecordBeanBase previeBean = listData.get(0);
        if (i > 0) {
            previeBean = listData.get(i - 1);
        }
        // createTime must be a numeric string when both values are non-empty, since the parseLong
        // calls on the comparison line are outside the try block. The header is shown when
        // TimeUtil.compareTimeMin returns a positive value for the current and previous times.
        if (i > 0 && recordBean != null && !TextUtils.isEmpty(recordBean.getCreateTime()) && !TextUtils.isEmpty(previeBean.getCreateTime())) {
            if (TimeUtil.compareTimeMin(Long.parseLong(recordBean.getCreateTime()), Long.parseLong(previeBean.getCreateTime())) > 0) {
                viewHolder.getView(R.id.fl_message_time).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                try {
                    String time = TimeUtil.formatTimeType(Long.parseLong(recordBean.getCreateTime()));
                    viewHolder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tvTime, time);
                }catch (Exception e){
                    viewHolder.getView(R.id.tvTime).setVisibility(View.GONE);
                }
            } else {
                // Both header views are null-checked here, but not in the branch above, so both
                // layouts are expected to contain them.
                if (viewHolder.getView(R.id.fl_message_time) != null) {
                    viewHolder.getView(R.id.fl_message_time).setVisibility(View.GONE);
                }
                if (viewHolder.getView(R.id.tvTime) != null) {
                    viewHolder.getView(R.id.tvTime).setVisibility(View.GONE);
                }
            }
        } else {
            if (viewHolder.getView(R.id.fl_message_time) != null) {
                viewHolder.getView(R.id.fl_message_time).setVisibility(View.GONE);
            }
            if (viewHolder.getView(R.id.tvTime) != null) {
                viewHolder.getView(R.id.tvTime).setVisibility(View.GONE);
            }
        }
        // The shared dialog's callback is replaced on each long-press, so it reports the record
        // pressed most recently. onDeleteMessageInterface must be set beforehand; removing the
        // record and refreshing the list is left to the listener.
        viewHolder.getView(R.id.rl_message).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FragmentTransaction fragmentTransaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                if (deleteMessageDialogFragment == null) {
                    deleteMessageDialogFragment = new DeleteMessageDialogFragment();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }
                deleteMessageDialogFragment.setOnDeleteMessageInterface(new DeleteMessageDialogFragment.OnDeleteMessageInterface() {
                    @Override
                    public void OnDelete() {
                        onDeleteMessageInterface.OnDelete(recordBean);
                    }
                });
                deleteMessageDialogFragment.show(fragmentTransaction, "deleteMessageDialogFragment");
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the sender with the cached current user: another sender gives LEFT, the current
        // user gives RIGHT.
        if (listData.get(position).getFromId() != Cache.getUserInfo().getUserId()) {
            return LEFT;
        }
        return RIGHT;

    }

    /**
     * Rebinds every row. A null list makes getItemCount return 0, so no rows are bound.
     */
    public void setListData(List<OfficeMessageRecordBeanBase> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public ChatListAdapter(long chatId) {
        this.chatId = chatId;
    }

    public void setOnDeleteMessageInterface(OnDeleteMessageInterface onDeleteMessageInterface) {
        this.onDeleteMessageInterface = onDeleteMessageInterface;
    }

    /**
     * Receives the record whose deletion was confirmed in the dialog.
     */
    public abstract static class OnDeleteMessageInterface {
        public abstract void OnDelete(OfficeMessageRecordBeanBase beanBase);
    }

    public interface OnResendMessageLisener{
        void onResend(OfficeMessageRecordBeanBase beanBase,int position);
    }


    /**
     * The context is used for emoji parsing and is cast to BaseActivity for the delete dialog.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
}
