/*
 * Renders a one-to-one chat from IM messages in a RecyclerView. Each message's first element is
 * read as text, parsed from JSON into an IM1C2CChat, and bound either to the right-hand bubble
 * (the current user's own message) or the left-hand bubble. The previous message is parsed again
 * to decide whether a time header is shown. setContext must be called with a BaseActivity before
 * binding, because parsing emoji, showing the delete dialog and opening screens all use mContext.
 * Long-press deletion and resending of failed messages go through OnDeleteMessageInterface, which
 * must also be set before the user interacts.
 */
package com.zj.uni.fragment.message.chat;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.message.DeleteMessageDialogFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.easyemoji.EmoJiUtils;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UniJsonUtil;

public class ChatC2CListAdapter extends BaseRecyclerListAdapter<TIMMessage,ViewHolder> {
    private OnDeleteMessageInterface onDeleteMessageInterface;
    private Context mContext;
    /**
     * Avatar set by setLastAvatar; when non-empty it replaces the message's own avatar for every
     * left-hand message whose type is not 1.
     */
    private String lastAvatar;
    /**
     * Single delete dialog created on the first long-press and reused by every row afterwards.
     */
    private DeleteMessageDialogFragment deleteMessageDialogFragment;
    /**
     * Chat id passed in at construction; the value 110 switches left-hand rows to the
     * link-and-picture layout.
     */
    private long chatId;

    public ChatC2CListAdapter(long chatId){
        this.chatId=chatId;
    }

