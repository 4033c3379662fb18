/*
 * Shows one chat conversation in a dialog docked at the bottom of the screen, and picks its mode
 * from the static MessageFragment.chatId. 110 gives a read-only list with a close button. -2 and
 * -3 give kefu and jiazu record lists that are held on the server and fetched again every
 * REFRESH_TIME_DELAY. Any other id gives a one-to-one chat, whose history comes from the IM
 * service or, in robot mode, from the local database. An outgoing one-to-one message is the JSON
 * of im1C2CChat inside a TIMTextElem; it is added to the list first and then sent through
 * IMLiveKit. EventBus events bring back history, incoming messages, login results and blacklist
 * changes, and onDismiss resets chatId to 0.
 */
package com.zj.uni.liteav.ui.fragment.livemessage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.entity.UpdateMessageListHead;
import com.zj.uni.event.BlackListChangeEvent;
import com.zj.uni.event.DeleteUserMessageInDBEvent;
import com.zj.uni.event.OpenChatListEvent;
import com.zj.uni.fragment.message.MessageFragment;
import com.zj.uni.fragment.message.chat.ChatC2CListAdapter;
import com.zj.uni.fragment.message.chat.ChatListAdapter;
import com.zj.uni.fragment.message.chat.UserMenuDialogFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.JiazuMessageRecordBean;
import com.zj.uni.support.data.KefuMessageRecordBean;
import com.zj.uni.support.data.OfficeMessageRecordBeanBase;
import com.zj.uni.support.easyemoji.CircleIndicator;
import com.zj.uni.support.easyemoji.EmoJiContainerAdapter;
import com.zj.uni.support.easyemoji.EmoJiHelper;
import com.zj.uni.support.easyemoji.MuiltsViewPager;
import com.zj.uni.support.entity.TXIMLoginResultEvent;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.IMMessageMgr;
import com.zj.uni.support.im.entity.C2CMessagesListEntity;
import com.zj.uni.support.im.entity.IM1C2CChat;
import com.zj.uni.support.im.entity.UpdateMessageListEvent;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.JiazuMessageResult;
import com.zj.uni.support.result.KefuMessageResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.UniJsonUtil;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.NetUtil;
import com.zj.uni.utils.filter.TextLengthFilter;
import com.zj.uni.widget.SoftKeyBoardListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveRoomChatListDialogFragment extends BaseDialogFragment
{
    /**
     * Pause between record polls in milliseconds, as handed to postDelayed: 9000 gives one kefu or
     * jiazu refresh every 9 seconds. The field is static, so every instance shares it.
     */
    private static int REFRESH_TIME_DELAY = 9000;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.inputArea)
    View inputArea;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_btnSendMsg)
    RoundTextView tvBtnSendMsg;
    @BindView(R.id.view_pager)
    MuiltsViewPager emojiViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    /**
     * Emoji panel that takes the place of the soft keyboard. initEmoJiContainer sets its height to
     * KeyboardUtil's keyboard height. Its visibility changes in showEmojiKeyboard,
     * hideEmojiKeyboard, resetSoftInputEmojiPanel and the keyboard listener.
     */
    @BindView(R.id.view_emoji_container)
    LinearLayout mEmoJiContainer;
    @BindView(R.id.iv_emoji_view)
    ImageView mEmoJiView;

    private Disposable checkPrivateDisposable;
    /**
     * True while the emoji panel, not the soft keyboard, is the active input. It is written only
     * through setEmojiShow. The emoji button, the edit text click and the keyboard listener read
     * it to decide which way to switch.
     */
    private boolean isShowEmoji;
    private InputMethodManager imm;
    /**
     * Template for outgoing one-to-one messages: its JSON becomes the text of every TIMMessage
     * this dialog sends. sendMessage, the resend path and the blacklist handler each overwrite its
     * message, time and type before use. It is filled in initInputView and replaced with an empty
     * one in onDismiss.
     */
    private IM1C2CChat im1C2CChat = new IM1C2CChat();
    /**
     * Posted on the EventBus after each send or resend. The robot flag is set on this object, not
     * on im1C2CChat. initInputView hands the same data object to both templates.
     */
    private IM1C2CChat im1C2CChatDao = new IM1C2CChat();
    /**
     * hideEmojiKeyboard posts this with a zero delay, so the panel is hidden on a later pass of
     * the main loop rather than inside the click. The null check covers a run that happens after
     * the views are unbound.
     */
    private Runnable hideEmojiPanel = new Runnable()
    {
        @Override
        public void run()
        {
            if (mEmoJiContainer != null) mEmoJiContainer.setVisibility(View.GONE);
        }
    };
    /**
     * Set when a daily welcome entry was added to a record list. While it is set and nothing was
     * deleted, later polls inside the same 24 hours add the welcome entries again with the saved
     * times, so they keep their place in the sorted list. The kefu and jiazu paths share it.
     */
    private boolean haveKefuRecord = false;
    /**
     * Creation times, in epoch milliseconds, given to the added welcome entries. Later polls reuse
     * them so the re-added entries sort to the same spot. Only preKefuRecordTime1 is used by the
     * jiazu path.
     */
    private long preKefuRecordTime1;
    private long preKefuRecordTime2;
    /**
     * Set when the user deletes a kefu or jiazu item. The next poll inside the 24-hour window then
     * skips re-adding the welcome entries and clears both this flag and haveKefuRecord.
     */
    private boolean hadDeleted = false;
    /**
     * Schedules mRefreshRunnable; onDestroyView removes everything pending on it.
     */
    private Handler mRefreshHandler = new Handler();
    /**
     * Poll loop for the kefu and jiazu lists. It asks for a scroll to the bottom only when the
     * list already shows its last row, so a user reading older records is not moved. It schedules
     * itself again every REFRESH_TIME_DELAY. The removeCallbacks call just before that keeps at
     * most one copy pending, even if another post was already queued.
     */
    private Runnable mRefreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isKefuLastItemVisible())
            {
                // -2 selects kefu, and every other id falls to jiazu; loadData starts this loop
                // only for -2 and -3.
                if (MessageFragment.chatId == -2)
                {
                    getkefuMessageRecord(true);
                }
                else
                {
                    getJiazuMessageRecord(true);
                }
            }
            else
            {
                if (MessageFragment.chatId == -2)
                {
                    getkefuMessageRecord(false);
                }
                else
                {
                    getJiazuMessageRecord(false);
                }
            }
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            mRefreshHandler.postDelayed(this, REFRESH_TIME_DELAY);
        }
    };
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.light_view)
    View mRootView;
    /**
     * Record list adapter, created only when chatId is negative; for other ids it stays null.
     */
    private ChatListAdapter mChatListAdapter;
    /**
     * One-to-one adapter, created when chatId is zero or positive, 110 included. It is null for -2
     * and -3, so handlers that touch it assume a one-to-one chat.
     */
    private ChatC2CListAdapter mChatC2CListAdapter;
    private String userName;
    private String userHead;
    /**
     * True when the privilege check answered -300091. History is then read from the local database
     * and deletes go to the database. New messages are only added to the list locally and are not
     * sent through IMLiveKit.
     */
    boolean isRobot;
    /**
     * Result of the last privilege check: 0 on success, the server's code on failure, or values
     * set directly by the type 5/6 and blacklist events. It is set to -1 just before a new check
     * is started.
     */
    private long privilegeCode;
    /**
     * Callback for the close button in the system-message mode (chatId 110). It is called right
     * after dismiss, so it must be set through setmCloseInterface before that button is used.
     */
    private CloseInterface mCloseInterface;
    /**
     * Seeds the template's message and time. It is read only once, in initInputView, and later
     * sends overwrite both values.
     */
    private String lastMessage;
    private long lastMessageTime;

    /**
     * Window.requestFeature has to run before the window's content is set, so the title bar is
     * removed here, as a side step of returning the layout id.
     */
    @Override
    protected int getLayoutId()
    {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.fragment_live_message_list;
    }

    /**
     * Docks the dialog window at the bottom, full width and content height, with a transparent
     * background so only the layout's own drawing shows. This runs after super, so the dialog's
     * window already exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 设置Dialog在底部显示
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The setup order matters. initData creates the adapter that initInputView, loadData and the
     * privilege callbacks use. initToolBar and initInputView read userName and userHead, so
     * setChatId, setChatName and setHeadUrl must be called before this runs. Ids 110, -2 and -3
     * load at once. Any other id, 0 included, waits for the privilege check, whose callback starts
     * the load.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {

        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        initToolBar();
        initInputView();
        initEmoJiContainer();
        if (MessageFragment.chatId == 110 || MessageFragment.chatId == -2 || MessageFragment.chatId == -3)
        {
            isRobot = false;
            loadData();
        }
        else
        {
            checkPrivilegeChat();
        }
    }

    /**
     * Sizes the emoji panel to the keyboard height and fills its pager from EmoJiHelper, which is
     * given editText to write into. It then wires the button and the keyboard listener so the
     * panel and the keyboard swap places. The button's listener is built with 200; taps routed to
     * its empty onFastClick are ignored.
     */
    private void initEmoJiContainer()
    {
        setEmojiShow(false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmoJiContainer.getLayoutParams();
        int keyboardHeight = KeyboardUtil.getKeyboardHeight(getContext());
        params.height = keyboardHeight;
        mEmoJiContainer.setLayoutParams(params);
        EmoJiHelper emoJiHelper = new EmoJiHelper(1, getContext(), editText);
        EmoJiContainerAdapter adapter = new EmoJiContainerAdapter(emoJiHelper.getPagers());
        emojiViewPager.setAdapter(adapter);
        mCircleIndicator.setViewPager(emojiViewPager);
        mEmoJiView.setOnClickListener(new CustomClickListener(200)
        {
            @Override
            protected void onSingleClick(View v)
            {
                if (isShowEmoji)
                {
                    hideEmojiKeyboard();
                }
                else
                {
                    showEmojiKeyboard();
                }
            }

            @Override
            protected void onFastClick(View v)
            {

            }
        });
        // When the keyboard opens while the panel is shown, the panel is hidden, the flag is
        // cleared and the icon is reset. When the keyboard closes and no panel is shown,
        // resetSoftInputEmojiPanel collapses the input. Both callbacks check mEmoJiView because
        // they can arrive after the views are unbound.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            @Override
            public void keyBoardShow(int height)
            {
                if (mEmoJiView != null)
                {
                    if (isShowEmoji)
                    {
                        setEmojiShow(false);
                        mEmoJiContainer.setVisibility(View.GONE);
                    }
                    mEmoJiView.setImageResource(R.mipmap.ic_expression);
                }
            }

            @Override
            public void keyBoardHide(int height)
            {
                if (mEmoJiView != null && !isShowEmoji)
                {
                    resetSoftInputEmojiPanel();
                }
            }
        });

    }

    /**
     * Hides both the soft keyboard and the emoji panel. It returns true only if editText was the
     * active input target or the panel was up, so a touch handler can consume the event. Otherwise
     * nothing changes and it returns false.
     */
    private boolean resetSoftInputEmojiPanel()
    {
        if (imm.isActive(editText) || isShowEmoji)
        {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            mEmoJiContainer.setVisibility(View.GONE);
            mEmoJiView.setImageResource(R.mipmap.ic_expression);
            setEmojiShow(false);
            return true;
        }
        return false;
    }

    /**
     * The icon switches to the keyboard image, so the next tap on it calls hideEmojiKeyboard and
     * brings the keyboard back.
     */
    public void showEmojiKeyboard()
    {
        mEmoJiContainer.setVisibility(View.VISIBLE);
        mEmoJiView.setImageResource(R.mipmap.ic_keyboard);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        setEmojiShow(true);
    }

    /**
     * Any earlier queued hide is removed before a new one is posted, so only one of them runs.
     * editText takes focus before showSoftInput because the input method only opens for the
     * focused view.
     */
    private void hideEmojiKeyboard()
    {
        mEmoJiContainer.removeCallbacks(hideEmojiPanel);
        mEmoJiContainer.postDelayed(hideEmojiPanel, 0);
        mEmoJiView.setImageResource(R.mipmap.ic_expression);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
        setEmojiShow(false);
    }

    private void setEmojiShow(boolean show)
    {
        isShowEmoji = show;
    }

    /**
     * Sets the title and the right button for each chat mode. 110 gets a close icon, and -2 and -3
     * get no right button. Every other id shows userName with a more icon that opens
     * UserMenuDialogFragment; userName is null here if setChatName was not called first.
     */
    private void initToolBar()
    {
        if (MessageFragment.chatId == 110)
        {
            toolbarTitle.setText("系统消息");
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setImageResource(R.mipmap.guanbi);
        }
        else if (MessageFragment.chatId == -2)
        {
            toolbarTitle.setText("在线客服");
            toolbarRight.setVisibility(View.GONE);
        }
        else if (MessageFragment.chatId == -3)
        {
            toolbarTitle.setText("家族客服");
            toolbarRight.setVisibility(View.GONE);
        }
        else
        {
            toolbarTitle.setText(userName);
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setImageResource(R.mipmap.icon_more);
        }
    }


    private void initInputView()
    {
        // Every chat but the system messages (110) has an input area; one-to-one chats also get
        // the message template im1C2CChat.
        if (MessageFragment.chatId != 110)
        {
            inputArea.setVisibility(View.VISIBLE);
            // Returning true consumes every editor action, but only IME_ACTION_SEND sends the
            // message.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEND)
                    {
                        sendMessage();
                    }
                    return true;
                }
            });
            // The copy filter runs before the 400-length filter, so the length filter sees text
            // that is already cut.
            InputFilter emojiFilter = getInputFilterEmoji();
            InputFilter textLength = new TextLengthFilter(400, "");
            InputFilter[] filters = new InputFilter[]{emojiFilter, textLength};
            editText.setFilters(filters);
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                    // The send button turns #7C78F8 whenever the field holds text and #cccccc when
                    // it is empty. Clearing the field after a send passes through here and turns
                    // it grey again.
                    if (count > 0 || s.length() > 0)
                    {
                        tvBtnSendMsg.getDelegate().setBackgroundColor(Color.parseColor("#7C78F8"));
                    }
                    else
                    {
                        tvBtnSendMsg.getDelegate().setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
            // Only one-to-one chats build the template, that is, positive ids other than 110.
            // Sender fields come from the cached user and receiver fields come from the setters.
            // Type 4 is the same value sendMessage sets for a text message.
            if (MessageFragment.chatId > 0)
            {
                IM1C2CChat.IM1C2CChatData data = new IM1C2CChat.IM1C2CChatData();
                data.setUserId(Cache.getUserInfo().getUserId());
                data.setUserLevel((int) Cache.getUserInfo().getUserLevel());
                data.setAnchorLevel((int) Cache.getUserInfo().getAnchorLevel());
                data.setNickname(Cache.getUserInfo().getNickName());
                data.setAvatar(Cache.getUserInfo().getBigAvatarUrl());

                data.setReceiveId(MessageFragment.chatId);
                // The other party's name goes through the sensitive-word filter before it is put
                // into any message.
                data.setToNickName(SensitiveWordUtil.getInstance().replace(userName));
                data.setToAvatar(userHead);
                data.setMessage(lastMessage);
                data.setMessageTime(lastMessageTime);
                data.setType(4);
                im1C2CChat.setData(data);
                im1C2CChatDao.setData(data);
                // Tapping the field while the emoji panel is up switches back to the keyboard; if
                // the keyboard is already up, the tap does nothing.
                editText.setOnClickListener(new CustomClickListener()
                {
                    @Override
                    protected void onSingleClick(View v)
                    {
                        if (isShowEmoji)
                        {
                            hideEmojiKeyboard();
                        }
                    }

                    @Override
                    protected void onFastClick(View v)
                    {

                    }
                });
            }
        }
        else
        {
            inputArea.setVisibility(View.GONE);
        }
    }

    ;

    /**
     * Whatever its name says, this filter removes nothing. It cuts the inserted text to its first
     * 400 characters and returns a copy, keeping the spans when the source had them. Because it
     * returns non-null, every insertion is replaced with that copy. For example, pasting 500
     * characters keeps the first 400 before TextLengthFilter runs.
     */
    public InputFilter getInputFilterEmoji()
    {
        return new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                if (source.length() > 400)
                {
                    source = source.subSequence(0, 400);
                }
                StringBuffer buffer = new StringBuffer(source);
                if (source instanceof Spanned)
                {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                }
                return buffer;
            }
        };
    }

    /**
     * Click routing bound by ButterKnife for the send button, the right toolbar icon and the back
     * icon.
     */
    @OnClick({R.id.tv_btnSendMsg, R.id.toolbar_right, R.id.iv_toolbar_left})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_btnSendMsg:
                sendMessage();
                break;
            case R.id.toolbar_right:
                if (MessageFragment.chatId == 110)
                {
                    dismiss();
                    mCloseInterface.close();
                }
                else
                    UserMenuDialogFragment.newInstance(MessageFragment.chatId).show(getFragmentManager(), "");
                break;
            case R.id.iv_toolbar_left:
                onNavigationClick();
                break;
        }
    }

    /**
     * Sends the trimmed text after the sensitive-word filter. Kefu and jiazu text goes to their
     * server endpoints, and the list is fetched again on success. One-to-one text is wrapped in a
     * new TIMMessage, shown in the list at once and then sent. The field is cleared only after a
     * send path was taken, so an offline, blank or failed attempt keeps the input.
     */
    private void sendMessage()
    {
        // NetUtil reports -1 when no network can be used, and nothing is sent then.
        if (NetUtil.getNetWorkState(MyApplication.getApplication()) == -1)
        {
            PromptUtils.getInstance().showShortToast("网络连接不可用");
            return;
        }
        final String messageStr = editText.getText().toString().trim();
        if (TextUtils.isEmpty(messageStr))
        {
            PromptUtils.getInstance().showShortToast("内容不能为空");
            return;
        }
        // The filtered text is what is shown and sent; the unfiltered messageStr is only handed on
        // as the raw message.
        final String finalMessageStr = SensitiveWordUtil.getInstance().replace(messageStr);
        if (MessageFragment.chatId == -2)
        {
            sendKefuMessage(finalMessageStr);
            editText.setText("");
        }
        else if (MessageFragment.chatId == -3)
        {
            sendJiazuMessage(finalMessageStr);
            editText.setText("");
        }
        else
        {
            // The type is set back to 4 because the blacklist handler writes 5 or 6 into this same
            // template.
            im1C2CChat.getData().setMessage(finalMessageStr);
            im1C2CChat.getData().setResend(false);
            im1C2CChat.getData().setType(4);
            im1C2CChatDao.getData().setMessage(finalMessageStr);
            final TIMMessage timMessage = new TIMMessage();
            // The new TIMMessage supplies the timestamp, which is multiplied by 1000 to get
            // milliseconds. For example, 1 700 000 000 becomes 1 700 000 000 000, the same scale
            // as the System.currentTimeMillis values used elsewhere.
            long messageTime = timMessage.timestamp() * 1000;
            im1C2CChat.getData().setMessageTime(messageTime);
            im1C2CChatDao.getData().setMessageTime(messageTime);
            try
            {
                TIMTextElem e = new TIMTextElem();
                String messageData = UniJsonUtil.getInstance().toJsonString(im1C2CChat);
                e.setText(messageData);
                timMessage.addElement(e);
            }
            catch (Exception e)
            {
                return;
            }
            // The message is added before sending. currentPosition is its index, which the send
            // callbacks use to redraw that row once the outcome is known.
            mChatC2CListAdapter.add(timMessage);
            final int currentPosition = mChatC2CListAdapter.getDataSize() - 1;
            mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
            // With the robot code the message stays local: it is posted with robot set to true and
            // is never sent through IMLiveKit.
            if (privilegeCode == -300091)
            {
                im1C2CChatDao.getData().setRobot(true);
            }
            else
            {
                im1C2CChatDao.getData().setRobot(false);
                sendC2CCustomMessage(currentPosition, timMessage, messageStr);
            }
            // Posted in both branches, so listeners get the message whether or not it went out.
            EventBus.getDefault().post(im1C2CChatDao);
            editText.setText("");
        }
    }

    /**
     * 0 可以私信；其他返回码（被拉黑、机器人会话等）交给 setPrivilegeCode。
     */
    private void checkPrivilegeChat()
    {
        DefaultRetrofitAPI.api().checkPrivilegeChat(MessageFragment.chatId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>()
                {
                    @Override
                    public void onSuccess(BaseResult result)
                    {
                        setPrivilegeCode(0);
                    }

                    @Override
                    public void onFailure(int code, String msg)
                    {
                        setPrivilegeCode(code);
                    }
                });
    }

    /**
     * Sends the message to chatId, turned into a string, through IMLiveKit. Both outcomes first
     * call resendDone, which puts the message back if it was a resend. Both then redraw the row at
     * currentPosition so the adapter can show the new state; an error also shows a toast.
     */
    private void sendC2CCustomMessage(int currentPosition, TIMMessage timMessage, String rawMessage)
    {
        IMLiveKit.Companion.getInstance().sendC2CCustomMessage(String.valueOf(MessageFragment.chatId), timMessage, new IMMessageMgr.Callback()
        {
            @Override
            public void onSuccess(Object... args)
            {
                resendDone(timMessage);
                mChatC2CListAdapter.notifyItemChanged(currentPosition);
            }

            @Override
            public void onError(int code, String desc)
            {
                resendDone(timMessage);
                mChatC2CListAdapter.notifyItemChanged(currentPosition);
                PromptUtils.getInstance().showShortToast("消息发送失败，请重新发送");
            }
        });
    }

    /**
     * A resent message was taken out of the list before sending; it goes back in once the send ends.
     */
    private void resendDone(TIMMessage timMessage)
    {
        // Element 0 is read back as text, which holds for messages built in this class. Only a
        // parsed resend flag causes the re-add, so a first-time send, which is already in the
        // list, is not added twice.
        IM1C2CChat chat = UniJsonUtil.getInstance().parse(((TIMTextElem) timMessage.getElement(0)).getText(), IM1C2CChat.class);
        if (chat != null && chat.getData() != null && chat.getData().isResend())
        {
            mChatC2CListAdapter.add(timMessage);
            mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
            // Robot is false here because a resend goes through IMLiveKit.
            im1C2CChatDao.getData().setRobot(false);
            EventBus.getDefault().post(im1C2CChatDao);
        }
    }

    /**
     * Stops following focusId. Only success is handled here, with a toast; a failure goes to
     * BaseObserver's own handling.
     */
    public void attentionCancel(long focusId)
    {
        DefaultRetrofitAPI.api().attentionCancel(focusId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StringResultBean>()
                {
                    @Override
                    public void onSuccess(StringResultBean reaslt)
                    {
                        PromptUtils.getInstance().showShortToast("取消关注成功");
                    }
                });
    }

    /**
     * Adds ignoreId to the blacklist and closes the dialog on success; the failure override only
     * defers to BaseObserver.
     */
    public void userBlackAdd(long ignoreId)
    {
        DefaultRetrofitAPI.api().userBlackAdd(ignoreId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StringResultBean>()
                {

                    @Override
                    public void onSuccess(StringResultBean reaslt)
                    {
                        dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String msg)
                    {
                        super.onFailure(statusCode, msg);

                    }
                });
    }

    /**
     * Entry point for the privilege-check callbacks. -300091 switches to robot mode. History loads
     * only while the one-to-one list is still empty, so a later check after an unblock updates the
     * code without loading again. Example: the first open fails with -300091 and the list is
     * empty, so loadData reads the conversation from the database.
     */
    public void setPrivilegeCode(int privilegeCode)
    {
        this.privilegeCode = privilegeCode;
        isRobot = privilegeCode == -300091;
        if (mChatC2CListAdapter.getDataSize() == 0)
        {
            loadData();
        }
    }

    private void onNavigationClick()
    {
        dismiss();
    }

    /**
     * Picks the adapter by the sign of chatId and wires its delete callbacks. The adapter must
     * exist before loadData or any event fills it.
     */
    private void initData()
    {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setItemAnimator(null);
        if (MessageFragment.chatId < 0)
        {
            mChatListAdapter = new ChatListAdapter(MessageFragment.chatId);
            mChatListAdapter.setContext(getActivity());
            mChatListAdapter.setOnDeleteMessageInterface(new ChatListAdapter.OnDeleteMessageInterface()
            {
                @Override
                public void OnDelete(OfficeMessageRecordBeanBase item)
                {
                    // The item leaves the list before the server call. hadDeleted then stops the
                    // welcome entries from being added back on the next poll.
                    mChatListAdapter.listData.remove(item);
                    mChatListAdapter.notifyDataSetChanged();
                    // KefuMessageRecordBean items go to the kefu delete endpoint, and every other
                    // record goes to jiazu.
                    if (item instanceof KefuMessageRecordBean)
                    {
                        deleteKefuMessage(item.getId());
                    }
                    else
                    {
                        deleteJiazuMessage(item.getId());
                    }
                    hadDeleted = true;
                }
            });
            mRecyclerView.setAdapter(mChatListAdapter);
        }
        else
        {
            mChatC2CListAdapter = new ChatC2CListAdapter(MessageFragment.chatId);
            mChatC2CListAdapter.setContext(getActivity());
            mChatC2CListAdapter.setOnDeleteMessageInterface(new ChatC2CListAdapter.OnDeleteMessageInterface()
            {
                @Override
                public void OnDelete(TIMMessage item)
                {
                    IM1C2CChat im1C2CChat = transferTIMMessage(item);
                    // Robot conversations are kept only in the local database, keyed by message
                    // time, so they are deleted there and the conversation list is told to
                    // refresh. Other conversations are deleted through IMLiveKit.
                    if (isRobot)
                    {
                        DBHelper.getIntance().deleteC2CPrivateMessageByMessageTime(im1C2CChat.getData().getMessageTime());
                        EventBus.getDefault().post(new UpdateMessageListEvent());
                    }
                    else
                    {
                        IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(item);
                    }
                    mChatC2CListAdapter.remove(item);
                }

                // Resend: the failed message is removed from the list and from the IM store. A
                // fresh TIMMessage with a new time and the resend flag set is built from the
                // template and sent without being added to the list. resendDone puts it back at
                // the end once the send finishes. currentPosition is recomputed as the last index
                // before that re-add.
                @Override
                public void reSendC2CCustomMessage(int currentPosition, TIMMessage timMessage, String rawMessage)
                {
                    mChatC2CListAdapter.remove(timMessage);
                    IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(timMessage);
                    im1C2CChat.getData().setType(4);
                    String replacedMessage = SensitiveWordUtil.getInstance().replace(rawMessage);
                    im1C2CChatDao.getData().setMessage(replacedMessage);
                    timMessage = new TIMMessage();
                    long messageTime = timMessage.timestamp() * 1000;
                    im1C2CChat.getData().setMessageTime(messageTime);
                    im1C2CChatDao.getData().setMessageTime(messageTime);
                    try
                    {
                        TIMTextElem e = new TIMTextElem();
                        im1C2CChat.getData().setResend(true);
                        String messageData = UniJsonUtil.getInstance().toJsonString(im1C2CChat);
                        e.setText(messageData);
                        timMessage.addElement(e);
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                    currentPosition = mChatC2CListAdapter.getDataSize() - 1;
                    im1C2CChatDao.getData().setRobot(false);
                    sendC2CCustomMessage(currentPosition, timMessage, replacedMessage);
                    EventBus.getDefault().post(im1C2CChatDao);
                }
            });
            mRecyclerView.setAdapter(mChatC2CListAdapter);
            // The other party's avatar from setHeadUrl seeds the adapter; UpdateMessageListHead
            // and incoming messages update it later.
            mChatC2CListAdapter.setLastAvatar(userHead);
        }

    }

    /**
     * Server-side delete for a kefu record. The list was already updated, so success needs no
     * action.
     */
    public void deleteKefuMessage(long record_id)
    {
        DefaultRetrofitAPI.api().deleteKefuMessage(record_id).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>()
                {

                    @Override
                    public void onSuccess(BaseResult reaslt)
                    {

                    }
                });
    }

    /**
     * Server-side delete for a jiazu record. The list was already updated, so success needs no
     * action.
     */
    public void deleteJiazuMessage(long record_id)
    {
        DefaultRetrofitAPI.api().deleteJiazuMessage(record_id).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>()
                {

                    @Override
                    public void onSuccess(BaseResult reaslt)
                    {

                    }
                });
    }

    /**
     * Shows the progress dialog, which the matching load path hides: the database branch, the
     * C2CMessagesListEntity handler or the record callbacks. For -2 and -3, the first fetch
     * scrolls to the bottom and the poll loop starts one delay later.
     */
    private void loadData()
    {
        showProgressDialog();
        // 110 uses the same loader as one-to-one chats.
        if (MessageFragment.chatId == 110)
            getC2CMessageList();
        else if (MessageFragment.chatId == -2)
        {
            getkefuMessageRecord(true);
            mRefreshHandler.postDelayed(mRefreshRunnable, REFRESH_TIME_DELAY);
        }
        else if (MessageFragment.chatId == -3)
        {
            getJiazuMessageRecord(true);
            mRefreshHandler.postDelayed(mRefreshRunnable, REFRESH_TIME_DELAY);
        }
        else
        {
            getC2CMessageList();
        }
    }

    /**
     * In robot mode the conversation is rebuilt from the database. Each record's JSON is wrapped
     * in a TIMTextElem the same way as sent messages, so one adapter draws both. Otherwise the IM
     * manager is asked, and its result arrives later as a C2CMessagesListEntity event. If IM is
     * not logged in yet, the TXIMLoginResultEvent handler calls this method again.
     */
    private void getC2CMessageList()
    {
        if (isRobot)
        {
            List<IM1C2CChat> im1C2CChats = DBHelper.getIntance().getC2CPrivateMessageList(MessageFragment.chatId);
            List<TIMMessage> timMessages = new ArrayList<>(im1C2CChats.size());
            for (IM1C2CChat im1C2CChat : im1C2CChats)
            {
                TIMMessage timMessage = new TIMMessage();
                try
                {
                    TIMTextElem e = new TIMTextElem();
                    String messageData = UniJsonUtil.getInstance().toJsonString(im1C2CChat);
                    e.setText(messageData);
                    timMessage.addElement(e);
                }
                catch (Exception e)
                {
                }
                timMessages.add(timMessage);
            }
            if (timMessages.size() > 0)
            {
                mChatC2CListAdapter.setData(timMessages);
                // The scroll is posted 100 ms later, so it runs after setData has handed the items
                // to the list.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                    }
                }, 100);
            }
            hideProgressDialog();
        }
        else
        {
            if (IMLiveKit.Companion.getInstance().getmIMMessageMgr().isLoginSuccess())
            {
                IMLiveKit.Companion.getInstance().getmIMMessageMgr().getC2CMessageList(String.valueOf(MessageFragment.chatId), false);
            }
        }
    }


    /**
     * Loads again once IM login succeeds, which covers a loadData call that ran before login.
     */
    @Subscribe
    public void onEvent(TXIMLoginResultEvent txIMLoginResultEvent)
    {
        if (txIMLoginResultEvent.isSuccess())
        {
            getC2CMessageList();
        }
    }

    /**
     * Fetches kefu records and builds the displayed list on the io thread. The list holds two
     * welcome entries with create time 0, which sort first, then the server records, then possibly
     * a welcome pair at the end. With no access token it only hides the progress dialog.
     * needScroll asks for a jump to the last row.
     */
    public void getkefuMessageRecord(final boolean needScroll)
    {
        if (Cache.getAccessToken() == null)
        {
            hideProgressDialog();
            return;
        }
        DefaultRetrofitAPI.api().getkefuMessageRecord(Cache.getAccessToken().getUserId(), 0L).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(new Function<KefuMessageResult, List<OfficeMessageRecordBeanBase>>()
                {
                    @Override
                    public List<OfficeMessageRecordBeanBase> apply(KefuMessageResult kefuMessageResult) throws Exception
                    {
                        List<OfficeMessageRecordBeanBase> res = new ArrayList<>();
                        KefuMessageRecordBean discovery = new KefuMessageRecordBean();
                        discovery.setAvactor("");
                        discovery.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                        String welcomeMsg1Config = Cache.getWelcomeMsg1Config();
                        String welcomeMsg2Config = Cache.getWelcomeMsg2Config();
                        if (!TextUtils.isEmpty(welcomeMsg2Config))
                            discovery.setMessage(welcomeMsg2Config);
                        discovery.setCreateTime("0");
                        res.add(discovery);
                        KefuMessageRecordBean discovery1 = new KefuMessageRecordBean();
                        discovery1.setAvactor("");
                        discovery1.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
                        if (!TextUtils.isEmpty(welcomeMsg1Config))
                            discovery1.setMessage(welcomeMsg1Config);
                        discovery1.setCreateTime("0");
                        res.add(discovery1);
                        res.addAll(kefuMessageResult.getData());
                        // This runs once every 24 hours (86400 seconds), measured from the time
                        // stored under a fixed preference key. If the server returned records, a
                        // new pair stamped with the current time is added. The stored time is
                        // renewed even when no records came back. Example: a time stored 90 000 s
                        // ago gives 90000 ≥ 86400, so a new pair is added; a stored 0 always
                        // passes.
                        long kefuRecordTimeCache = Preferences.getLong("user_message_kefu_record", 0);
                        long currentTime = System.currentTimeMillis();
                        long diffTime = (currentTime - kefuRecordTimeCache) / 1000;
                        if (diffTime >= 86400L)
                        {
                            if (kefuMessageResult.getData() != null && kefuMessageResult.getData().size() > 0)
                            {
                                haveKefuRecord = true;
                                KefuMessageRecordBean discovery2 = new KefuMessageRecordBean();
                                discovery2.setAvactor("");
                                discovery2.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                                if (!TextUtils.isEmpty(welcomeMsg2Config))
                                    discovery2.setMessage(welcomeMsg2Config);
                                preKefuRecordTime1 = System.currentTimeMillis();
                                discovery2.setCreateTime(preKefuRecordTime1 + "");
                                res.add(discovery2);
                                KefuMessageRecordBean discovery3 = new KefuMessageRecordBean();
                                discovery3.setAvactor("");
                                discovery3.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
                                if (!TextUtils.isEmpty(welcomeMsg1Config))
                                    discovery3.setMessage(welcomeMsg1Config);
                                preKefuRecordTime2 = System.currentTimeMillis();
                                discovery3.setCreateTime(preKefuRecordTime2 + "");
                                res.add(discovery3);
                            }
                            Preferences.edit().putLong("user_message_kefu_record", System.currentTimeMillis()).commit();
                        }
                        else
                        {
                            // Inside the window, the pair is added again with its saved times
                            // while haveKefuRecord holds and nothing was deleted. Otherwise both
                            // flags reset, so after a delete the pair stays gone until the next
                            // window.
                            if (haveKefuRecord && !hadDeleted)
                            {
                                KefuMessageRecordBean discovery2 = new KefuMessageRecordBean();
                                discovery2.setAvactor("");
                                discovery2.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                                if (!TextUtils.isEmpty(welcomeMsg2Config))
                                    discovery2.setMessage(welcomeMsg2Config);
                                discovery2.setCreateTime(preKefuRecordTime1 + "");
                                res.add(discovery2);
                                KefuMessageRecordBean discovery3 = new KefuMessageRecordBean();
                                discovery3.setAvactor("");
                                discovery3.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
                                if (!TextUtils.isEmpty(welcomeMsg1Config))
                                    discovery3.setMessage(welcomeMsg1Config);
                                discovery3.setCreateTime(preKefuRecordTime2 + "");
                                res.add(discovery3);
                            }
                            else
                            {
                                haveKefuRecord = false;
                                hadDeleted = false;
                            }
                        }
                        // Sorts ascending by create time parsed as a long, so every create time
                        // must be a numeric string. A parse failure ends in onError, which logs
                        // and hides the progress dialog.
                        Collections.sort(res, new Comparator<OfficeMessageRecordBeanBase>()
                        {
                            @Override
                            public int compare(OfficeMessageRecordBeanBase o1, OfficeMessageRecordBeanBase o2)
                            {
                                return Long.parseLong(o1.getCreateTime()) > Long.parseLong(o2.getCreateTime()) ? 1 : -1;
                            }
                        });
                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<List<OfficeMessageRecordBeanBase>>()
                {

                    @Override
                    public void onNext(List<OfficeMessageRecordBeanBase> res)
                    {
                        // mRecyclerView is null once the views are unbound, so a late result only
                        // hides the progress dialog.
                        if (mRecyclerView != null)
                        {
                            mChatListAdapter.setListData(res);
                            if (needScroll)
                                mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.e("LiveRoomChatListDialog", e.getMessage());
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Built the same way as getkefuMessageRecord, but with one fixed welcome entry and at most one
     * daily entry, under its own preference key. It shares haveKefuRecord, preKefuRecordTime1 and
     * hadDeleted with the kefu path. The user id comes from Cache.getUserInfo, and there is no
     * token check.
     */
    public void getJiazuMessageRecord(final boolean needScroll)
    {
        DefaultRetrofitAPI.api().getJiazuMessageRecord(Cache.getUserInfo().getUserId(), 1L).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .map(new Function<JiazuMessageResult, List<OfficeMessageRecordBeanBase>>()
                {
                    @Override
                    public List<OfficeMessageRecordBeanBase> apply(JiazuMessageResult jiazuMessageResult) throws Exception
                    {
                        List<OfficeMessageRecordBeanBase> res = new ArrayList<>();

                        JiazuMessageRecordBean discovery = new JiazuMessageRecordBean();
                        discovery.setAvactor("");
                        discovery.setName(MyApplication.getApplication().getResources().getString(R.string.jiazu_name));
                        discovery.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
                        discovery.setCreateTime("0");
                        res.add(discovery);

                        res.addAll(jiazuMessageResult.getData());
                        long kefuRecordTimeCache = Preferences.getLong("user_message_jiazu_record", 0);
                        long currentTime = System.currentTimeMillis();
                        long diffTime = (currentTime - kefuRecordTimeCache) / 1000;
                        // Example: with the stored time 86 000 s ago, 86000 < 86400, so the
                        // earlier daily entry is added again instead of a new one.
                        if (diffTime >= 86400L)
                        {
                            if (jiazuMessageResult.getData() != null && jiazuMessageResult.getData().size() > 0)
                            {
                                haveKefuRecord = true;
                                JiazuMessageRecordBean discovery2 = new JiazuMessageRecordBean();
                                discovery2.setAvactor("");
                                discovery2.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                                discovery2.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
                                preKefuRecordTime1 = System.currentTimeMillis();
                                discovery2.setCreateTime(preKefuRecordTime1 + "");
                                res.add(discovery2);
                            }
                            // Renewed whether or not records came back, so the next daily entry
                            // waits a full 24 hours from this fetch.
                            Preferences.edit().putLong("user_message_jiazu_record", System.currentTimeMillis()).commit();
                        }
                        else
                        {
                            if (haveKefuRecord && !hadDeleted)
                            {
                                JiazuMessageRecordBean discovery2 = new JiazuMessageRecordBean();
                                discovery2.setAvactor("");
                                discovery2.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                                discovery2.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
                                discovery2.setCreateTime(preKefuRecordTime1 + "");
                                res.add(discovery2);
                            }
                            else
                            {
                                haveKefuRecord = false;
                                hadDeleted = false;
                            }
                        }

                        // Same ascending sort by numeric create time as the kefu list; the fixed
                        // entry's "0" keeps it at the top.
                        Collections.sort(res, new Comparator<OfficeMessageRecordBeanBase>()
                        {
                            @Override
                            public int compare(OfficeMessageRecordBeanBase o1, OfficeMessageRecordBeanBase o2)
                            {
                                return Long.parseLong(o1.getCreateTime()) > Long.parseLong(o2.getCreateTime()) ? 1 : -1;
                            }
                        });

                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<List<OfficeMessageRecordBeanBase>>()
                {

                    @Override
                    public void onNext(List<OfficeMessageRecordBeanBase> res)
                    {
                        if (mRecyclerView != null)
                        {
                            mChatListAdapter.setListData(res);
                            if (needScroll)
                                mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.e("LiveRoomChatListDialog", e.getMessage());
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Removes every pending poll, since a null token matches all of them, before the views go.
     * mRefreshRunnable can then no longer fire against unbound views.
     */
    @Override
    public void onDestroyView()
    {
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Avatar change for the other party. It redraws the whole one-to-one list, so it expects the
     * one-to-one adapter to exist.
     */
    @Subscribe
    public void onEvent(UpdateMessageListHead updateMessageListHead)
    {
        mChatC2CListAdapter.setLastAvatar(updateMessageListHead.getHeadUrl());
        mChatC2CListAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the static MessageFragment.chatId that every branch in this class reads. Being
     * static, it is shared across the process, and onDismiss resets it to 0.
     */
    public void setChatId(long chatId)
    {
        MessageFragment.chatId = chatId;
    }

    public void setChatName(String chatName)
    {
        this.userName = chatName;
    }

    public void setHeadUrl(String headUrl)
    {
        this.userHead = headUrl;
    }

    /**
     * IM history arrives here. The list is reversed in place, shown, and scrolled to its end. When
     * the event marks a deletion, the message that is now last is written back to the database.
     * The other party's name and avatar go on whichever side is not the current user, and the
     * conversation list is told to refresh.
     */
    @Subscribe
    public void onEvent(C2CMessagesListEntity c2CMessagesListEntity)
    {
        List<TIMMessage> timMessages = c2CMessagesListEntity.getTimMessages();
        if (timMessages != null && timMessages.size() > 0)
        {
            Collections.reverse(timMessages);
            mChatC2CListAdapter.setData(timMessages);
            mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
            if (c2CMessagesListEntity.isDelete())
            {
                IM1C2CChat im1C2CChat = transferTIMMessage(timMessages.get(timMessages.size() - 1));
                if (im1C2CChat.getData().getUserId() == Cache.getUserInfo().getUserId())
                {
                    im1C2CChat.getData().setToAvatar(userHead);
                    im1C2CChat.getData().setToNickName(userName);
                }
                else
                {
                    im1C2CChat.getData().setAvatar(userHead);
                    im1C2CChat.getData().setNickname(userName);
                }
                DBHelper.getIntance().updateMessage(im1C2CChat);
                EventBus.getDefault().post(new UpdateMessageListEvent());
            }
        }
        else if (c2CMessagesListEntity.isDelete())
        {
            // An empty result after a deletion clears the list and removes the whole conversation
            // from the database.
            mChatC2CListAdapter.clear();
            DBHelper.getIntance().deleteC2CPrivateMessage(MessageFragment.chatId);
            EventBus.getDefault().post(new DeleteUserMessageInDBEvent(MessageFragment.chatId));
        }
        hideProgressDialog();
    }


    /**
     * Parses the first element of a message back into IM1C2CChat. A text element gives its text,
     * and a custom element gives its bytes decoded with the platform default charset. Any other
     * element leaves the string null for the parser.
     */
    private IM1C2CChat transferTIMMessage(TIMMessage timMessage)
    {
        TIMElem elem = timMessage.getElement(0);
        String messageStr = null;
        if (elem instanceof TIMTextElem)
        {
            TIMTextElem trimTextElem = (TIMTextElem) elem;
            messageStr = trimTextElem.getText();
        }
        else if (elem instanceof TIMCustomElem)
        {
            byte[] data = ((TIMCustomElem) elem).getData();
            if (data != null && data.length > 0)
            {
                messageStr = new String(data);
            }
        }
        return UniJsonUtil.getInstance().parse(messageStr, IM1C2CChat.class);
    }

    /**
     * On ACTION_DOWN it collapses the keyboard and the emoji panel and returns true if either was
     * open, which consumes the touch. Every other action returns false.
     */
    public boolean onViewTouchListener(View root, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return resetSoftInputEmojiPanel();
        return false;
    }

    /**
     * Posts to the kefu endpoint and, on success, fetches again with a scroll so the sent text
     * appears. The text is not added to the list locally, so it only shows once that fetch
     * returns.
     */
    public void sendKefuMessage(String finalMessageStr)
    {
        DefaultRetrofitAPI.api().sendKefuMessage(Cache.getUserInfo().getUserId(), 0, finalMessageStr)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>()
                {
                    @Override
                    public void onSuccess(BaseResult s)
                    {
                        getkefuMessageRecord(true);
                    }
                });
    }


    /**
     * Posts to the jiazu endpoint and, on success, fetches the jiazu list again with a scroll, so
     * the sent text appears only after that fetch.
     */
    public void sendJiazuMessage(String finalMessageStr)
    {
        DefaultRetrofitAPI.api().sendJiazuMessage(Cache.getUserInfo().getUserId(), 1, finalMessageStr)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>()
                {
                    @Override
                    public void onSuccess(BaseResult s)
                    {
                        getJiazuMessageRecord(true);
                    }
                });
    }

    /**
     * canScrollVertically(1) is false when the list cannot move further down, that is, when its
     * last row is in view or all rows fit.
     */
    private boolean isKefuLastItemVisible()
    {
        return !mRecyclerView.canScrollVertically(1);
    }

    public void setmCloseInterface(CloseInterface closeInterface)
    {
        this.mCloseInterface = closeInterface;
    }

    @Override
    protected boolean useEventBus()
    {
        return true;
    }

    /**
     * Read only in initInputView, so it must be set before the view is built.
     */
    public void setLastMessage(String lastMessage)
    {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTime(long lastMessageTime)
    {
        this.lastMessageTime = lastMessageTime;
    }

    /**
     * Incoming one-to-one message. A message parsed to another user's id belongs to a different
     * conversation and is dropped; one that fails to parse is still added. Whether the list sat at
     * the bottom is checked before the add, and only in that case does it scroll to the new last
     * row.
     */
    @Subscribe
    public void onEvent(TIMMessage timMessage)
    {
        IM1C2CChat im1C2CChat = IMLiveKit.Companion.getInstance().getIM1C2CChatFromTIMMessage(timMessage);
        if (null != im1C2CChat && (null != im1C2CChat.getData()) && (MessageFragment.chatId != im1C2CChat.getData().getUserId()))
            return;

        mChatC2CListAdapter.setLastAvatar(userHead);
        boolean isBottoming = !mRecyclerView.canScrollVertically(1);
        mChatC2CListAdapter.add(timMessage);
        mChatC2CListAdapter.notifyDataSetChanged();
        if (isBottoming)
            mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);

    }

    /**
     * Receives every IM1C2CChat on the bus, including this class's own im1C2CChatDao posts. Those
     * carry the current user's id, so the chatId check drops them unless chatId equals that id.
     * Types 5 and 6 are the values the blacklist handler sends for block and unblock. Type 6
     * starts a new privilege check, and other types from the peer update its name and avatar.
     */
    @Subscribe
    public void onEvent(IM1C2CChat im1C2CChat)
    {
        if (MessageFragment.chatId > 0)
        {
            if (null == im1C2CChat.getData())
                return;
            if (MessageFragment.chatId != im1C2CChat.getData().getUserId())
                return;
            IM1C2CChat.IM1C2CChatData data = im1C2CChat.getData();
            if (data.getType() == 5)
            {
                privilegeCode = -300042;   //设置了拉黑
            }
            else if (data.getType() == 6)
            {
                privilegeCode = -1;
                checkPrivilegeChat();
            }
            else
            {
                if (im1C2CChat.getData().getUserId() != Cache.getUserInfo().getUserId())
                {
                    userHead = im1C2CChat.getData().getAvatar();
                    userName = im1C2CChat.getData().getNickname();
                }
            }
        }
    }

    /**
     * The OpenChatListEvent is posted while chatId still holds the closing chat. Then chatId goes
     * back to 0 and both templates are replaced, so the next open starts from new ones filled in
     * by initInputView.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        EventBus.getDefault().post(new OpenChatListEvent(MessageFragment.chatId, true));
        MessageFragment.chatId = 0;
        SwitchSchedulers.unsubscribe(checkPrivateDisposable);
        if (editText != null)
            editText.setText("");
        im1C2CChat = new IM1C2CChat();
        im1C2CChatDao = new IM1C2CChat();
        super.onDismiss(dialog);
    }

    /**
     * Acts only for the open chat. It updates privilegeCode: a direct code when blocked, or a new
     * check when unblocked. It then sends the template to the peer as an online message, empty and
     * stamped with the current time, with type 5 for a block or 6 for an unblock. Finally it asks
     * the conversation list to refresh.
     */
    @Subscribe
    public void onEvent(BlackListChangeEvent blackListChangeEvent)
    {
        if (blackListChangeEvent.getTargetId() == MessageFragment.chatId)
        {
            if (blackListChangeEvent.isBlack())
            {
                privilegeCode = -300043;
            }
            else
            {
                privilegeCode = -1;
                checkPrivilegeChat();
            }
            // Writing 5 or 6 into the shared template is why sendMessage sets the type back to 4
            // before each send.
            im1C2CChat.getData().setMessage("");
            im1C2CChat.getData().setMessageTime(System.currentTimeMillis());
            im1C2CChat.getData().setType(blackListChangeEvent.isBlack() ? 5 : 6);
            IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(MessageFragment.chatId), im1C2CChat);
            EventBus.getDefault().post(new UpdateMessageListEvent());
        }
    }

    /**
     * Called after the system-message dialog is closed from its right toolbar button.
     */
    public interface CloseInterface
    {
        void close();
    }
}
