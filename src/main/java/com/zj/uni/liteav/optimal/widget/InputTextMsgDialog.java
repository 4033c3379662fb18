/*
 * Runs a bottom input dialog for a live room that sends either a chat message or a danmu (bullet
 * comment) of normal or world type through OnTextSendListener. A layout-change listener posts
 * mMoveViewLocation. That runnable measures the soft keyboard from the window's visible frame,
 * lifts the caller's mScreenMoveList views above it, sizes the emoji panel to the same height and
 * dismisses the dialog once the keyboard closes. The isShowEmoji flag is shared between the emoji
 * toggle and that runnable, so swapping the keyboard for the emoji panel does not count as
 * closing. A server config request, made on each attach, decides whether the world-danmu options
 * are shown.
 */
package com.zj.uni.liteav.optimal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.event.GotoChargeKeyBoldEvent;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.easyemoji.CircleIndicator;
import com.zj.uni.support.easyemoji.EmoJiContainerAdapter;
import com.zj.uni.support.easyemoji.EmoJiHelper;
import com.zj.uni.support.easyemoji.EmoJiUtils;
import com.zj.uni.support.easyemoji.MuiltsViewPager;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.result.QuerySystemConfigByTypeAndeCodeBeanResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class InputTextMsgDialog extends Dialog {
    private static final String TAG = "InputTextMsgDialog";
    private InputMethodManager imm;
    private EditText messageTextView;
    private RelativeLayout rlDlg;
    private TextView confirmBtn;
    /**
     * Views supplied by the caller whose bottomMargin is lifted above the keyboard and reset to 0
     * on dismiss; an empty list means nothing moves.
     */
    private LinkedList<View> mScreenMoveList = new LinkedList<>();
    private View mCurrentScreenView;
    private View mContentView;
    private Context mContext;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Last keyboard height applied, in pixels; 0 means no keyboard has been seen since the last
     * dismiss, which keeps the auto-dismiss from firing before the keyboard first opens.
     */
    private int mLastDiff = 0;
    /**
     * Length limit when danmu mode is selected (seleteChat false), counted by
     * checkTxtLengthIncludeEmoji.
     */
    private final int MaxDanMuLength = 20;
    /**
     * Length limit in chat mode.
     */
    private final int MaxLength = 140;
    private View barrageLayout;
    private TextView tvReceiveWorldDanmu;
    private CheckBox cbReceiveWorldDanmu;
    private RadioButton ordinaryButton;
    private RadioButton worldCallButton;
    private CheckBox danmakuSwitchButton;
    private ImageView mEmoJiView;
    private LinearLayout mEmoJiContainer;
    private MuiltsViewPager emojiViewPager;
    private CircleIndicator mCircleIndicator;
    private boolean isMyselfRoom;
    private LinearLayout chatButtonNew;
    private LinearLayout ordinaryButtonNew;
    /**
     * True for chat mode and false for danmu mode; it picks the length limit and makes
     * sendTextMessage pass -1 as the type.
     */
    private boolean seleteChat = true;
    /**
     * Last text that passed the length check; over-long input is rolled back to it.
     */
    private SpannableString content = new SpannableString("");


    public static final int DANMU_TYPE_NORAL = 0;//普通弹幕
    public static final int DANMU_TYPE_WORLD = 1;//世界弹幕
    private int mSendDanmuType = DANMU_TYPE_NORAL;
    private Disposable mDisposable;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper after each layout change. Example: a root height of 2000 px and a
     * visible frame from 0 to 1200 give heightDifference 800, so each moved view gets bottomMargin
     * 800 + dp2px(88).
     */
    private Runnable mMoveViewLocation = () -> {
        Rect r = new Rect();
        //获取当前界面可视部分
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        LogUtils.e("wcggg", "screenHeight:" + screenHeight);
        //屏幕高度减去可视部分高度，即软键盘高度
        int heightDifference = screenHeight - (r.bottom - r.top);
        LogUtils.e("wcggg", "高度1=" + heightDifference + "  高度2=" + KeyboardUtil.getKeyboardHeight(mContext));

        LogUtils.e("wcggg", "键盘的最终高度=" + heightDifference);

        // A height of 0 after a positive one means the keyboard closed; if the emoji panel is not
        // what replaced it, the dialog closes.
        if (heightDifference <= 0 && mLastDiff > 0 && !this.isShowEmoji) {
            dismiss();
        }
        LogUtils.e("wcggg", "mLastDiff=" + mLastDiff);
        // Work is done only when the height changes to a new positive value, so repeated layout
        // passes with the same keyboard do not relayout the views again.
        if (mLastDiff != heightDifference && heightDifference > 0) {
            mLastDiff = heightDifference;

            int[] x = new int[2];
            mContentView.getLocationOnScreen(x);

            LogUtils.e("wcggg", "键盘+上面高度=" + (heightDifference + DisplayUtils.dp2px(88)));
            for (View view : mScreenMoveList) {
                int bottomMargin = heightDifference + DisplayUtils.dp2px(88);
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;

                // Sends the same bottom offset to EventBus subscribers; dismiss later sends 0.
                EventBus.getDefault().post(new GotoChargeKeyBoldEvent(bottomMargin));

                //设置软键盘的高度
                ViewGroup.LayoutParams lp = mEmoJiContainer.getLayoutParams();
                lp.height = heightDifference;
                LogUtils.e("wcggg", "软键盘bottomMargin=" + lp.height);
                mEmoJiContainer.setLayoutParams(lp);
                if (heightDifference != 0) {
                    // Stores the measured height so onAttachedToWindow can size the emoji panel
                    // before the keyboard is measured again.
                    KeyboardUtil.saveKeyboardHeight(mContext, heightDifference);
                }
                view.requestLayout();
            }
            if (mCurrentScreenView != null) {
                mCurrentScreenView.getLocationOnScreen(x);
                // A nonzero on-screen y for the caller's view triggers a hide-and-show of the
                // keyboard.
                if (x[1] != 0) {
                    //重新弹出软键盘
                    resetSoftInput();
                }
            }
        }
        // Runs on every pass, including when the height did not change, so the panel hidden in
        // onAttachedToWindow becomes visible after the first layout.
        mEmoJiContainer.setVisibility(View.VISIBLE);
    };

    /**
     * Hides the keyboard and shows it again 50 ms later on the EditText's message queue.
     */
    private void resetSoftInput() {
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        messageTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(messageTextView, 0);
            }
        }, 50);
    }

    /**
     * Hides the soft keyboard and sets isShowEmoji first, so the runnable sees the height drop to
     * 0 without dismissing the dialog.
     */
    public void showEmojiKeyboard() {
        LogUtils.e("wcggg", "showEmojiKeyboard()");
        mEmoJiContainer.setVisibility(View.VISIBLE);
        mEmoJiView.setImageResource(R.mipmap.dm_jianpan);
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        setEmojiShow(true);
    }

    /**
     * Gives focus back to the EditText and opens the keyboard. Clearing the flag restores
     * auto-dismiss for the next time the keyboard closes.
     */
    private void hideEmojiKeyboard() {
        LogUtils.e("wcggg", "hideEmojiKeyboard()");
        mEmoJiView.setImageResource(R.mipmap.dm_biaoqing);
        messageTextView.requestFocus();
        imm.showSoftInput(messageTextView, 0);
        setEmojiShow(false);
    }

    /**
     * Written only through setEmojiShow and reset to false in onAttachedToWindow.
     */
    private boolean isShowEmoji;

    private void setEmojiShow(boolean showEmoji) {
        isShowEmoji = showEmoji;
    }

    /**
     * Looks up and wires every view here, so the public methods can be called straight after
     * construction; the dialog starts in chat mode.
     */
    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.dialog_input_text);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        messageTextView = findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);

        rlDlg = findViewById(R.id.rl_outside_view);
        // Tapping the area outside the input dialog closes the keyboard and the dialog.
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

        mContentView = findViewById(R.id.rl_inputdlg_view);

        // removeCallbacks followed by a post merges a burst of layout changes into a single run of
        // mMoveViewLocation.
        mContentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mHandler.removeCallbacks(mMoveViewLocation);
                mHandler.postDelayed(mMoveViewLocation, 0);
            }
        });

        confirmBtn = findViewById(R.id.btnSendMsg);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageTextView.getText().toString().trim();
                sendTextMessage(msg);
            }
        });
        // Returns true for every action, so the EditText consumes all editor actions, and only
        // IME_ACTION_SEND sends.
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = messageTextView.getText().toString().trim();
                    sendTextMessage(msg);
                }
                return true;
            }
        });

        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts length with emoji taken into account, so the limit is not a plain
                // character count.
                SpannableString sb = new SpannableString(charSequence);
                int messageLength = checkTxtLengthIncludeEmoji(sb);
                if (!seleteChat) {
                    if (messageLength > MaxDanMuLength) {
                        ToastUtils.showShortToast(mContext, "弹幕长度不能超过20个字！");
                        // Rolling back with setText fires this watcher again with the shorter
                        // text, which is then accepted into content; the cursor is placed at the
                        // end of the restored text.
                        messageTextView.setText(EmoJiUtils.parseEmoJi(1, mContext, content, 1));
                        messageTextView.setSelection(content.length());
                    } else {
                        content = new SpannableString(charSequence);
                    }
                } else {
                    if (messageLength > MaxLength) {
                        ToastUtils.showShortToast(mContext, "消息长度不能超过140个字！");
                        messageTextView.setText(EmoJiUtils.parseEmoJi(1, mContext, content, 1));
                        messageTextView.setSelection(content.length());
                    } else {
                        content = new SpannableString(charSequence);
                    }
                }

                // The send button is enabled and red only when the text has something besides
                // whitespace.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    setTextViewStateColor(confirmBtn, R.color.color_999999, false);
                } else {
                    setTextViewStateColor(confirmBtn, R.color.color_ff3c53, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        barrageLayout = findViewById(R.id.barrage_layout);
        tvReceiveWorldDanmu = findViewById(R.id.tv_receive_world_danmu);
        cbReceiveWorldDanmu = findViewById(R.id.cb_receive_world_danmu);

        // The receive-world-danmu preference defaults to on when it has never been stored, and
        // each toggle is written back with a synchronous commit.
        cbReceiveWorldDanmu.setChecked(Preferences.getBoolean("user_open_world_damu", true));
        cbReceiveWorldDanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Preferences.edit().putBoolean("user_open_world_damu", b).commit();
            }
        });

        ordinaryButton = findViewById(R.id.ordinary_button);
        worldCallButton = findViewById(R.id.world_call_button);
        // The two radio buttons set mSendDanmuType and show a hint formatted with the price of
        // that danmu type.
        ordinaryButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSendDanmuType = DANMU_TYPE_NORAL;
                    messageTextView.setHint(
                            String.format(getContext().getString(R.string.hint_say_little_danmu), InteractionLinearLayout.barragePrice));
                    ordinaryButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    worldCallButton.setTextColor(Color.parseColor("#BBBBBB"));
                }
            }
        });
        worldCallButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSendDanmuType = DANMU_TYPE_WORLD;
                    messageTextView.setHint(
                            String.format(getContext().getString(R.string.hint_say_little_world_danmu), InteractionLinearLayout.barrageWorldPrice));
                    ordinaryButton.setTextColor(Color.parseColor("#BBBBBB"));
                    worldCallButton.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }
        });

        danmakuSwitchButton = findViewById(R.id.danmaku_switch_button);

        // Turning danmu on cuts the current text down with getSubStringByCNlength(…, 20); turning
        // it off clears the text and restores the plain chat hint.
        danmakuSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (messageTextView != null) {
                    String cn = StringUtil.getSubStringByCNlength(messageTextView.getText().toString().trim(), 20);
                    if (!b) {
                        messageTextView.setText("");
                        messageTextView.setHint(getContext().getString(R.string.hint_say_little));
                    } else {
                        if (ordinaryButton.isChecked()) {
                            messageTextView.setText("" + cn);
                            messageTextView.setSelection(messageTextView.getText().toString().length());
                            messageTextView.setHint(
                                    String.format(getContext().getString(R.string.hint_say_little_danmu), InteractionLinearLayout.barragePrice));
                        } else if (worldCallButton.isChecked()) {
                            messageTextView.setText("" + cn);
                            messageTextView.setSelection(messageTextView.getText().toString().length());
                            messageTextView.setHint(
                                    String.format(getContext().getString(R.string.hint_say_little_world_danmu), InteractionLinearLayout.barrageWorldPrice));
                        }
                    }
                }

                // Showing or hiding the barrage row changes the moved views' margins by 38 dp in
                // opposite directions, so an on/off pair leaves them where they were.
                barrageLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                for (View view : mScreenMoveList) {
                    if (b) {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin += DisplayUtils.dp2px(38);
                    } else {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin += -DisplayUtils.dp2px(38);
                    }
                    view.requestLayout();
                }
            }
        });

        mEmoJiView = findViewById(R.id.cb_smile);
        mEmoJiContainer = findViewById(R.id.ll_face_container);
        emojiViewPager = findViewById(R.id.emojiViewPager);
        mCircleIndicator = findViewById(R.id.circleIndicator);
        // Emoji pages are built against messageTextView, and the indicator follows the pager.
        EmoJiHelper emoJiHelper = new EmoJiHelper(1, mContext, messageTextView);
        emojiViewPager.setAdapter(new EmoJiContainerAdapter(emoJiHelper.getPagers()));
        mCircleIndicator.setViewPager(emojiViewPager);
        // Each tap flips between the emoji panel and the keyboard and logs an analytics event that
        // depends on isMyselfRoom and the direction; the empty onFastClick makes rapid repeat taps
        // do nothing.
        mEmoJiView.setOnClickListener(new CustomClickListener(200) {
            @Override
            protected void onSingleClick(View v) {
                if (isShowEmoji) {
                    if (isMyselfRoom) {
                        UMengConfig.onEvent("Uni_3010020_2");
                    } else {
                        UMengConfig.onEvent("Uni_3010037_2");
                    }
                    hideEmojiKeyboard();
                } else {
                    if (isMyselfRoom) {
                        UMengConfig.onEvent("Uni_3010020_1");
                    } else {
                        UMengConfig.onEvent("Uni_3010037_1");
                    }
                    showEmojiKeyboard();
                }
            }

            @Override
            protected void onFastClick(View v) {

            }
        });

        chatButtonNew = findViewById(R.id.ll_new_chat_button);
        ordinaryButtonNew = findViewById(R.id.ll_new_ordinary_button);
        chatButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to chat clears the text and sets the plain hint, but only when chat
                // was not already selected.
                seleteChat = true;
                if (!chatButtonNew.isSelected()) {
                    chatButtonNew.setSelected(true);
                    ordinaryButtonNew.setSelected(false);
                    if (messageTextView != null) {
                        StringUtil.getSubStringByCNlength(messageTextView.getText().toString().trim(), 20);
                        messageTextView.setText("");
                        messageTextView.setHint(getContext().getString(R.string.hint_say_little));
                    }
                }
            }
        });
        ordinaryButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to danmu cuts the text with getSubStringByCNlength(…, 20), puts the
                // cursor at the end and shows the normal-danmu price hint.
                seleteChat = false;
                if (!ordinaryButtonNew.isSelected()) {
                    chatButtonNew.setSelected(false);
                    ordinaryButtonNew.setSelected(true);
                    if (messageTextView != null) {
                        String cn = StringUtil.getSubStringByCNlength(messageTextView.getText().toString().trim(), 20);
                        messageTextView.setText("" + cn);
                        messageTextView.setSelection(messageTextView.getText().toString().length());
                        messageTextView.setHint(
                                String.format(getContext().getString(R.string.hint_say_little_danmu), InteractionLinearLayout.barragePrice));
                    }
                }
            }
        });
        // Chat mode is the starting state and matches the initial value of seleteChat.
        chatButtonNew.setSelected(true);
        seleteChat = true;
    }

    /**
     * Passes the counting to EmoJiUtils with this dialog's context.
     */
    private int checkTxtLengthIncludeEmoji(SpannableString sb) {
        return EmoJiUtils.checkTxtLengthIncludeEmoji(mContext, sb);
    }

    /**
     * Sets the colour and enabled state together, so a disabled send button always looks grey.
     */
    private void setTextViewStateColor(TextView textView, int colorIndex, boolean isClickable) {
        textView.setTextColor(MyApplication.getApplication().getResources().getColor(colorIndex));
        textView.setEnabled(isClickable);
    }

    /**
     * Runs each time the dialog window attaches. It resets the emoji state and sizes the panel to
     * the saved keyboard height. INVISIBLE rather than GONE keeps that space reserved until the
     * runnable makes the panel visible.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShowEmoji = false;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mEmoJiContainer.getLayoutParams();
        lp.height = KeyboardUtil.getKeyboardHeight(mContext);
        LogUtils.e("wcggg", "键盘   =" + KeyboardUtil.getKeyboardHeight(mContext));
        mEmoJiContainer.setLayoutParams(lp);
        mEmoJiContainer.setVisibility(View.INVISIBLE);
        // Asks the server again on each attach whether world danmu is enabled.
        getBarrageLayoutState();
    }

    private void updateWorldDanmuButton(boolean openWorldDanmu) {
        if (openWorldDanmu) {
            worldCallButton.setVisibility(View.VISIBLE);
            tvReceiveWorldDanmu.setVisibility(View.VISIBLE);
            cbReceiveWorldDanmu.setVisibility(View.VISIBLE);
        } else {
            worldCallButton.setVisibility(View.GONE);
            tvReceiveWorldDanmu.setVisibility(View.GONE);
            cbReceiveWorldDanmu.setVisibility(View.GONE);
            // With world danmu turned off, clicking the ordinary button moves mSendDanmuType back
            // to DANMU_TYPE_NORAL and updates the hint, so a world type cannot stay selected.
            ordinaryButton.performClick();
        }
    }

    /**
     * Callers pass trimmed text. Sensitive words are replaced before delivery, and the input is
     * cleared only after a send; this requires a listener set through setOnTextSendListener.
     */
    private void sendTextMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            String replaceTxt = SensitiveWordUtil.getInstance().replace(msg);
            // The type is -1 in chat mode, otherwise DANMU_TYPE_NORAL or DANMU_TYPE_WORLD; the
            // third argument is always true.
            mOnTextSendListener.onTextSend(replaceTxt, seleteChat ? -1 : mSendDanmuType, true);
            messageTextView.setText("");
        } else {
            Toast.makeText(mContext, "聊天内容为空!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void dismiss() {
        // Cancels a pending measurement first, so a late run cannot lift the views again after
        // they are reset.
        mHandler.removeCallbacks(mMoveViewLocation);
        for (View view : mScreenMoveList) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = 0;
            view.requestLayout();
        }
        // Tells EventBus subscribers the offset is back to 0.
        EventBus.getDefault().post(new GotoChargeKeyBoldEvent(0));
        super.dismiss();
        // Clearing mLastDiff makes the next show treat the first keyboard height as new, so the
        // views are lifted again.
        mLastDiff = 0;
    }

    /**
     * Fills in atDefault, when it is non-empty, with the cursor at the end before showing; focus
     * is requested after show so the EditText can receive the keyboard.
     */
    public void show(String atDefault) {
        if (!TextUtils.isEmpty(atDefault)) {
            messageTextView.setText(atDefault);
            messageTextView.setSelection(messageTextView.getText().toString().length());
        }
        super.show();
        messageTextView.requestFocus();
    }

    /**
     * Replaces, and does not add to, the previous list of views to move.
     */
    public void setScreenMoveList(View... views) {
        mScreenMoveList.clear();
        mScreenMoveList.addAll(Arrays.asList(views));
    }

    public void setCurrentScreenView(View view) {
        mCurrentScreenView = view;
    }

    public void setIsMyselfRoom(boolean isMyselfRoom) {
        this.isMyselfRoom = isMyselfRoom;
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops all pending runnables on the handler, including mMoveViewLocation, so none runs
        // against a detached window.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cancels the world-barrage request if it is still in flight, so its callbacks cannot
        // touch views after detach.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void getBarrageLayoutState() {
        // The request runs on the io scheduler, and its result is delivered on the main thread
        // because updateWorldDanmuButton changes views.
        DefaultRetrofitAPI.api().getQuerySystemConfigByTypeAndCode(2, "world_barrage_switch")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuerySystemConfigByTypeAndeCodeBeanResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription so onDetachedFromWindow can dispose it.
                        mDisposable = d;
                    }

                    @Override
                    public void onSuccess(QuerySystemConfigByTypeAndeCodeBeanResult result) {
                        if (result.getData() != null) {
                            // World danmu is shown only when paramValue equals "on"; any other
                            // value hides it.
                            updateWorldDanmuButton(result.getData().getParamValue().equals("on"));
                        } else {
                            // Missing data and a failed request both hide world danmu and fall
                            // back to normal danmu.
                            updateWorldDanmuButton(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        updateWorldDanmuButton(false);
                    }
                });
    }

    /**
     * Receives the filtered text and a type: -1 for chat, or one of the DANMU_TYPE constants.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg, int danmuType, boolean seleteChat);
    }
}
