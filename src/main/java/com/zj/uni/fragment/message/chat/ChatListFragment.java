/*
 * Runs one chat screen in three modes chosen by the numeric chatId passed as the first argument.
 * The customer-service channel (-2) and the family-service channel (-3) get their records from the
 * presenter, refresh them on a repeating timer, and show a draggable contact button. The
 * system-message screen (110) is read-only, and positive peer ids are private chats over the
 * Tencent IM SDK, where every message is a text element holding a JSON-serialized IM1C2CChat.
 * initEventAndData reads the arguments, picks one of the two adapters, wires the input, emoji
 * panel and contact button, then loads data. EventBus handlers receive IM login results, fetched
 * histories, incoming messages and blacklist changes. They share privilegeCode with sendMessage,
 * which uses it to decide whether a private message may go out.
 */
package com.zj.uni.fragment.message.chat;

import android.Manifest;
import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.entity.UpdateMessageListHead;
import com.zj.uni.event.BlackListChangeEvent;
import com.zj.uni.event.DeleteUserMessageInDBEvent;
import com.zj.uni.liteav.ui.widget.utils.RomUtils;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.JiazuMessageRecordBean;
import com.zj.uni.support.data.KefuMessageRecordBean;
import com.zj.uni.support.data.OfficeMessageRecordBeanBase;
import com.zj.uni.support.data.RoomItem;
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
import com.zj.uni.support.result.JiazuMessageResult;
import com.zj.uni.support.result.KefuMessageResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DebugUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StatusBarHeightUtil;
import com.zj.uni.support.util.UniJsonUtil;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.NetUtil;
import com.zj.uni.utils.filter.TextLengthFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.zj.uni.fragment.message.MessageFragment.chatId;

/**
 * Implements the contract's view callbacks, which the presenter calls with service records, send
 * results and system config; presenter, mParameters, _mActivity and mImmersionBar are inherited
 * from MVPBaseFragment.
 */
public class ChatListFragment extends MVPBaseFragment<ChatListContract.View, ChatListPresenter> implements ChatListContract.View {

