/*
 * Feeds a live room's chat list, where each message is an array of spannables: index 0 holds the
 * type tag, index 1 the sender id, and later indexes the content. getItemViewType maps the tag to
 * a view type, and onCreateViewHolder inflates a layout for that type. convert joins the content,
 * hands image spans the row's text view, applies per-type decoration and sets a click action that
 * reads the sender id. setBigText sets a flag that is read on each bind, and textOf rebuilds a
 * message's plain text the same way rows join it.
 */
package com.zj.uni.liteav.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.widget.ShowInputListener;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.chat.spannable_event.ChatUrlImageSpan;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomChatListAdapter extends BaseRecyclerListAdapter<Spannable[], ViewHolder> {
    /**
     * Read only in convert, so a change shows on rows bound after it is made, not on rows already
     * on screen.
     */
    private boolean isBigText = false;
    /**
     * Type tags are compared with the string at index 0; matching is exact and case-sensitive, so
     * each tag must arrive exactly as written here.
     */
    public static final String MSG_TYPE_DEFAULT = "default";//信息
    public static final String MSG_TYPE_ATTENTION = "attention";//关注
    public static final String MSG_TYPE_DANMU_NORMAL = "danmu_normal";//普通弹幕
    public static final String MSG_TYPE_DANMU_WORLD = "danmu_world";//全服世界弹幕
    public static final String MSG_TYPE_GAME_GT = "game_gt";//GT游戏中奖广播
    public static final String MSG_TYPE_GAME_ZP = "game_ZP";//赚盘游戏中奖广播
    public static final String MSG_TYPE_MEDAL_3 = "medal_3";//勋章3提示
    public static final String MSG_TYPE_MEDAL_4 = "medal_4";//勋章4提示
    public static final String MSG_TYPE_MEDAL_5 = "medal_5";//勋章5提示

    //聊天内容的（可能存在表情 字符） 0：代表类型 1:代表 用户id 2起:代表内容
    public static final int ATTENTION_TYPE = 0x200;
    public static final int DANMU_NORMAL_TYPE = 0x201;
    public static final int DANMU_WORLD_TYPE = 0x202;
    public static final int GAME_GT_TYPE = 0x203;
    public static final int MEDAL_GT_TYPE = 0x204;

    /**
     * Called when a follow-notice row whose id slot is nonzero is tapped.
     */
    private ShowInputListener listener;

    public LiveRoomChatListAdapter(ShowInputListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three types share one layout and differ only by what convert adds: the two
        // bullet-comment types change the root background, while the follow notice gets no content
        // text.
        if (viewType == ATTENTION_TYPE || viewType == DANMU_NORMAL_TYPE || viewType == DANMU_WORLD_TYPE) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_attention_view, parent, false));
        } else if (viewType == GAME_GT_TYPE) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_game_view, parent, false));
        } else if (viewType == MEDAL_GT_TYPE) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat_medal_view, parent, false));
        }
        // Any other code, including the base type that default messages get, is left to the base
        // adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list, a null entry, an empty array or an unknown tag all fall through to the base
        // adapter's type.
        if (getData() != null) {
            Spannable[] spannables = getData().get(position);
            if (spannables != null) {
                if (spannables.length > 0) {
                    String msgType = spannables[0].toString();
                    if (msgType.equals(MSG_TYPE_ATTENTION)) {
                        return ATTENTION_TYPE;
                    } else if (msgType.equals(MSG_TYPE_DANMU_NORMAL)) {
                        return DANMU_NORMAL_TYPE;
                    } else if (msgType.equals(MSG_TYPE_DANMU_WORLD)) {
                        return DANMU_WORLD_TYPE;
                    } else if (msgType.equals(MSG_TYPE_GAME_GT)) {
                        return GAME_GT_TYPE;
                    } else if (msgType.equals(MSG_TYPE_GAME_ZP)) {
                        return GAME_GT_TYPE;
                    } else if (msgType.equals(MSG_TYPE_MEDAL_3)) {
                        return MEDAL_GT_TYPE;
                    } else if (msgType.equals(MSG_TYPE_MEDAL_4)) {
                        return MEDAL_GT_TYPE;
                    } else if (msgType.equals(MSG_TYPE_MEDAL_5)) {
                        return MEDAL_GT_TYPE;
                    }
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reapplies the screen-adaptation density to the resources before binding, so sizes set
        // while binding, such as the text size below, are scaled consistently.
        AutoSizeCompat.autoConvertDensityOfGlobal(holder.getContext().getResources());
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(final ViewHolder holder, final Spannable[] sp, int position) {
        // Requires at least one element, because index 0 is read unconditionally.
        final String msgType = sp[0].toString();//索引0为类型
        SpannableStringBuilder spb = new SpannableStringBuilder();
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        // Each content branch repeats the same join: parts from index 2 on, null ones skipped,
        // each followed by a space; e.g. [default, 42, hi, null, there] gives "hi there " with one
        // trailing space.
        if (msgType.equals(MSG_TYPE_DEFAULT)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    // Each image span is given this row's text view before the text is set. Rows
                    // are recycled, so this is redone on every bind to point the span at the view
                    // now showing it.
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
        } else if (msgType.equals(MSG_TYPE_ATTENTION)) {
            //关注消息不拼接内容
        } else if (msgType.equals(MSG_TYPE_DANMU_NORMAL)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            // The id comes from com.faceunity.nama.R rather than this app's R, so the inflated
            // layout must hold a view with that id.
            holder.setBackgroundResource(com.faceunity.nama.R.id.id_root_view, R.drawable.bg_room_chatlist_danmu_normal_back);
        } else if (msgType.equals(MSG_TYPE_DANMU_WORLD)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            holder.setBackgroundResource(com.faceunity.nama.R.id.id_root_view, R.drawable.bg_room_chatlist_danmu_world_back);
        } else if (msgType.equals(MSG_TYPE_GAME_GT)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            // Both game tags share one layout and differ only in the top image chosen here.
            holder.setImageResource(R.id.img_top_game, R.mipmap.game_gt_bg);
        } else if (msgType.equals(MSG_TYPE_GAME_ZP)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            holder.setImageResource(R.id.img_top_game, R.mipmap.game_zp_bg);
        } else if (msgType.equals(MSG_TYPE_MEDAL_3)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            // The three medal tags share one layout, and each sets its own background and top
            // image, so a recycled row does not keep another level's look.
            holder.setBackgroundResource(R.id.rfl_lay, R.drawable.bg_color_medal3);
            holder.setImageResource(R.id.img_top_game, R.mipmap.medal_3_1);
        } else if (msgType.equals(MSG_TYPE_MEDAL_4)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            holder.setBackgroundResource(R.id.rfl_lay, R.drawable.bg_color_medal4);
            holder.setImageResource(R.id.img_top_game, R.mipmap.medal_4_1);
        } else if (msgType.equals(MSG_TYPE_MEDAL_5)) {
            //从2开始是内容
            for (int i = 2, count = sp.length; i < count; i++) {
                Spannable sp1 = sp[i];
                if (sp1 != null) {
                    ChatUrlImageSpan[] imageSpanList = sp1.getSpans(0, sp1.length(), ChatUrlImageSpan.class);
                    for (ChatUrlImageSpan i2 : imageSpanList) {
                        i2.setTextView(tvContent);
                    }
                    spb.append(sp1);
                    spb.append(" ");
                }
            }
            holder.setBackgroundResource(R.id.rfl_lay, R.drawable.bg_color_medal5);
            holder.setImageResource(R.id.img_top_game, R.mipmap.medal_5_1);
        }
        // Set as SPANNABLE so the spans appended above, including image spans, stay attached to
        // the view's text; follow notices get empty text.
        tvContent.setText(spb, TextView.BufferType.SPANNABLE);

        // Both sizes are set explicitly so a recycled row does not keep the other size.
        if (isBigText) {
            tvContent.setTextSize(16.0f);
        } else {
            tvContent.setTextSize(14.0f);
        }

        // A new listener replaces the previous message's listener on each bind and captures this
        // message's array and type.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Index 1 must parse as a long. A missing slot is skipped by this check, and a
                    // non-numeric id throws into the empty catch, so either way the tap does
                    // nothing.
                    if (sp.length >= 2) {
                        long userId = Long.valueOf(sp[1].toString());
                        // Only default and follow-notice rows react; taps on other types parse the
                        // id and stop.
                        if (msgType.equals(MSG_TYPE_DEFAULT)) {
                            // An id of 0 opens no profile; other ids open the user info dialog,
                            // but only once the dialog manager is initialized.
                            if (userId != 0) {
                                if (LiveDialogManager.isInit()) {
                                    LiveDialogManager.getInstance().showUserInfoDialog(userId);
                                }
                            }
                        } else if (msgType.equals(MSG_TYPE_ATTENTION)) {
                            // For a follow notice, id 0 posts a room-follow event on the default
                            // event bus; any other id opens the input keyboard through the
                            // listener given to the constructor.
                            if (userId == 0) {
                                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_USER_ATTENTION_ROOM, true));
                            } else {
                                listener.showInputKeyboard();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void setBigText(boolean bigText) {
        isBigText = bigText;
    }

    /**
     * A message's text as its row shows it: the parts from index 2 on (0 is the message type, 1
     * the sender id), absent ones skipped.
     */
    public static String textOf(Spannable[] message) {
        // Mirrors the join in convert but trims the trailing space, so [default, 42, hi, null,
        // there] gives "hi there"; unlike convert, it also returns content for follow notices.
        StringBuilder text = new StringBuilder();
        for (int i = 2; i < message.length; i++) {
            if (message[i] != null) {
                text.append(message[i]).append(" ");
            }
        }
        return text.toString().trim();
    }

    @Override
    protected int getItemViewLayoutId() {
        // Layout handed to the base adapter; the types matched in onCreateViewHolder inflate their
        // own layouts instead.
        return R.layout.item_live_chat_view;
    }
}