    @Override
    protected void convert(final ViewHolder holder, final TIMMessage timMessage, int position) {
        // Only the first element is read. Custom element bytes are decoded with the platform
        // default charset.
        TIMElem elem = timMessage.getElement(0);
        String text=null;
        if (elem instanceof TIMTextElem){
            text= ((TIMTextElem) elem).getText();
        }else if (elem instanceof TIMCustomElem){
            byte[] data= ((TIMCustomElem) elem).getData();
            if (data!=null&&data.length>0){
                text=new String(data);
            }
        }

        // A message with no readable text is deleted from the IM store and its row shows nothing,
        // not what the recycled view showed before.
        holder.getView(R.id.tvTime).setVisibility(View.GONE);
        holder.getView(R.id.rl_chat_list_left).setVisibility(View.GONE);
        holder.getView(R.id.rl_chat_list_right).setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)){
            IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(timMessage);
            return;
        }
        // Text that cannot be parsed into IM1C2CChat is treated the same as empty text: the
        // message is deleted from the IM store and the row stays blank.
        final IM1C2CChat imChat = UniJsonUtil.getInstance().parse(text,IM1C2CChat.class);
        if (imChat==null){
            IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(timMessage);
            return;
        }

        // A parsed message with no data or an empty message stays in the store but renders as an
        // empty row, since both bubbles and the time were already hidden above.
        if ((imChat.getData() == null || TextUtils.isEmpty(imChat.getData().getMessage()))) {
            return;
        }
        IM1C2CChat lastChat= null;
        if (position>0){
            // data is the adapter's backing list. The previous message is decoded the same way as
            // the current one, so its messageTime can be compared.
            TIMMessage lastMessage = data.get(position - 1);
            TIMElem lastElem = lastMessage.getElement(0);
            String lastText="";
            if (lastElem instanceof TIMTextElem){
                lastText= ((TIMTextElem) lastElem).getText();
            }else if (lastElem instanceof TIMCustomElem){
                byte[] data= ((TIMCustomElem) lastElem).getData();
                if (data!=null&&data.length>0){
                    lastText=new String(data);
                }
            }
            // Unlike the current message, an unparseable or empty previous message is not deleted;
            // lastChat stays null, or has no data, and no time is shown.
            lastChat = UniJsonUtil.getInstance().parse(lastText,IM1C2CChat.class);
        }

        final RelativeLayout rl_chat_list_left = holder.getView(R.id.rl_chat_list_left);
        final View rl_chat_list_right = holder.getView(R.id.rl_chat_list_right);
        // Show the time for the first message or when more than ten minutes passed since the previous one
        if (position==0||(lastChat!=null&&lastChat.getData()!=null&&(imChat.getData().getMessageTime()-lastChat.getData().getMessageTime()>600000))){
            holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
            try {
                // A messageTime of zero or less, or a formatting exception, hides the header again
                // even though it was just made visible.
                if (imChat.getData().getMessageTime() > 0) {
                    String time = TimeUtil.formatTimeType(imChat.getData().getMessageTime());
                    holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvTime, time);
                } else {
                    holder.getView(R.id.tvTime).setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.getView(R.id.tvTime).setVisibility(View.GONE);
            }

        }else {
            holder.getView(R.id.tvTime).setVisibility(View.GONE);
        }


        // The right-hand bubble is used only when the sender is the current user and retCode is
        // not 122. Any other sender, or retCode 122, falls through to the left-hand bubble.
        if (imChat.getData().getUserId()==Cache.getUserInfo().getUserId()&&imChat.getRetCode()!=122) {
            rl_chat_list_left.setVisibility(View.GONE);
            rl_chat_list_right.setVisibility(View.VISIBLE);
            final SpannableString spannableString = EmoJiUtils.parseEmoJi(1, mContext, new SpannableString(imChat.getData().getMessage()), 2);
            holder.setText(R.id.tvMsg_right, spannableString);
            TIMMessageStatus status = timMessage.status();

            // A failed send shows the failed icon. Tapping it passes the row position, the message
            // and the plain text of the emoji span to reSendC2CCustomMessage, then hides the icon.
            // Nothing happens while no listener is set.
            if (status == TIMMessageStatus.SendFail) {
                holder.setVisibility(R.id.id_message_send_error, true);
                holder.setImageResource(R.id.id_message_send_error, R.mipmap.send_failed);
                holder.setOnClickListener(R.id.id_message_send_error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDeleteMessageInterface!=null){
                            onDeleteMessageInterface.reSendC2CCustomMessage(position,timMessage,spannableString.toString());
                            holder.setVisibility(R.id.id_message_send_error,false);
                        }
                    }
                });
            } else if (status == TIMMessageStatus.SendSucc) {
                holder.setVisibility(R.id.id_message_send_error, true);
                holder.setImageResource(R.id.id_message_send_error, R.mipmap.send_success);
            } else {
                // Any status other than SendFail or SendSucc hides the status icon.
                holder.setVisibility(R.id.id_message_send_error, false);
            }
        } else {
            rl_chat_list_left.setVisibility(View.VISIBLE);
            rl_chat_list_right.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imChat.getData().getMessage())) {
                // Avatar, picture and link views are hidden first so a recycled row does not keep
                // what it showed for another message.
                holder.setVisibility(R.id.civIcon_left,View.GONE);
                holder.setVisibility(R.id.iv_pic,View.GONE);
                holder.setVisibility(R.id.tv_url,View.GONE);
                holder.setText(R.id.tvMsg_left, EmoJiUtils.parseEmoJi(1, mContext, new SpannableString(imChat.getData().getMessage()), 2));
                LinearLayout leftLayout = holder.getView(R.id.ll_left);
                // Width is reset to WRAP_CONTENT because the link or picture branch below may have
                // widened a recycled row to MATCH_PARENT.
                leftLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // In chat 110 the avatar stays hidden. A non-empty url shows the link view and
                // makes the bubble open a WebViewFragment with that url, and a non-empty picUrl
                // loads the picture. Either one widens the bubble to full width.
                if (chatId==110){
                    if (!TextUtils.isEmpty(imChat.getData().getUrl())){
                        holder.setVisibility(R.id.tv_url,View.VISIBLE);
                        holder.getView(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterFragmentActivity.start(mContext,WebViewFragment.class,"详情",imChat.getData().getUrl());
                            }
                        });
                        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    if (!TextUtils.isEmpty(imChat.getData().getPicUrl())){
                        holder.setVisibility(R.id.iv_pic,View.VISIBLE);
                        holder.setImageByUrl(R.id.iv_pic,imChat.getData().getPicUrl());
                        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }else {
                    holder.setVisibility(R.id.civIcon_left,View.VISIBLE);
                }
            } else {
                // This branch is reached only if the message became empty after the check above.
                remove(timMessage);
            }
        }

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // mContext is cast to BaseActivity, so a context of any other type throws here on
                // long-press.
                FragmentTransaction fragmentTransaction = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                if (deleteMessageDialogFragment == null) {
                    deleteMessageDialogFragment = new DeleteMessageDialogFragment();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }
                // The dialog's callback is replaced on every long-press, so it always deletes the
                // message pressed most recently. The adapter's listener is called first and must
                // be non-null; the message is then dropped from data and its old position
                // refreshed.
                deleteMessageDialogFragment.setOnDeleteMessageInterface(new DeleteMessageDialogFragment.OnDeleteMessageInterface() {
                    @Override
                    public void OnDelete() {
                        onDeleteMessageInterface.OnDelete(timMessage);
                        data.remove(timMessage);
                        notifyItemChanged(position);
                    }
                });
                deleteMessageDialogFragment.show(fragmentTransaction, "deleteMessageDialogFragment");
                // Returning false reports the long-press as not consumed.
                return false;
            }
        });

        // Type 1 messages use their own avatar with the system-message default image and get no
        // click handler. Other types use lastAvatar when it is set, with the push default image.
        if (imChat.getData().getType() == 1) {
            holder.setImageByUrlWithDefault(R.id.civIcon_left, imChat.getData().getAvatar(), R.mipmap.xitongxiaoxi);
        } else {
            holder.setImageByUrlWithDefault(R.id.civIcon_left, TextUtils.isEmpty(lastAvatar)? imChat.getData().getAvatar():lastAvatar, R.mipmap.push);
            holder.getView(R.id.civIcon_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If any open BaseActivity already holds a UserDetailFragment, the current
                    // screen goes back instead of stacking another profile. Otherwise the sender's
                    // user detail screen is opened by userId.
                    for (Activity activity : MyApplication.getActivitys()) {
                        if (activity instanceof BaseActivity){
                            if (((BaseActivity) activity).findFragment(UserDetailFragment.class)!=null){
                                ((BaseActivity) mContext).onBackPressed();
                                return;
                            }
                        }
                    }
                    RouterFragmentActivity.start(mContext, true,UserDetailFragment.class, imChat.getData().getUserId(),false,true);
                }
            });
        }
    }

    public void setOnDeleteMessageInterface(OnDeleteMessageInterface onDeleteMessageInterface) {
        this.onDeleteMessageInterface = onDeleteMessageInterface;
    }

    /**
     * Implemented by the hosting screen. reSendC2CCustomMessage receives the row position, the
     * failed message and its plain text; OnDelete receives the message removed by long-press.
     */
    public interface OnDeleteMessageInterface{
        void reSendC2CCustomMessage(int position,TIMMessage message,String messageInfo);
        void OnDelete(TIMMessage message);
    }
    public void setContext(Context context) {
        this.mContext = context;
    }
    public void setLastAvatar(String lastAvatar) {
        this.lastAvatar = lastAvatar;
    }

    @Override
    protected int getItemViewLayoutId() {
        // One layout holds both the left and right bubbles; convert chooses between them by
        // toggling visibility.
        return R.layout.item_chat_list;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }
}