    private final static String TAG = "ChatListFragment";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_emoji_container)
    LinearLayout mEmoJiContainer;
    @BindView(R.id.et_text)

    EditText editText;
    @BindView(R.id.v_input_area)
    View inputArea;
    @BindView(R.id.line_input)
    View inputLine;

    @BindView(R.id.iv_emoji)
    ImageView mEmoJiView;
    @BindView(R.id.emojiViewPager)
    MuiltsViewPager emojiViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;

    @BindView(R.id.tv_btnSendMsg)
    RoundTextView tvBtnSendMsg;

    /**
     * Used to force the soft keyboard closed or open when the emoji button swaps between the
     * keyboard and the emoji panel.
     */
    private InputMethodManager imm;

    /**
     * True while the user has asked for the emoji panel instead of the keyboard; the keyboard
     * listener reads it when the keyboard closes to decide whether the panel should take its
     * place.
     */
    private boolean isShowEmoji;
    /**
     * Tracks whether the soft keyboard is up, as reported by the ImmersionBar keyboard listener or
     * set just before the keyboard is requested; showEmojiKeyboard shows the panel at once only
     * when this is false.
     */
    private boolean keyboardisActive;

    /**
     * Only one of the two adapters is created, chosen by the sign of chatId: ChatListAdapter for
     * negative ids, ChatC2CListAdapter otherwise (110 included). Code that uses one of them
     * without a null check relies on chatId having the matching sign.
     */
    private ChatListAdapter mChatListAdapter;
    private ChatC2CListAdapter mChatC2CListAdapter;

    /**
     * 联系客服
     */
    private final String KEFU_PHONE_NUMBER = "";
    /**
     * WeChat id that the contact button's copy icon puts on the clipboard in the customer-service
     * channel (-2).
     */
    private final String KEFU_WEIXIN = "unikefu";

    /**
     * 联系家族客服
     */
    private String phoneNumber;
    /**
     * Contact details used by the call and copy icons; set from the constants for -2, and for -3
     * from the system config result or the JIAZU fallbacks on error.
     */
    private String wxNumber;
    private final String JIAZU_PHONE_NUMBER = "";
    /**
     * Fallback WeChat id for the family-service channel, used only when the system config query
     * fails.
     */
    private final String JIAZU_WEIXIN = "unijiazu";

    private String userName;
    private String userHead;
    /**
     * Gate for private sends: 0 allows a normal send and -300091 allows a local-only send; the
     * codes -500075, -300042, -300043 and -500087 each show their own toast; any other value, such
     * as -1 set while a re-check is running, makes sendMessage ask the presenter to check the
     * privilege again.
     */
    private int privilegeCode;
    /**
     * True when privilegeCode is -300091; the history is then read from and deleted in the local
     * DB, and new messages are not sent over IM.
     */
    private boolean isRobot;

    /**
     * Template serialized into every outgoing text element. Its type is 4 for typed text, but
     * blacklist handling reuses it with 5 or 6, so each send sets the type again.
     */
    private IM1C2CChat im1C2CChat = new IM1C2CChat();
    /**
     * Copy of the outgoing data that is posted on EventBus after each send or resend, carrying the
     * robot flag; this fragment's own IM1C2CChat handler also gets it but returns early, because
     * its userId is the current user's, not chatId (unless the two are equal).
     */
    private IM1C2CChat im1C2CChatDao = new IM1C2CChat();

    /**
     * Stores the varargs as one serializable array under "fragment_args". initEventAndData expects
     * a Long chatId at index 0, and optionally a user name String at 1 and an avatar URL String at
     * 2; initTitle reads index 1 without a length check for peer ids, so private-chat callers must
     * pass at least two values.
     */
    public static ChatListFragment newInstance(Object... params) {
        Bundle args = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        args.putSerializable("fragment_args", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Destroys the activity's own immersion bar before building this fragment's one, so only this
     * setup of a white status bar, dark font and pan-style keyboard handling applies. An
     * IllegalArgumentException from the library is swallowed and leaves the bar unconfigured.
     */
    @Override
    protected void initImmersionBar() {
        try {
            if (((BaseActivity) _mActivity).getmImmersionBar() != null)
                ((BaseActivity) _mActivity).getmImmersionBar().destroy();
            mImmersionBar = ImmersionBar.with(_mActivity);
            mImmersionBar.navigationBarWithKitkatEnable(false)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                        // Keyboard shown: the emoji panel yields to it, the icon goes back to the
                        // expression image, and the list jumps to its last row so the newest
                        // message stays above the keyboard.
                        if (isPopup) {
                            setEmojiShow(false);
                            keyboardisActive = true;
                            mEmoJiContainer.setVisibility(View.GONE);
                            mEmoJiView.setImageResource(R.mipmap.ic_expression);
                            // On Vivo ROMs the input area is hidden and the focus request plus
                            // scroll are posted to run after the next layout pass of that view,
                            // instead of running at once.
                            if (RomUtils.isVivo()) {
                                inputArea.setVisibility(View.GONE);
                                inputArea.post(() -> {
                                    editText.requestFocus();
                                    if (mChatListAdapter != null) {
                                        mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                                    } else if (mChatC2CListAdapter != null) {
                                        mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                                    }
                                });
                            } else {
                                if (mChatListAdapter != null) {
                                    mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                                } else if (mChatC2CListAdapter != null) {
                                    mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                                }
                            }
                        } else {
                            // Keyboard hidden: if showEmojiKeyboard set isShowEmoji before forcing
                            // the keyboard closed, the panel appears in the space the keyboard
                            // freed, giving the swap effect.
                            keyboardisActive = false;
                            if (isShowEmoji) {
                                mEmoJiContainer.setVisibility(View.VISIBLE);
                                if (mChatC2CListAdapter != null) {
                                    mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                                }
                            }
                        }
                    })
                    .statusBarColorInt(Color.WHITE)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } catch (IllegalArgumentException ignore) {

        }
    }

    /**
     * The order matters here: chatId must be stored before initTitle, initInputView, the adapter
     * choice, setAnimation and loadData, because each of them branches on it.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        DebugUtils.assertNotNull(mParameters, "参数不能为空！");
        // chatId is the static field imported from MessageFragment, so it is shared with that
        // class and reset to 0 by destroy().
        chatId = (Long) mParameters[0];
        if (chatId == -2) {
            phoneNumber = KEFU_PHONE_NUMBER;
            wxNumber = KEFU_WEIXIN;
        } else if (chatId == -3) {
            // The family channel's phone and WeChat id arrive asynchronously through
            // onGetQuerySystemConfigByTypeSuccess or onGetQuerySystemConfigByTypeError; until then
            // both fields are null.
            presenter.getQuerySystemConfigByType(1);
        }
        if (mParameters.length > 1) {
            userName = (String) mParameters[1];
        }
        if (mParameters.length > 2) {
            userHead = (String) mParameters[2];
        }

        // For a peer id, builds the sender/receiver payload once from the cached user info; both
        // templates are given the same chatData object, and every send later only changes its
        // message, time, type and flags.
        if (chatId > 0) {
            IM1C2CChat.IM1C2CChatData chatData = new IM1C2CChat.IM1C2CChatData();
            chatData.setUserId(Cache.getUserInfo().getUserId());
            chatData.setUserLevel((int) Cache.getUserInfo().getUserLevel());
            chatData.setAnchorLevel((int) Cache.getUserInfo().getAnchorLevel());
            chatData.setNickname(Cache.getUserInfo().getNickName());
            chatData.setAvatar(Cache.getUserInfo().getBigAvatarUrl());
            chatData.setReceiveId(chatId);
            // The peer's nickname goes through the same sensitive-word replacement as outgoing
            // text before it is stored in the payload.
            chatData.setToNickName(SensitiveWordUtil.getInstance().replace(userName));
            chatData.setToAvatar(userHead);
            chatData.setType(4);
            im1C2CChat.setData(chatData);
            im1C2CChatDao.setData(chatData);
        }

        initTitle();

        initInputView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent setData, remove and notifyItemChanged calls redraw
        // rows directly without change animations.
        mRecyclerView.setItemAnimator(null);
        if (chatId < 0) {
            mChatListAdapter = new ChatListAdapter(chatId);
            mChatListAdapter.setContext(_mActivity);
            mChatListAdapter.setOnDeleteMessageInterface(new ChatListAdapter.OnDeleteMessageInterface() {
                @Override
                public void OnDelete(OfficeMessageRecordBeanBase recordBeanBase) {
                    // Removes the row locally at once, then asks the presenter to delete it on the
                    // server, choosing the call by record type.
                    mChatListAdapter.listData.remove(recordBeanBase);
                    mChatListAdapter.notifyDataSetChanged();
                    if (recordBeanBase instanceof KefuMessageRecordBean) {
                        presenter.deleteKefuMessage(recordBeanBase.getId());
                    } else {
                        presenter.deleteJiazuMessage(recordBeanBase.getId());
                    }
                    // If the deleted row is one of the welcome texts, hadDeleted makes later
                    // refreshes stop re-inserting the repeated welcome entries for the rest of the
                    // current 24-hour window.
                    if (recordBeanBase.getMessage().equals(Cache.getWelcomeMsg2Config())
                            || recordBeanBase.getMessage().equals(Cache.getWelcomeMsg1Config())
                            || recordBeanBase.getMessage().equals(MyApplication.getApplication().getResources().getString(R.string.jiazu_1))) {
                        hadDeleted = true;
                    }
                }
            });
            mRecyclerView.setAdapter(mChatListAdapter);
        } else {
            mChatC2CListAdapter = new ChatC2CListAdapter(chatId);
            mChatC2CListAdapter.setContext(_mActivity);
            mChatC2CListAdapter.setOnDeleteMessageInterface(new ChatC2CListAdapter.OnDeleteMessageInterface() {
                @Override
                public void OnDelete(TIMMessage timMessage) {
                    // Robot conversations live in the local DB keyed by message time, so the time
                    // is parsed back out of the JSON payload; the other conversations are deleted
                    // through the IM SDK. In both cases the adapter then drops the row, and in the
                    // robot case the conversation list is told to refresh.
                    IM1C2CChat chat = transferTIMMessage(timMessage);
                    if (isRobot) {
                        DBHelper.getIntance().deleteC2CPrivateMessageByMessageTime(chat.getData().getMessageTime());
                        EventBus.getDefault().post(new UpdateMessageListEvent());
                    } else {
                        IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(timMessage);
                    }

                    mChatC2CListAdapter.remove(timMessage);
                }

                @Override
                public void reSendC2CCustomMessage(int currentPosition, TIMMessage message, String textMessage) {
                    if (privilegeCode != 0) {
                        PromptUtils.getInstance().showShortToast("请稍后重试");
                        return;
                    }
                    mChatC2CListAdapter.remove(message);
                    IMLiveKit.Companion.getInstance().deleteC2CCustomMessage(message);
                    im1C2CChat.getData().setType(4);
                    textMessage = SensitiveWordUtil.getInstance().replace(textMessage);
                    im1C2CChatDao.getData().setMessage(textMessage);
                    TIMMessage timMessageNew = new TIMMessage();
                    // TIMMessage.timestamp() is in seconds and the payload stores milliseconds, so
                    // 1700000000 becomes 1700000000000.
                    im1C2CChat.getData().setMessageTime(timMessageNew.timestamp() * 1000);
                    im1C2CChatDao.getData().setMessageTime(timMessageNew.timestamp() * 1000);
                    try {
                        TIMTextElem textElem = new TIMTextElem();
                        im1C2CChat.getData().setResend(true);
                        textElem.setText(UniJsonUtil.getInstance().toJsonString(im1C2CChat));
                        timMessageNew.addElement(textElem);
                    } catch (Exception e) {
                        return;
                    }
                    // Computed before the new message is in the adapter, so this index points at
                    // the row that was last after the failed one was removed.
                    int currentPositionNew = mChatC2CListAdapter.getDataSize() - 1;
                    im1C2CChatDao.getData().setRobot(false);
                    setPrivilegeCode(0, currentPositionNew, timMessageNew);
                    EventBus.getDefault().post(im1C2CChatDao);
                }
            });
            mRecyclerView.setAdapter(mChatC2CListAdapter);
            mChatC2CListAdapter.setLastAvatar(userHead);
        }

        initEmoJiContainer();
        setAnimation();

        // System messages and both service channels load at once. A peer chat starts by assuming
        // privilege code 0, which also loads the history because the new adapter is empty.
        if (chatId == 110 || chatId == -2 || chatId == -3) {
            isRobot = false;
            loadData();
        } else
            setPrivilegeCode(0);
    }

    /**
     * Also sets isRobot from the code (true only for -300091) and loads the history when the
     * private adapter holds nothing yet; it dereferences mChatC2CListAdapter, so it needs a
     * non-negative chatId.
     */
    public void setPrivilegeCode(int code) {
        this.privilegeCode = code;
        this.isRobot = code == -300091;
        if (mChatC2CListAdapter.getDataSize() == 0) {
            loadData();
        }
    }

    /**
     * Sends the given message only when the new code is 0; any other code just records the state
     * and leaves the message unsent.
     */
    public void setPrivilegeCode(int code, int currentPosition, TIMMessage timMessage) {
        setPrivilegeCode(code);
        if (code == 0) {
            sendC2CCustomMessage(currentPosition, timMessage);
        }
    }

    /**
     * Sizes the emoji panel to the stored keyboard height, so swapping the keyboard for the panel
     * keeps the input bar at the same height, and clears any pending panel request.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        isShowEmoji = false;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEmoJiContainer.getLayoutParams();
        layoutParams.height = KeyboardUtil.getKeyboardHeight(getContext());
        mEmoJiContainer.setLayoutParams(layoutParams);
    }

    /**
     * Builds the emoji pages from an EmoJiHelper tied to editText and links the page indicator to
     * the pager.
     */
    private void initEmoJiContainer() {
        EmoJiHelper emoJiHelper = new EmoJiHelper(1, getContext(), editText);
        EmoJiContainerAdapter emoJiContainerAdapter = new EmoJiContainerAdapter(emoJiHelper.getPagers());
        emojiViewPager.setAdapter(emoJiContainerAdapter);
        mCircleIndicator.setViewPager(emojiViewPager);

        // Taps that CustomClickListener reports as fast clicks (threshold 200) land in the empty
        // onFastClick and are ignored, so quick double taps do not toggle the panel twice.
        mEmoJiView.setOnClickListener(new CustomClickListener(200) {
            @Override
            protected void onSingleClick(View view) {
                if (isShowEmoji) {
                    hideEmojiKeyboard();
                } else {
                    showEmojiKeyboard();
                }
            }

            @Override
            protected void onFastClick(View view) {
            }
        });

        // A finger-down on the list closes the keyboard and the emoji panel and resets both flags;
        // returning false leaves the event to the RecyclerView, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = _mActivity.getCurrentFocus();
                    if (view != null) {
                        KeyboardUtil.hideKeyboard(view);
                        view.clearFocus();
                    }
                    isShowEmoji = false;
                    keyboardisActive = false;
                    mEmoJiContainer.setVisibility(View.GONE);
                    mEmoJiView.setImageResource(R.mipmap.ic_expression);
                }
                return false;
            }
        });
    }

    /**
     * If the keyboard is not up, the panel appears at once; otherwise it appears when the keyboard
     * listener reports the keyboard closing, because isShowEmoji is set to true here.
     */
    public void showEmojiKeyboard() {
        LogUtils.e(TAG, "showEmojiKeyboard()");
        if (!keyboardisActive) {
            mEmoJiContainer.setVisibility(View.VISIBLE);
            if (mChatC2CListAdapter != null) {
                mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
            }
        }
        mEmoJiView.setImageResource(R.mipmap.ic_keyboard);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        if (mChatC2CListAdapter != null) {
            mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
        }
        setEmojiShow(true);
    }

    /**
     * Marks the keyboard active before it actually appears; the panel itself is hidden by the
     * keyboard listener's popup branch once the keyboard is shown.
     */
    private void hideEmojiKeyboard() {
        LogUtils.e(TAG, "hideEmojiKeyboard()");
        keyboardisActive = true;
        mEmoJiView.setImageResource(R.mipmap.ic_expression);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);//显示软键盘
        setEmojiShow(false);
    }

    private void setEmojiShow(boolean isShow) {
        isShowEmoji = isShow;
    }

    /**
     * True when the list cannot scroll further down, which is also the case when all rows fit on
     * screen; the refresh runnable uses it so polling scrolls to the bottom only if the user is
     * already there.
     */
    private boolean isKefuLastItemVisible() {
        boolean isLast = false;
        if (!mRecyclerView.canScrollVertically(1)) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * Screen 110 is read-only, so its input area and divider are hidden; every other screen gets
     * send-on-IME-action, the input filters and the send button's colour toggle.
     */
    private void initInputView() {
        if (chatId != 110) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returns true for every editor action, so the IME never runs its default
                    // handling; only the send action triggers sendMessage.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {//发送动作
                        sendMessage();
                    }
                    return true;
                }
            });
            // The filters run in array order: the custom filter first cuts any inserted chunk to
            // 400 characters, then TextLengthFilter applies its own 400 limit to the whole field.
            InputFilter[] filters = new InputFilter[]{getInputFilterEmoji(),
                    new TextLengthFilter(400, "")};

            editText.setFilters(filters);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In practice true whenever the field is non-empty after the change: the
                    // button turns purple with text and grey when the field is emptied.
                    if (count > 0 || s.length() > 0) {
                        tvBtnSendMsg.getDelegate().setBackgroundColor(Color.parseColor("#7C78F8"));
                    } else {
                        tvBtnSendMsg.getDelegate().setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            inputArea.setVisibility(View.GONE);
            inputLine.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a copy of the inserted text cut to 400 characters. If the source is Spanned, its
     * spans are copied onto a SpannableString, so the spans are kept on the copy that replaces the
     * source.
     */
    public InputFilter getInputFilterEmoji() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.length() > 400) {
                    source = source.subSequence(0, 400);
                }
                StringBuffer buffer = new StringBuffer(source);

                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end,
                            null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }

            }
        };
    }

    /**
     * The checks run in order: no network (state -1) and empty trimmed text each abort with a
     * toast. The text then goes through the sensitive-word filter and is routed by chatId. The
     * service channels send through the presenter and clear the field at once, and private chats
     * are gated by privilegeCode.
     */
    private void sendMessage() {
        if (NetUtil.getNetWorkState(MyApplication.getApplication()) == -1) {
            PromptUtils.getInstance().showShortToast("网络连接不可用");
            return;
        }
        String msg = editText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            PromptUtils.getInstance().showShortToast("内容不能为空");
        } else {
            msg = SensitiveWordUtil.getInstance().replace(msg);
            if (chatId == -2) {
                presenter.sendKefuMessage(msg);
                editText.setText("");
            } else if (chatId == -3) {
                presenter.sendJiazuMessage(msg);
                editText.setText("");
            } else {
                if (privilegeCode == -500075) {
                    PromptUtils.getInstance().showShortToast("私信功能暂时维护中");
                } else if (privilegeCode == -300042) {
                    PromptUtils.getInstance().showShortToast("你已被Ta加入黑名单");
                } else if (privilegeCode == -300043) {
                    PromptUtils.getInstance().showShortToast("Ta已被你加入黑名单");
                } else if (privilegeCode == -500087) {
                    PromptUtils.getInstance().showShortToast("您的私信已被冻结，请联系客服～");
                } else if (privilegeCode == 0 || privilegeCode == -300091) {

                    im1C2CChat.getData().setResend(false);
                    im1C2CChat.getData().setMessage(msg);
                    im1C2CChat.getData().setType(4);
                    im1C2CChatDao.getData().setMessage(msg);
                    TIMMessage timMessage = new TIMMessage();
                    im1C2CChat.getData().setMessageTime(timMessage.timestamp() * 1000);
                    im1C2CChatDao.getData().setMessageTime(timMessage.timestamp() * 1000);
                    try {
                        TIMTextElem textElem = new TIMTextElem();
                        textElem.setText(UniJsonUtil.getInstance().toJsonString(im1C2CChat));
                        timMessage.addElement(textElem);
                    } catch (Exception e) {
                        return;
                    }
                    mChatC2CListAdapter.add(timMessage);
                    int currentPosition = mChatC2CListAdapter.getDataSize() - 1;

                    mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);

                    // With -300091 nothing goes over IM: only the copy flagged as robot is posted.
                    // With 0 the message is sent, and its row is refreshed when the result comes
                    // back.
                    if (privilegeCode == -300091) {
                        im1C2CChatDao.getData().setRobot(true);
                    } else {
                        im1C2CChatDao.getData().setRobot(false);
                        setPrivilegeCode(0, currentPosition, timMessage);
                    }
                    EventBus.getDefault().post(im1C2CChatDao);

                    editText.setText("");
                } else {
                    presenter.checkPrivilege(chatId);
                    PromptUtils.getInstance().showShortToast("请稍后重试");
                }
            }
        }
    }

    /**
     * Sends to the peer whose id is chatId. On success or error, a resent message (resend flag in
     * its payload) is added to the adapter only now, and the copy is posted. notifyItemChanged
     * then rebinds the original row so it reflects the send result; errors also show a toast.
     */
    private void sendC2CCustomMessage(int currentPosition, TIMMessage timMessage) {
        IMLiveKit.Companion.getInstance().sendC2CCustomMessage(String.valueOf(chatId), timMessage, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                // The cast holds because every message built in this class carries exactly one
                // text element at index 0.
                TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
                IM1C2CChat im1C2CChat = UniJsonUtil.getInstance().parse(textElem.getText(), IM1C2CChat.class);
                if (im1C2CChat != null && im1C2CChat.getData() != null && im1C2CChat.getData().isResend()) {
                    mChatC2CListAdapter.add(timMessage);
                    mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                    im1C2CChatDao.getData().setRobot(false);
                    EventBus.getDefault().post(im1C2CChatDao);
                }
                mChatC2CListAdapter.notifyItemChanged(currentPosition);
            }

            @Override
            public void onError(int code, String desc) {
                TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
                IM1C2CChat im1C2CChat = UniJsonUtil.getInstance().parse(textElem.getText(), IM1C2CChat.class);
                if (im1C2CChat != null && im1C2CChat.getData() != null && im1C2CChat.getData().isResend()) {
                    mChatC2CListAdapter.add(timMessage);
                    mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
                    im1C2CChatDao.getData().setRobot(false);
                    EventBus.getDefault().post(im1C2CChatDao);
                }
                mChatC2CListAdapter.notifyItemChanged(currentPosition);
                PromptUtils.getInstance().showShortToast("消息发送失败，请重新发送");
            }
        });
    }

    /**
     * The three fixed ids get fixed titles and no menu button; peer chats use the name from
     * argument index 1 and show the "more" button, which opens the user menu.
     */
    private void initTitle() {
        if (chatId == 110) {
            toolbarTitle.setText("系统消息");
            toolbarRight.setVisibility(View.GONE);
        } else if (chatId == -2) {
            toolbarTitle.setText("在线客服");
            toolbarRight.setVisibility(View.GONE);
        } else if (chatId == -3) {
            toolbarTitle.setText("家族客服");
            toolbarRight.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText((String) mParameters[1]);
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setImageResource(R.mipmap.icon_more);
        }
    }

    /**
     * Stops the refresh timer, resets the shared static chatId to 0 so other screens no longer see
     * this conversation as open, and closes the host activity.
     */
    private void destroy() {
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
        chatId = 0;
        _mActivity.finish();
    }

    /**
     * Cancels a pending refresh, so the polling runnable does not fire after the fragment is torn
     * down.
     */
    @Override
    public void onDestroy() {
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
        super.onDestroy();
    }

    /**
     * Shows the progress dialog; it is hidden by whichever handler receives the data. The service
     * channels fetch with scrolling enabled and start the 9-second poll;
     * removeCallbacksAndMessages(null) first means repeated calls never stack several pollers.
     */
    private void loadData() {
        showProgressDialog();
        if (chatId == 110) {
            getC2CMessageList();
        } else if (chatId == -2) {
            presenter.getkefuMessageRecord(true);
            mRefreshHandler.removeCallbacksAndMessages(null);
            mRefreshHandler.postDelayed(mRefreshRunnable, REFRESH_TIME_DELAY);
        } else if (chatId == -3) {
            presenter.getJiazuMessageRecord(true);
            mRefreshHandler.removeCallbacksAndMessages(null);
            mRefreshHandler.postDelayed(mRefreshRunnable, REFRESH_TIME_DELAY);
        } else {
            getC2CMessageList();
        }
    }

    /**
     * Robot chats rebuild TIMMessages from the local DB rows, each row serialized back into one
     * text element, and scroll to the bottom after 100 ms so the new rows are laid out first.
     * Otherwise the history is requested from IM only if login has succeeded; it arrives as a
     * C2CMessagesListEntity event, and a later successful login retries through
     * TXIMLoginResultEvent.
     */
    private void getC2CMessageList() {
        if (isRobot) {
            List<IM1C2CChat> chatList = DBHelper.getIntance().getC2CPrivateMessageList(chatId);
            List<TIMMessage> timMessageList = new ArrayList<>(chatList.size());
            for (IM1C2CChat chat : chatList) {
                TIMMessage timMessage = new TIMMessage();
                try {
                    TIMTextElem textElem = new TIMTextElem();
                    textElem.setText(
                            UniJsonUtil.getInstance().toJsonString(chat));
                    timMessage.addElement(textElem);
                } catch (Exception e) {
                }
                timMessageList.add(timMessage);
            }
            if (timMessageList.size() > 0) {
                mChatC2CListAdapter.setData(timMessageList);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);//滚到底部方法
                    }
                }, 100);
            }
            hideProgressDialog();
        } else {
            if (IMLiveKit.Companion.getInstance().getmIMMessageMgr().isLoginSuccess()) {
                IMLiveKit.Companion.getInstance().getmIMMessageMgr().getC2CMessageList(String.valueOf(chatId), false);
            }
        }
    }

    /**
     * Retry point for the history request that getC2CMessageList skips while the IM login is not
     * yet complete.
     */
    @Subscribe
    public void onEvent(TXIMLoginResultEvent event) {
        if (event.isSuccess()) {
            getC2CMessageList();
        }
    }

    @Subscribe
    public void systemMsgNotify(Object sysMsg) {
        if (chatId != 110) {
            return;
        }
    }


    @Subscribe
    public void officaMsgNotify(Object offica) {
        if (chatId != -2) {
            return;
        }
    }

    @Subscribe
    public void chatMsgNotify(RoomItem chatMsg) {
        if (chatId <= 0) {
            return;
        }
        if (chatId != chatMsg.getUserId()) {
            return;
        }
    }

    /**
     * Updates the peer avatar shown on incoming rows and redraws every row with it.
     */
    @Subscribe
    public void onEvent(UpdateMessageListHead messageListHead) {
        mChatC2CListAdapter.setLastAvatar(messageListHead.getHeadUrl());
        mChatC2CListAdapter.notifyDataSetChanged();
    }

    /**
     * The list is reversed in place before it is shown, so its last element is the one this class
     * treats as newest, both for scrolling and for the conversation summary below.
     */
    @Subscribe
    public void onEvent(C2CMessagesListEntity c2CMessagesListEntity) {
        List<TIMMessage> timMessages = c2CMessagesListEntity.getTimMessages();
        if (timMessages != null && timMessages.size() > 0) {
            Collections.reverse(timMessages);
            mChatC2CListAdapter.setData(timMessages);
            if (!c2CMessagesListEntity.isDelete()) new Handler().postDelayed(new Runnable() {
                public void run() {
                    mRecyclerView.scrollToPosition(mChatC2CListAdapter.getItemCount() - 1);//滚到底部方法
                }
            }, 100);
            // After a deletion, the now-last message becomes the conversation summary in the DB.
            // The peer's name and avatar go on the "to" side when the current user sent it and on
            // the sender side otherwise, and the message list is told to refresh.
            if (c2CMessagesListEntity.isDelete()) {
                IM1C2CChat chat = transferTIMMessage(timMessages.get(timMessages.size() - 1));
                //设置信息列表内容
                if (chat.getData().getUserId() == Cache.getUserInfo().getUserId()) {
                    chat.getData().setToAvatar(userHead);
                    chat.getData().setToNickName(userName);
                } else {
                    chat.getData().setAvatar(userHead);
                    chat.getData().setNickname(userName);
                }
                DBHelper.getIntance().updateMessage(chat);
                EventBus.getDefault().post(new UpdateMessageListEvent());
            }
        } else {
            // An empty result after a deletion means the conversation is gone: the adapter is
            // cleared, its DB rows are deleted and listeners are told to drop the conversation
            // from the list.
            if (c2CMessagesListEntity.isDelete()) {
                mChatC2CListAdapter.clear();
                DBHelper.getIntance().deleteC2CPrivateMessage(chatId);
                //更新私信列表
                EventBus.getDefault().post(new DeleteUserMessageInDBEvent(chatId));
            }
        }
        hideProgressDialog();
    }

    /**
     * Reads only the first element: text elements give their text, and custom elements give their
     * bytes decoded with the platform default charset; any other element, or empty custom data,
     * passes null to the JSON parser.
     */
    private IM1C2CChat transferTIMMessage(TIMMessage timMessage) {
        TIMElem timElem = timMessage.getElement(0);
        String msgStr = null;
        if (timElem instanceof TIMTextElem) {
            msgStr = ((TIMTextElem) timElem).getText();
        } else if (timElem instanceof TIMCustomElem) {
            byte[] msgByte = ((TIMCustomElem) timElem).getData();
            if (msgByte != null && msgByte.length > 0) {
                msgStr = new String(msgByte);
            }
        }
        return UniJsonUtil.getInstance().parse(msgStr, IM1C2CChat.class);
    }

    /**
     * Poll interval for the service channels, in milliseconds (9 s).
     */
    private int REFRESH_TIME_DELAY = 9000;

    /**
     * Creation times given to the repeated welcome entries when they are first added in a 24-hour
     * window; later polls in the same window reuse them so the entries keep their place in the
     * sorted list.
     */
    private long preKefuRecordTime1;
    private long preKefuRecordTime2;
    /**
     * Shared by the customer-service and family-service handlers: haveKefuRecord says the repeated
     * welcome was added in this fragment instance, and hadDeleted says the user deleted a welcome
     * row since then.
     */
    private boolean haveKefuRecord = false;//是否有客服消息
    private boolean hadDeleted = false;//是否删过客服消息

    private Handler mRefreshHandler = new Handler();
    /**
     * Each tick refreshes the active channel, asking for a scroll only when the user is already at
     * the bottom, so reading older messages is not interrupted. It then reschedules itself;
     * removing pending callbacks first keeps a single tick queued.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (isKefuLastItemVisible()) {
                if (chatId == -2)
                    presenter.getkefuMessageRecord(true);
                else if (chatId == -3)
                    presenter.getJiazuMessageRecord(true);
            } else {
                if (chatId == -2)
                    presenter.getkefuMessageRecord(false);
                else if (chatId == -3)
                    presenter.getJiazuMessageRecord(false);
            }
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            mRefreshHandler.postDelayed(this, REFRESH_TIME_DELAY);//重复执行
        }
    };

    /**
     * Builds the displayed list from two fixed welcome entries with creation time "0", so they
     * sort to the top, followed by the server records. The welcome texts come from the cached
     * config; when a text is empty, its entry has no message set.
     */
    @Override
    public void onGetkefuMessageRecordSuccess(final KefuMessageResult bean, final boolean needScroll) {
        List<OfficeMessageRecordBeanBase> list = new ArrayList<>();
        KefuMessageRecordBean welcome = new KefuMessageRecordBean();
        welcome.setAvactor("");
        welcome.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
        String welcomeMsg1 = Cache.getWelcomeMsg1Config();
        String welcomeMsg2 = Cache.getWelcomeMsg2Config();
        if (!TextUtils.isEmpty(welcomeMsg2)) {
            welcome.setMessage(welcomeMsg2);
        }
        welcome.setCreateTime("0");
        list.add(welcome);

        KefuMessageRecordBean welcome1 = new KefuMessageRecordBean();
        welcome1.setAvactor("");
        welcome1.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
        if (!TextUtils.isEmpty(welcomeMsg1)) {
            welcome1.setMessage(welcomeMsg1);
        }
        welcome1.setCreateTime("0");
        list.add(welcome1);
        if (bean.getData() != null) {
            list.addAll(bean.getData());
        }

        long preTime = Preferences.getLong("user_message_kefu_record", 0);
        long curTime = System.currentTimeMillis();
        // Once every 24 hours, tracked by a Preferences timestamp, a second welcome pair stamped
        // with the current time is added when records exist, so it sorts to the bottom. For
        // example, a stored time of 0 always passes, while a stamp 3600 s old gives 3600 < 86400
        // and takes the else branch. The timestamp is rewritten even when there are no records.
        if ((curTime - preTime) / 1000 >= 24 * 60 * 60) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                haveKefuRecord = true;
                KefuMessageRecordBean welcomeFirst = new KefuMessageRecordBean();
                welcomeFirst.setAvactor("");
                welcomeFirst.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                if (!TextUtils.isEmpty(welcomeMsg2)) {
                    welcomeFirst.setMessage(welcomeMsg2);
                }
                preKefuRecordTime1 = System.currentTimeMillis();
                welcomeFirst.setCreateTime("" + preKefuRecordTime1);
                list.add(welcomeFirst);

                KefuMessageRecordBean welcome1First = new KefuMessageRecordBean();
                welcome1First.setAvactor("");
                welcome1First.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
                if (!TextUtils.isEmpty(welcomeMsg1)) {
                    welcome1First.setMessage(welcomeMsg1);
                }
                preKefuRecordTime2 = System.currentTimeMillis();
                welcome1First.setCreateTime("" + preKefuRecordTime2);
                list.add(welcome1First);
            }
            Preferences.edit().putLong("user_message_kefu_record", System.currentTimeMillis()).commit();
        } else {
            // Inside the window, the repeated pair is re-added at its saved times unless none was
            // added in this instance or the user deleted a welcome row; in that case both flags
            // are cleared.
            if (haveKefuRecord && !hadDeleted) {
                KefuMessageRecordBean welcomeSecond = new KefuMessageRecordBean();
                welcomeSecond.setAvactor("");
                welcomeSecond.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                if (!TextUtils.isEmpty(welcomeMsg2)) {
                    welcomeSecond.setMessage(welcomeMsg2);
                }
                welcomeSecond.setCreateTime("" + preKefuRecordTime1);
                list.add(welcomeSecond);
                KefuMessageRecordBean welcome1Second = new KefuMessageRecordBean();
                welcome1Second.setAvactor("");
                welcome1Second.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name_1));
                if (!TextUtils.isEmpty(welcomeMsg1)) {
                    welcome1Second.setMessage(welcomeMsg1);
                }
                welcome1Second.setCreateTime("" + preKefuRecordTime2);
                list.add(welcome1Second);
            } else {
                haveKefuRecord = false;
                hadDeleted = false;
            }

        }

        // Sorts oldest first by createTime parsed as a long, so every record's createTime must be
        // numeric. The comparator never returns 0, so records with equal times have no defined
        // order.
        Collections.sort(list,
                (OfficeMessageRecordBeanBase p1, OfficeMessageRecordBeanBase p2) -> Long.parseLong(p1.getCreateTime()) > Long.parseLong(p2.getCreateTime()) ? 1 : -1);
        // needScroll is true for the first load, after a send, and on polls while the list is
        // already at the bottom; the 100 ms delay lets the new rows lay out before the jump, and
        // the null check covers the view being gone by then.
        mChatListAdapter.setListData(list);
        if (needScroll) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                    }
                }
            }, 100);
        }
        hideProgressDialog();
    }

    /**
     * Reloads with scrolling so the message just sent appears at the bottom.
     */
    @Override
    public void onSendKefuMessageSuccess() {
        presenter.getkefuMessageRecord(true);
    }

    /**
     * Same scheme as the customer-service handler, with one welcome entry whose text is a string
     * resource and a separate Preferences key, so the two channels keep independent 24-hour
     * windows.
     */
    @Override
    public void onGetJiazuMessageRecordSuccess(final JiazuMessageResult bean, final boolean needScroll) {
        List<OfficeMessageRecordBeanBase> list = new ArrayList<>();
        JiazuMessageRecordBean welcome = new JiazuMessageRecordBean();
        welcome.setAvactor("");
        welcome.setName(MyApplication.getApplication().getResources().getString(R.string.jiazu_name));
        welcome.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
        welcome.setCreateTime("0");
        list.add(welcome);
        if (bean.getData() != null) {
            list.addAll(bean.getData());
        }

        long preTime = Preferences.getLong("user_message_jiazu_record", 0);
        long curTime = System.currentTimeMillis();
        if ((curTime - preTime) / 1000 >= 24 * 60 * 60) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                haveKefuRecord = true;
                JiazuMessageRecordBean welcomeFirst = new JiazuMessageRecordBean();
                welcomeFirst.setAvactor("");
                welcomeFirst.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                welcomeFirst.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
                preKefuRecordTime1 = System.currentTimeMillis();
                welcomeFirst.setCreateTime("" + preKefuRecordTime1);
                list.add(welcomeFirst);
            }

            Preferences.edit().putLong("user_message_jiazu_record", System.currentTimeMillis()).commit();
        } else {
            if (haveKefuRecord && !hadDeleted) {
                JiazuMessageRecordBean welcomeSecond = new JiazuMessageRecordBean();
                welcomeSecond.setAvactor("");
                welcomeSecond.setName(MyApplication.getApplication().getResources().getString(R.string.kefu_name));
                welcomeSecond.setMessage(MyApplication.getApplication().getResources().getString(R.string.jiazu_1));
                welcomeSecond.setCreateTime("" + preKefuRecordTime1);
                list.add(welcomeSecond);
            } else {
                haveKefuRecord = false;
                hadDeleted = false;
            }

        }

        Collections.sort(list,
                (OfficeMessageRecordBeanBase p1, OfficeMessageRecordBeanBase p2) -> Long.parseLong(p1.getCreateTime()) > Long.parseLong(p2.getCreateTime()) ? 1 : -1);
        mChatListAdapter.setListData(list);
        if (needScroll) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                }
            }, 100);
        }
        hideProgressDialog();
    }

    /**
     * Reloads with scrolling so the message just sent appears at the bottom.
     */
    @Override
    public void onSendJiazuMessageSuccess() {
        presenter.getJiazuMessageRecord(true);
    }

    /**
     * Takes the non-null values of the entries coded "phone" and "wechat"; a later matching entry
     * overwrites an earlier one, and a missing code leaves its field unchanged.
     */
    @Override
    public void onGetQuerySystemConfigByTypeSuccess(QuerySystemConfigByTypeBeanResult bean) {
        for (int i = 0; i < bean.getDataList().size(); i++) {
            if (bean.getDataList().get(i).getCode().equals("phone") && bean.getDataList().get(i).getParamValue() != null)
                phoneNumber = bean.getDataList().get(i).getParamValue();
            if (bean.getDataList().get(i).getCode().equals("wechat") && bean.getDataList().get(i).getParamValue() != null)
                wxNumber = bean.getDataList().get(i).getParamValue();
        }
    }

    /**
     * The family-service contact details fall back to the class constants when the config cannot
     * be fetched.
     */
    @Override
    public void onGetQuerySystemConfigByTypeError() {
        phoneNumber = JIAZU_PHONE_NUMBER;
        wxNumber = JIAZU_WEIXIN;
    }

    /**
     * The first back press only closes an open emoji panel and consumes the event; otherwise
     * destroy() finishes the activity before the base class handles back.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mEmoJiContainer.getVisibility() == View.VISIBLE) {
            View view = _mActivity.getCurrentFocus();
            if (view != null) {
                KeyboardUtil.hideKeyboard(view);
                view.clearFocus();
            }
            isShowEmoji = false;
            keyboardisActive = false;
            mEmoJiContainer.setVisibility(View.GONE);
            mEmoJiView.setImageResource(R.mipmap.ic_expression);
            return true;
        }
        destroy();
        return super.onBackPressedSupport();
    }

    /**
     * The send button shares sendMessage with the IME send action; the left toolbar icon leaves
     * via destroy(), and the right one opens the user menu for the current peer id.
     */
    @OnClick({R.id.iv_toolbar_left, R.id.toolbar_right, R.id.tv_btnSendMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btnSendMsg:
                sendMessage();
                break;
            case R.id.iv_toolbar_left:
                destroy();
                break;
            case R.id.toolbar_right:
                UserMenuDialogFragment userMenuDialogFragment = UserMenuDialogFragment.newInstance(chatId);
                userMenuDialogFragment.show(getFragmentManager(), "");
                break;
        }

    }

    /**
     * Floating contact button for the service channels; tapping it fans out the phone and WeChat
     * icons below.
     */
    @BindView(R.id.v_to_contact)
    ImageView ivToContact;

    @BindView(R.id.v_to_contact1)
    ImageView ivToContactWithPhone;

    @BindView(R.id.v_to_contact2)
    ImageView ivToContactWithWx;

    /**
     * Its measured height is the upper limit when the contact button is dragged.
     */
    @BindView(R.id.toolbar)
    View appBar;

    /**
     * The screen quadrant the contact button was in when the icons were fanned out; hideContactTo
     * reads it so the icons retract along mirrored offsets.
     */
    private enum DERECTION {
        DERECTION_LEFT_TOP,
        DERECTION_RIGHT_TOP,
        DERECTION_LEFT_BOTTOM,
        DERECTION_RIGHT_BOTTOM
    }

    /**
     * Starts at bottom-right, matching the button's initial position.
     */
    private DERECTION showDerection = DERECTION.DERECTION_RIGHT_BOTTOM;

    /**
     * Current margins of the contact button inside its RelativeLayout parent, updated while
     * dragging and read to pick the fan-out quadrant.
     */
    private int top = 0;
    private int left = 0;

    /**
     * lastX/lastY hold the previous raw pointer position, so each move applies only the delta
     * since the last event.
     */
    private int lastX, lastY;
    /**
     * Pointer position and time at finger-down, used to tell a tap from a drag.
     */
    private int downX, downY;
    private long downTime;
    private int topMargin, lefMargin;
    /**
     * Measured height of the contact button, refreshed on every touch; it scales the fan-out
     * offsets.
     */
    private int iconSize;
    /**
     * Written by touch handling and the animation listeners; isAnimationDoing blocks a tap from
     * toggling the icons while an animation is running.
     */
    private volatile boolean isShowContact = false;
    private volatile boolean isAnimationDoing = false;

    /**
     * Only negative ids get the contact button. The usable height is the screen height plus the
     * virtual key bar minus the status bar, and it bounds the drag.
     */
    private void setAnimation() {
        if (chatId < 0) {
            ivToContact.setVisibility(View.VISIBLE);
            ivToContactWithPhone.setVisibility(View.VISIBLE);
            ivToContactWithWx.setVisibility(View.VISIBLE);
            int width = DisplayUtils.getWidthPixels();
            int height = DisplayUtils.getHeightPixels() + DisplayUtils.getHasVirtualKey(_mActivity) - StatusBarHeightUtil.getStatusBarHeight(_mActivity);

            // Consumes every touch on the button, so a tap is recognized only by the ACTION_UP
            // check below, never by a click listener.
            ivToContact.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    iconSize = ivToContact.getMeasuredHeight();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            top = v.getTop();
                            left = v.getLeft();
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            downX = lastX;
                            downY = lastY;
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;

                            // The new position is the view's current margins plus the pointer
                            // delta, clamped below the app bar, above the input area and virtual
                            // keys, and between 0 and the screen width minus the button width.
                            top = v.getTop() + dy;
                            left = v.getLeft() + dx;

                            if (top <= appBar.getMeasuredHeight()) {
                                top = appBar.getMeasuredHeight();
                            }

                            // Dragging collapses any icons that are fanned out, so they never
                            // trail behind a moving button.
                            if (isShowContact) {
                                hideContactTo();
                                isShowContact = false;
                            }

                            if (top >= height - ivToContact.getHeight() - inputArea.getMeasuredHeight() - DisplayUtils.getHasVirtualKey(_mActivity)) {
                                top = height - ivToContact.getHeight() - inputArea.getMeasuredHeight() - DisplayUtils.getHasVirtualKey(_mActivity);
                            }

                            if (left >= width - ivToContact.getWidth()) {
                                left = width - ivToContact.getWidth();
                            }

                            if (left <= 0) {
                                left = 0;
                            }

                            LayoutParams layoutParams = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                            LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ivToContactWithPhone.getWidth(), ivToContactWithPhone.getHeight());
                            LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ivToContactWithWx.getWidth(), ivToContactWithWx.getHeight());
                            layoutParams.leftMargin = left;
                            layoutParams.topMargin = top;
                            layoutParams.width = DisplayUtils.dp2px(40);
                            layoutParams.height = DisplayUtils.dp2px(40);
                            v.setLayoutParams(layoutParams);

                            // The icons are kept anchored at the button's centre: with left 600
                            // and a 120 px button, they sit at 660.
                            layoutParams1.leftMargin = left + v.getWidth() / 2;
                            layoutParams1.topMargin = top + v.getWidth() / 2;
                            ivToContactWithPhone.setLayoutParams(layoutParams1);

                            layoutParams2.leftMargin = left + v.getWidth() / 2;
                            layoutParams2.topMargin = top + v.getWidth() / 2;
                            ivToContactWithWx.setLayoutParams(layoutParams2);

                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            break;
                        case MotionEvent.ACTION_UP:
                            // A tap needs less than 10 px of movement on both axes, less than 300
                            // ms, and no running animation; it toggles the icons.
                            if (

                                    Math.abs((int) event.getRawX() - downX) < 10 && Math.abs((int) event.getRawY() - downY) < 10 && System.currentTimeMillis() - downTime < 300 && !isAnimationDoing) {
                                if (isShowContact) {
                                    hideContactTo();
                                } else {
                                    showContactTo();
                                }
                            }
                            break;
                    }
                    return true;
                }
            });

            // Initial position is bottom-right, 20 dp from the right edge. On a 3x screen 1080 px
            // wide, dp2px(40)=120 and dp2px(20)=60, giving left = 1080 - 120 - 60 = 900.
            top = height - DisplayUtils.getStatusHeight() - 0 - DisplayUtils.dp2px(40) - DisplayUtils.dp2px(45) - DisplayUtils.getHasVirtualKey(_mActivity);
            left = width - DisplayUtils.dp2px(40) - DisplayUtils.dp2px(20);
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(40), DisplayUtils.dp2px(40));
            // The icons start at 1×1 dp at the button's centre; the show animation scales them by
            // 35, so they grow to about 35 dp.
            LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(1), DisplayUtils.dp2px(1));
            LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(1), DisplayUtils.dp2px(1));
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            layoutParams.width = DisplayUtils.dp2px(40);
            layoutParams.height = DisplayUtils.dp2px(40);
            ivToContact.setLayoutParams(layoutParams);
            if (chatId == -2) {
                ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
            } else if (chatId == -3) {
                ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
            }

            layoutParams1.leftMargin = left + DisplayUtils.dp2px(40) / 2;
            layoutParams1.topMargin = top + DisplayUtils.dp2px(40) / 2;
            ivToContactWithPhone.setLayoutParams(layoutParams1);

            layoutParams2.leftMargin = left + DisplayUtils.dp2px(40) / 2;
            layoutParams2.topMargin = top + DisplayUtils.dp2px(40) / 2;
            ivToContactWithWx.setLayoutParams(layoutParams2);
            // The two icons call the service's phone and copy its WeChat id.
            ivToContactWithPhone.setOnClickListener(v -> checkCallPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION));
            // The clipboard gets whatever wxNumber holds when the icon is tapped, so for -3 it
            // depends on the config result having arrived.
            ivToContactWithWx.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("wx", wxNumber));
                PromptUtils.getInstance().showShortToast("微信号已复制");
            });

        } else {
            ivToContact.setVisibility(View.GONE);
            ivToContactWithPhone.setVisibility(View.GONE);
            ivToContactWithWx.setVisibility(View.GONE);
        }
    }

    /**
     * Request code that ties the CALL_PHONE permission result back to checkCallPermission.
     */
    public final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Calls at once when the permission is already granted; otherwise the system prompt is shown
     * and the call is made from onRequestPermissionsResult.
     */
    public void checkCallPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(MyApplication.getApplication(), permission) == PackageManager.PERMISSION_GRANTED) {
            callPhone(phoneNumber);
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CALL_PERMISSION == requestCode) {

            // A denial shows a toast asking the user to allow the permission; a grant places the
            // call with the current phoneNumber.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PromptUtils.getInstance().showShortToast("请允许拨打电话权限后再试");
            } else {
                callPhone(phoneNumber);
            }
        }
    }

    //直接执行拨打电话
    public void callPhone(String number) {
        // ACTION_CALL dials directly instead of opening the dialer and needs CALL_PHONE; any
        // exception from starting it, such as a revoked permission, becomes a toast.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (Exception e) {
            PromptUtils.getInstance().showShortToast("请开启应用拨打电话的权限");
        }
    }

    /**
     * Picks the quadrant by comparing the button's margins with the screen's centre. The WeChat
     * icon moves mostly vertically (1.2×iconSize, with iconSize/3 sideways) and the phone icon
     * mostly sideways (1.2×, with iconSize/4 vertically), with signs pointing toward the centre.
     * With iconSize 120 that gives (±40, ±144) and (±144, ±30).
     */
    private void showContactTo() {

        topMargin = (DisplayUtils.getHeightPixels() - DisplayUtils.dp2px(DisplayUtils.getStatusHeight())) / 2;

        lefMargin = DisplayUtils.getWidthPixels() / 2;

        int transferX = 0;
        int transferY = 0;
        int transferX1 = 0;
        int transferY1 = 0;

        // If the button sits exactly on either centre line, no branch matches: the offsets stay 0
        // and showDerection keeps its previous value.
        if (top < topMargin && left < lefMargin) {
            showDerection = DERECTION.DERECTION_LEFT_TOP;
            transferX = iconSize / 3;
            transferY = (int) (iconSize * 1.2);
            transferX1 = (int) (iconSize * 1.2);
            transferY1 = iconSize / 4;
        } else if (top < topMargin && left > lefMargin) {
            showDerection = DERECTION.DERECTION_RIGHT_TOP;
            transferX = -iconSize / 3;
            transferY = (int) (iconSize * 1.2);

            transferX1 = -(int) (iconSize * 1.2);
            transferY1 = iconSize / 4;
        } else if (top > topMargin && left < lefMargin) {
            showDerection = DERECTION.DERECTION_LEFT_BOTTOM;
            transferX = iconSize / 3;
            transferY = -(int) (iconSize * 1.2);

            transferX1 = (int) (iconSize * 1.2);
            transferY1 = -iconSize / 4;

        } else if (top > topMargin && left > lefMargin) {
            showDerection = DERECTION.DERECTION_RIGHT_BOTTOM;
            transferX = -iconSize / 3;
            transferY = -(int) (iconSize * 1.2);

            transferX1 = -(int) (iconSize * 1.2);
            transferY1 = -iconSize / 4;
        }

        // Both icons animate together for 300 ms; only the phone icon's animator carries the
        // listener, which makes them visible at the start and sets isShowContact at the end.
        ivToContactWithPhone.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimationDoing = true;
                ivToContactWithPhone.setVisibility(View.VISIBLE);
                ivToContactWithWx.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationDoing = false;
                isShowContact = true;
                if (chatId == -2) {
                    ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
                } else if (chatId == -3) {
                    ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(300).alpha(0).alphaBy(100).scaleX(0).scaleXBy(35).scaleY(0).scaleYBy(35).translationX(0).translationXBy(transferX1).translationY(0).translationYBy(transferY1).start();
        ivToContactWithWx.animate().setDuration(300).alpha(0).alphaBy(100).scaleX(0).scaleXBy(35).scaleY(0).scaleYBy(35).translationX(0).translationXBy(transferX).translationY(0).translationYBy(transferY).start();
    }

    /**
     * Uses offsets with the opposite signs for the quadrant recorded by showContactTo. When the
     * animation ends, the icons are moved back to the button's centre and hidden, and
     * isShowContact is cleared.
     */
    private void hideContactTo() {
        topMargin = (int) (iconSize * 1.2);
        lefMargin = (int) (iconSize * 1.2);

        int transferX = 0;
        int transferY = 0;
        int transferX1 = 0;
        int transferY1 = 0;

        if (showDerection == DERECTION.DERECTION_LEFT_TOP) {
            transferX = -iconSize / 3;
            transferY = -(int) (iconSize * 1.2);
            transferX1 = -(int) (iconSize * 1.2);
            transferY1 = -iconSize / 4;
        } else if (showDerection == DERECTION.DERECTION_RIGHT_TOP) {
            transferX = iconSize / 3;
            transferY = -(int) (iconSize * 1.2);
            transferX1 = (int) (iconSize * 1.2);
            transferY1 = -iconSize / 4;
        } else if (showDerection == DERECTION.DERECTION_LEFT_BOTTOM) {
            transferX = -iconSize / 3;
            transferY = (int) (iconSize * 1.2);
            transferX1 = -(int) (iconSize * 1.2);
            transferY1 = iconSize / 4;
        } else if (showDerection == DERECTION.DERECTION_RIGHT_BOTTOM) {
            transferX = iconSize / 3;
            transferY = (int) (iconSize * 1.2);
            transferX1 = (int) (iconSize * 1.2);
            transferY1 = iconSize / 4;
        }

        // As in showContactTo, only the phone icon's animator carries the listener, so the state
        // flags follow that icon's animation.
        ivToContactWithPhone.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimationDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationDoing = false;
                isShowContact = false;

                LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ivToContactWithPhone.getWidth(), ivToContactWithPhone.getHeight());
                layoutParams1.leftMargin = left + ivToContact.getWidth() / 2;
                layoutParams1.topMargin = top + ivToContact.getWidth() / 2;
                ivToContactWithPhone.setLayoutParams(layoutParams1);

                LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ivToContactWithWx.getWidth(), ivToContactWithWx.getHeight());
                layoutParams2.leftMargin = left + ivToContact.getWidth() / 2;
                layoutParams2.topMargin = top + ivToContact.getWidth() / 2;
                ivToContactWithWx.setLayoutParams(layoutParams2);
                ivToContactWithPhone.setVisibility(View.GONE);
                ivToContactWithWx.setVisibility(View.GONE);

                if (chatId == -2) {
                    ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
                } else if (chatId == -3) {
                    ivToContact.setImageResource(R.mipmap.ic_launcher_icon);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(300).alpha(100).alphaBy(0).scaleX(0).scaleXBy(-35).scaleY(0).scaleYBy(-35).translationX(0).translationXBy(transferX1).translationY(0).translationYBy(transferY1).start();
        ivToContactWithWx.animate().setDuration(300).alpha(100).alphaBy(0).scaleX(0).scaleXBy(-35).scaleY(0).scaleYBy(-35).translationX(0).translationXBy(transferX).translationY(0).translationYBy(transferY).start();

    }


    /**
     * Incoming message: messages whose payload userId is not chatId are ignored, while messages
     * that parse to null are still added. The bottom check runs before the add, so the list
     * follows new messages only if the user was already at the end.
     */
    @Subscribe
    public void onEvent(TIMMessage timMessage) {
        IM1C2CChat im1C2CChat = IMLiveKit.Companion.getInstance().getIM1C2CChatFromTIMMessage(timMessage);
        if (im1C2CChat != null && im1C2CChat.getData() != null
                && chatId != im1C2CChat.getData().getUserId()) {
            return;
        }
        mChatC2CListAdapter.setLastAvatar(userHead);
        final boolean atEnd = !mRecyclerView.canScrollVertically(1);
        mChatC2CListAdapter.add(timMessage);
        mChatC2CListAdapter.notifyDataSetChanged();
        if (atEnd) {
            mRecyclerView.smoothScrollToPosition(mChatC2CListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Handles control notices for the open peer chat. Type 5 means the peer blacklisted the user,
     * and type 6 triggers a fresh privilege check. Any other type from the peer refreshes the
     * cached name and avatar; the current user's own posts are skipped.
     */
    @Subscribe
    public void onEvent(IM1C2CChat im1C2CChat) {

        if (chatId <= 0) {
            return;
        }

        if (im1C2CChat.getData() == null) {
            return;
        }
        if (chatId != im1C2CChat.getData().getUserId()) {
            return;
        }
        IM1C2CChat.IM1C2CChatData chat = im1C2CChat.getData();
        if (chat.getType() == 5) {
            privilegeCode = -300042;
        } else if (chat.getType() == 6) {
            privilegeCode = -1;
            presenter.checkPrivilege(chatId);
        } else {
            if (im1C2CChat.getData().getUserId() == Cache.getUserInfo().getUserId())
                return;

            this.userHead = im1C2CChat.getData().getAvatar();
            this.userName = im1C2CChat.getData().getNickname();
        }
    }

    /**
     * The local user blacklisted or un-blacklisted this peer: the local code is set, and the peer
     * gets an online notice with empty text and type 5 or 6, matching what the handler above
     * expects. The template's type is changed here, which is why sends set it back to 4.
     */
    @Subscribe
    public void onEvent(BlackListChangeEvent blackListChangeEvent) {
        if (blackListChangeEvent.getTargetId() == chatId) {
            if (blackListChangeEvent.isBlack()) {
                privilegeCode = -300043;
            } else {
                privilegeCode = -1;
                presenter.checkPrivilege(chatId);
            }
            im1C2CChat.getData().setMessage("");
            im1C2CChat.getData().setMessageTime(System.currentTimeMillis());
            im1C2CChat.getData().setType(blackListChangeEvent.isBlack() ? 5 : 6);
            IMLiveKit.Companion.getInstance().
                    sendC2CCustomOnlineMessage(String.valueOf(chatId), im1C2CChat);
            EventBus.getDefault().post(new UpdateMessageListEvent());
        }
    }

    //判断是否是emoji表情
    public boolean getIsEmoji(char codePoint) {

        return !((codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
