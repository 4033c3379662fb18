/*
 * Runs the login screen: a looping background video, a protocol checkbox, and three ways in (phone
 * number, QQ authorization and WeChat authorization). One CustomClickListener handles every click
 * and switches between three panels: rl_login, ll_phone_login and ll_phone_login1. The field type
 * records whether the phone panel is for plain login (0) or for binding a phone after a
 * third-party sign-in (2). Network work goes through presenter, whose results come back through
 * the LoginContract.View methods here. A successful login runs getUserInfo, then
 * getUserInfoSuccess, then jumpHomePage, which picks MainActivity or the profile-completion
 * screen. An invite id is re-read from the clipboard on every resume and sent with third-party
 * logins.
 */
package com.zj.uni.activity.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zj.uni.R;
import com.zj.uni.activity.RouterDialogActivity;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.register.CompleteUserInforFragment;
import com.zj.uni.activity.register.RegisterActivity;
import com.zj.uni.base.MVPBaseActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.login.LoginFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.data.QQUser;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.NoInstallWXEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.DiyVideoView;
import com.zj.uni.widget.NumberEditText;
import com.zj.uni.widget.NumberTextView;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Acts as the View half of the login MVP pair. The presenter field used throughout is inherited
 * from MVPBaseActivity, and every call on it reports back through one of the overridden View
 * methods below.
 */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    @BindView(R.id.rl_before_login)
    RelativeLayout rlBeforeLogin;
    @BindView(R.id.rl_input_phone)
    RelativeLayout rlInputPhone;
    @BindView(R.id.vv_back)
    DiyVideoView vvBack;
    @BindView(R.id.tv_login_or_register)
    TextView tvLoginOrRegister;
    @BindView(R.id.iv_wechat_login)
    LinearLayout ivWechatLogin;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.tv_area_code)
    NumberTextView tvAreaCode;
    @BindView(R.id.et_phone)
    NumberEditText etPhone;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_protocol_user)
    TextView tvProtocolUser;
    @BindView(R.id.tv_protocol_1)
    TextView tvProtocol1;
    @BindView(R.id.ll_phone_login)
    LinearLayout ll_phone_login;
    @BindView(R.id.ll_phone_login1)
    LinearLayout ll_phone_login1;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_login_phone)
    TextView tv_login_phone;
    @BindView(R.id.iv_back1)
    ImageView iv_back1;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.tv_phone_title)
    TextView tv_phone_title;
    @BindView(R.id.tv_skips)
    TextView tv_skip;
    @BindView(R.id.tv_skips1)
    TextView tv_skip1;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.v_deliver)
    View vDeliver;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.cb_select)
    ImageView cb_select;
    @BindView(R.id.tv_cb_select)
    TextView tv_cb_select;
    /**
     * Read from the "kick_type" extra, defaulting to 289. Only 288 and 290 change the kick tip
     * chosen in initEventAndData.
     */
    private int kickType;
    private String message;
    private MediaPlayer mPlayer;
    /**
     * Zero means no invite id was found. fetchInviteId fills it, and it is passed to the QQ and
     * WeChat login requests.
     */
    private long inviteId;
    /**
     * 0 while the phone panel is for plain login, 2 while it is for binding a phone. checkSuccess
     * and noRegister branch on it, and any other value makes both of them do nothing.
     */
    private int type =0;
    private boolean isKickoff = false;
    /**
     * Never changed in the shown code, so every phone check and registration start sends 86.
     */
    private int countryNumber = 86;
    private ClipboardManager cm;
    /**
     * Set only by loginThirdSuccessNoRegister and carried to the skip targets and to registration
     * so the new account can be tied to the third-party identity.
     */
    private String openId;

    /**
     * Stays 0 until loginThirdSuccessNoRegister stores the third-party type. While it is non-zero,
     * both skip buttons open the profile form with openId instead of checking the cached user.
     */
    private  int thirdType;
    /**
     * Both WeChat values are stored by setWechatOpenId and later passed to getWeChatUserInfo when
     * the account still has a default avatar.
     */
    private String wechatToken;
    private String wechatOpenId;

    /**
     * 背景视频控件的宽高
     */
    private int videoWidth;
    /**
     * Both stay 0 until updateVideoViewSize runs. The global-layout listener reapplies them only
     * once both are positive.
     */
    private int videoHeight;
    /**
     * THIRD_LOGIN_TYPE_QQ is the type sent to userLoginByThird. isThirdLogin uses the opposite
     * numbering: 1 for QQ and 2 for WeChat.
     */
    public static final int THIRD_LOGIN_TYPE_QQ = 2;
    public static final int THIRD_LOGIN_TYPE_WECHAT = 1;
    /**
     * 表示当前用户是否勾选了同意用户注册协议和隐私政策协议
     */
    private boolean isCheckedProtocol = false;
    /**
     * 0 for phone login, 1 after the QQ button is pressed, 2 once a WeChat code arrives.
     * getUserInfoSuccess reads it to decide whether to fetch a third-party avatar.
     */
    private int isThirdLogin;

    /**
     * Created on the main thread during construction, so the QQ profile response posted from
     * getQQUserInfo is parsed and handled there. onDestroy removes any pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 对获取到的信息作解析操作
                    Gson gson = new Gson();
                    //QQ接口返回的用户信息
                    QQUser user = gson.fromJson(String.valueOf(msg.obj), QQUser.class);
                    if (user != null) {
                        Log.d("qqlogin", "userInfo:昵称：" + user.getNickname() + "  性别:" + user.getGender() + "  地址：" + user.getProvince() + user.getCity() + ", 头像路径：" + user.getFigureurl_qq_2());
                        // Uses the figureurl_qq_2 image as the source for the avatar upload.
                        updateUserAvatarToCos(user.getFigureurl_qq_2());
                    }
                    break;
            }
        }
    };
    private com.tencent.connect.UserInfo userInfo;

    /**
     * onFastClick is empty, so any click that CustomClickListener classifies as fast is dropped.
     * All real handling happens in onSingleClick.
     */
    private CustomClickListener customClickListener = new CustomClickListener() {

        @Override
        protected void onFastClick(View v) {

        }

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                // The image and its label both toggle the agreement. isCheckedProtocol is mirrored
                // into cb_select's selected state, which is what the user sees.
                case R.id.tv_cb_select:
                case R.id.cb_select:
                    UMengConfig.onEvent("Uni_1010011");//进入选择协议CheckBox
                    if (isCheckedProtocol) {
                        isCheckedProtocol = false;
                        cb_select.setSelected(false);
                    } else {
                        isCheckedProtocol = true;
                        cb_select.setSelected(true);
                    }
                    break;
                // This case has no break, so it falls through into the iv_back1 branch. It clears
                // the number, shows the bind panel with skip hidden and sets type to 2.
                case R.id.tv_change: //切换ui
                    UMengConfig.onEvent("Uni_1010026");//进入绑定手机号的换其他方式绑定手机号
                case R.id.iv_back1:
                    etPhone.setText("");
                    tv_phone_title.setText("绑定手机号");
                    tv_skip.setVisibility(View.GONE);
                    type = 2;
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                    ll_phone_login.setVisibility(View.VISIBLE);
                    ll_phone_login1.setVisibility(View.GONE);
                    rl_login.setVisibility(View.GONE);
                    break;
                case R.id.tv_protocol_user:
                    UMengConfig.onEvent("Uni_1010009");//进入用户协议
                    RouterFragmentActivity.start(LoginActivity.this, false, WebViewFragment.class, new Object[]{"用户协议", APIConfig.getAgreementHost() + "UniUser.html"});
                    break;

                // The video is paused before the protocol check, so it stays paused even when the
                // early return leaves this panel in place.
                case R.id.tv_login_phone: // 进入手机号登录UI
                    UMengConfig.onEvent("Uni_1010005");//点击本机号一键登录
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                    if (!isCheckedProtocol) {
                        ToastUtils.showShortToast(LoginActivity.this, "请同意协议才能使用");
                        return;
                    }
                    tv_phone_title.setText("输入手机号");
                    type = 0;
                    tv_skip.setVisibility(View.GONE);
                    ll_phone_login.setVisibility(View.VISIBLE);
                    ll_phone_login1.setVisibility(View.GONE);
                    rl_login.setVisibility(View.GONE);
                    break;
                case R.id.tv_skips1:
                    UMengConfig.onEvent("Uni_1010027");//进入绑定手机号跳过
                    // When thirdType is set, the profile form opens for result 12236 with openId
                    // and thirdType. Otherwise the cached user is checked: a sex and birthday both
                    // above 0 count as a complete profile and lead to MainActivity, and anything
                    // else opens the form.
                    if (thirdType != 0){
                        RouterFragmentActivity.startActivityForResult(LoginActivity.this, 12236, true, CompleteUserInforFragment.class, 1, 0L, "", "", 0, 0L, countryNumber, openId, thirdType);
                    }else {
                        UserInfo user = Cache.getUserInfo();
                        if (user.getSex() > 0 && user.getBirthday() > 0 ){
                            MainActivity.start(LoginActivity.this);
                            finish();
                        }else {
                            RouterFragmentActivity.start(LoginActivity.this, true, CompleteUserInforFragment.class, 1);
                        }
                    }
                    break;
                case R.id.tv_skips:
                    UMengConfig.onEvent("Uni_1010023");//进入登录手机号的完善信息
                    // Same decision as tv_skips1, reached from the first bind panel instead of the
                    // second.
                    if (thirdType != 0){
                        RouterFragmentActivity.startActivityForResult(LoginActivity.this, 12236, true, CompleteUserInforFragment.class, 1, 0L, "", "", 0, 0L, countryNumber, openId, thirdType);
                    }else {
                        UserInfo user = Cache.getUserInfo();
                        if (user.getSex() > 0 && user.getBirthday() > 0 ){
                            MainActivity.start(LoginActivity.this);
                            finish();
                        }else {
                            RouterFragmentActivity.start(LoginActivity.this, true, CompleteUserInforFragment.class, 1);
                        }
                    }
                    break;
                // The order matters here. Protocol check first, then the progress dialog, then
                // number validation, which hides the dialog on failure. Long.parseLong only runs
                // after isUniChinaPhoneLegal has accepted the text. On success the dialog is
                // hidden later in checkSuccess.
                case R.id.tv_login_or_register: //登录或者注册，进入第三方输入UI点击登录或者注册
                    UMengConfig.onEvent("Uni_1010022");//进入登录手机号的登录或注册
                    if (!isCheckedProtocol) {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                        return;
                    }
                    showProgressDialog();
                    if(!StringUtils.isUniChinaPhoneLegal(etPhone.getText().toString().trim())){
                        Toast.makeText(getContext(), getString(R.string.login_num_error), Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        break;
                    }
                    if (isCheckedProtocol) {
                        presenter.checkPhone(Long.parseLong(etPhone.getText().toString().trim()), countryNumber);
                    } else {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                    }
                    break;
                case R.id.iv_phone_clear: // 清除填写的手机号
                    etPhone.setText("");
                    break;
                // The WeChat result does not come back through this listener. The authorization
                // code arrives later as a FragmentEvent carrying WECHAT_CODE, handled in onEvent.
                case R.id.iv_wechat_login: // 根据微信授权登录
                    if (!isCheckedProtocol) {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                        return;
                    }

                    if (isCheckedProtocol) {
                        WechatUtils.getInstance(LoginActivity.this).weichatLogin();
                        //设置当前为登录操作
                        Preferences.edit().putString("userWxLoginOrShare", "login").commit();
                    } else {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                    }
                    break;
                // isThirdLogin is set to 1 so that getUserInfoSuccess knows to fetch the QQ
                // avatar. The progress dialog is closed by one of the listener callbacks.
                case R.id.iv_qq_login: //根据QQ授权登录
                    if (!isCheckedProtocol) {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                        return;
                    }
                    showProgressDialog();
                    if (isCheckedProtocol) {
                        QQUtils.getInstance().qqLogin(LoginActivity.this, "all", listener);
                        isThirdLogin = 1;
                    } else {
                        PromptUtils.getInstance().showLongToast("请仔细阅读用户注册协议和隐私政策");
                    }
                    break;
                case R.id.tv_protocol_1: // 1.进入隐私协议
                    UMengConfig.onEvent("Uni_1010010");//进入隐私服务协议
                    RouterFragmentActivity.start(LoginActivity.this, false, WebViewFragment.class, new Object[]{"用户隐私协议", APIConfig.getAgreementHost() + "user_privacy.html"});
                    break;
                // Returns to the first panel and resumes the video that was paused when leaving
                // it.
                case R.id.iv_back:
                    UMengConfig.onEvent("Uni_1010024");//进入登录手机号的切换按钮
                    if (mPlayer != null) {
                        mPlayer.start();
                    }
                    tv_phone_title.setText("输入手机号");
                    tv_skip.setVisibility(View.GONE);
                    type = 0;
                    ll_phone_login.setVisibility(View.GONE);
                    ll_phone_login1.setVisibility(View.GONE);
                    rl_login.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Receives QQ authorization results. It is also handed to Tencent.onActivityResultData in
     * onActivityResult. onComplete stores the token, expiry and openId with setAccessTokenWithId
     * before calling getUnionId, which needs that token. A missing key throws JSONException, which
     * is only logged and counted.
     */
    private IUiListener listener = new IUiListener() {
        @Override
        public void onCancel() {
            // The isFinishing check keeps toasts and dialog work from running on an activity that
            // is being torn down.
            if (!isFinishing()) {
                UMengConfig.onEvent("Uni_1010008_2");//取消第三方登录
                PromptUtils.getInstance().showShortToast("取消第三方登录");
                hideProgressDialog();
                hideDialog();
            }
        }

        @Override
        public void onComplete(Object response) {
            try {
                LogUtils.d("QQLoginResponse", response.toString());
                JSONObject jb = new JSONObject(response.toString());
                String token = jb.getString(Constants.PARAM_ACCESS_TOKEN);
                String expires = jb.getString(Constants.PARAM_EXPIRES_IN);
                String openId = jb.getString(Constants.PARAM_OPEN_ID);
                QQUtils.getInstance().setAccessTokenWithId(token, expires, openId);
                //获取复合开发者的unionID开始登录
                getUnionId();
            } catch (JSONException e) {
                UMengConfig.onEvent("Uni_1010008_2");
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            UMengConfig.onEvent("Uni_1010008_2");
            hideDialog();
        }

    };
    /**
     * Applies a light status-bar font and a hidden navigation bar. hideDialog and the
     * LoginFragment result path reapply the same settings.
     */
    @Override
    protected void initImmersionBar() {
        try {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar
                    .statusBarDarkFont(false) //状态栏字体为亮色
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                    .init();
        }catch (java.lang.IllegalArgumentException e){
            //避免this在程序destroy之后With出现IllegalArgumentException
        }
    }
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }


    /**
     * 从剪贴板读取邀请码
     */
    private void fetchInviteUserId(){
        // Passing an empty string forces fetchInviteId to read the clipboard.
        fetchInviteId("");
    }

    /**
     * 获取分享邀请码，为空时从剪贴板读取
     */
    private void fetchInviteId(String data) {
        if(TextUtils.isEmpty(data)) {
            if(cm == null) {
               cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null) {
                // Only the first clip item is read.
                ClipData.Item item = clipData.getItemAt(0);
                if(item != null && !TextUtils.isEmpty(item.getText())) {
                    data = item.getText().toString();
                }
            }
        }
        if(!TextUtils.isEmpty(data)) {
            try {
                String inviteIdStr = data;
                if(data.startsWith("uniShareUid=")) {
                    String arry[] = data.split("=");
                    if(arry != null && arry.length > 1) {
                        inviteIdStr = arry[1];
                    }
                }else {
                    JSONObject obj = new JSONObject(data);
                    inviteIdStr = obj.optString("shareId", "0");
                }
                inviteId = Long.parseLong(inviteIdStr);
            } catch (Exception e) {
                LogUtils.d(RegisterActivity.class.getSimpleName(),e.getMessage());
                inviteId = 0;
            }
        }
    }

    @Override
    protected void onResume() {
        // The invite id is refreshed on every return to the foreground, overwriting the earlier
        // value whenever the clipboard holds text.
        super.onResume();
        fetchInviteUserId();
    }
    /**
     * 进入登录界面
     *
     * @param context
     */
    public static void start(Context context) {
        // NEW_TASK with CLEAR_TASK empties the existing task so login becomes its only activity.
        // NEW_TASK also lets a non-activity context start it.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 被踢出界面进入登录界面
     *
     * @param context
     */
    public static void start(Context context, boolean isKickoff, int kickType, String message) {
        // These extras are read back in initEventAndData, which shows the kick dialog when
        // isKickoff is true.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isKickoff", isKickoff);
        intent.putExtra("kick_type", kickType);
        intent.putExtra("kick_message", message);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_login;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //隐藏底部导航栏
        hideBottomUIMenu();
        isKickoff = getIntent().getBooleanExtra("isKickoff", false);
        // 289 is the default when no kick type was sent, and it falls to the generic kick tip.
        kickType = getIntent().getIntExtra("kick_type", 289);
        message = getIntent().getStringExtra("kick_message");
        String url = "android.resource://" + getPackageName() + "/raw/unilogin";
        vvBack.setVideoPath(url);
        vvBack.requestFocus();
        // The player only exists once it is prepared. It is saved in mPlayer, which the click
        // handlers pause and resume, and it sizes the view before playback starts.
        vvBack.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer = mp;
                updateVideoViewSize();
                mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The view's own background stays until the first frame renders and is
                        // only then cleared, so no blank frame shows while the video starts.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            vvBack.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
                mPlayer.start();
                mPlayer.setLooping(true);
            }
        });
        // Reapplies the stored video size after every layout pass of the root layout. It does
        // nothing until updateVideoViewSize has set both sizes.
        rlBeforeLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (vvBack != null && videoWidth > 0 && videoHeight > 0) {
                    vvBack.setMeasure(videoWidth, videoHeight);
                }
            }
        });
        if (isKickoff) {
            String tip = getString(R.string.tip_kick_user);
            // 288 selects the network tip and 290 shows the server message as given. Every other
            // value, including the default 289, uses the generic tip. The dialog activity then
            // opens on top of login.
            if (kickType == 288) {
                tip = getString(R.string.tip_kick_http);
            } else if (kickType == 290) {
                tip = message;
            }
            Intent intent = new Intent(this, RouterDialogActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("tip", tip);
            intent.putExtra("leftString", "");
            intent.putExtra("rightString", "确定");
            intent.putExtra("type", RouterDialogActivity.GLOBAL_DIALOG_TYPE_USER_KICKED_OUT);
            startActivity(intent);
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is enabled only while the trimmed number is 1 to 11 characters
                // long, so a 12-digit entry disables it. Clearing the text only swaps the hint and
                // clear icon and leaves the enabled state as it was.
                if (!TextUtils.isEmpty(s)) {
                    tvPhoneHint.setVisibility(View.GONE);
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    String phoneString = etPhone.getText().toString().trim();
                    //手机号长度不超过11位时才可提交登录验证
                    if (!TextUtils.isEmpty(phoneString) && phoneString.length() <= 11) {
                        tvLoginOrRegister.setEnabled(true);
                    } else {
                        tvLoginOrRegister.setEnabled(false);
                    }
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                    tvPhoneHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts in plain phone-login mode. The same click listener is bound to every control, and
        // the checkbox starts unselected to match isCheckedProtocol.
        tv_phone_title.setText("输入手机号");
        type = 0;
        tvLoginOrRegister.setOnClickListener(customClickListener);
        ivQqLogin.setOnClickListener(customClickListener);
        ivWechatLogin.setOnClickListener(customClickListener);
        tvProtocol1.setOnClickListener(customClickListener);
        ivPhoneClear.setOnClickListener(customClickListener);
        tvProtocolUser.setOnClickListener(customClickListener);
        iv_back.setOnClickListener(customClickListener);
        tv_login_phone.setOnClickListener(customClickListener);
        iv_back1.setOnClickListener(customClickListener);
        tv_change.setOnClickListener(customClickListener);
        tv_skip.setOnClickListener(customClickListener);
        tv_skip1.setOnClickListener(customClickListener);
        cb_select.setOnClickListener(customClickListener);
        tv_cb_select.setOnClickListener(customClickListener);
        cb_select.setSelected(false);
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 passes View.GONE as the visibility flags. API 19 and above combines
        // immersive, hidden-navigation and layout-stable flags and also makes the navigation bar
        // translucent.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Scales the video to cover the screen and adds 100 px to each side. Example: a 720x1280 video
     * on a 1080x2340 screen fits, so width = ceil(720*2340/1280)=1317+100=1417 and height = 2440.
     * Example: a 1920x1080 video is wider than the screen, so the smaller ratio 0.4615 gives about
     * 4260x2440.
     */
    private void updateVideoViewSize() {
        if (mPlayer == null) {
            return;
        }
        // These locals shadow the fields of the same name, which is why the results are written
        // back through this.
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        int deviceWidth = DisplayUtils.getWidthPixels();
        // Height is taken from the decor root view rather than from DisplayUtils, so it follows
        // the window's laid-out height.
        int deviceHeight = getWindow().getDecorView().getRootView().getHeight();
        if (videoWidth <= deviceWidth && videoHeight <= deviceHeight) {
            this.videoWidth = (int)Math.ceil(videoWidth * ((float)deviceHeight / videoHeight)) + 100;
            this.videoHeight = deviceHeight + 100;
        } else {
            float scalWidth = (float)videoWidth / (float)deviceWidth;
            float scalHeight = (float)videoHeight / (float)deviceHeight;
            float scalMax = Math.min(scalWidth, scalHeight);
            this.videoWidth = (int)Math.ceil((float)videoWidth / scalMax) + 100;
            this.videoHeight = (int)Math.ceil((float)videoHeight / scalMax) + 100;
        }
        vvBack.setMeasure(this.videoWidth, this.videoHeight);
    }

    /**
     * Handles three kinds of result. QQ login and appbar results must be forwarded to the SDK
     * along with listener. A LoginFragment result reapplies the bar settings. Request 12235 with
     * result 12235 makes the same profile-completeness check as the skip buttons. Any other
     * request code, such as 12236, only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**------请在使用QQ登录的Activity中重写onActivityResult方法！这样第三方才能拿到返回值----**/
        if(requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR){
            Tencent.onActivityResultData(requestCode,resultCode,data,listener);
        }else if(requestCode == LoginFragment.RESULT_LOGIN){
            mImmersionBar
                    .statusBarDarkFont(false) //状态栏字体为亮色
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                    .init();
        }else if(requestCode == 12235){
            if (resultCode == 12235){
                UserInfo user = Cache.getUserInfo();
                if (user.getSex() > 0 && user.getBirthday() > 0 ){
                    MainActivity.start(LoginActivity.this);
                    finish();
                }else {
                    RouterFragmentActivity.start(LoginActivity.this, true, CompleteUserInforFragment.class, 1);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only getUserInfoSuccess calls this, and only when a QQ account still has a default avatar.
     * It uses the token stored by the auth listener and passes the raw response through mHandler
     * for parsing.
     */
    private void getQQUserInfo() {
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(final Object response) {
                // 交给mHandler解析用户信息
                Message msg = new Message();
                msg.obj = response;
                Log.e("................", response.toString());
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(UiError e) {
                hideDialog();
            }

            @Override
            public void onCancel() {
                hideDialog();
            }
        };

        userInfo = new com.tencent.connect.UserInfo(LoginActivity.this, QQUtils.getInstance().getQQToken());
        userInfo.getUserInfo(listener);
    }

    /**
     * Must run after setAccessTokenWithId because it reads the same token. On success it fills
     * inviteId from the clipboard if it is still 0, then logs in with the unionid as type QQ, the
     * channel id and inviteId. Every failure path, including a bad cast or a missing key caught
     * below, shows the same toast and closes the dialog.
     */
    private void getUnionId(){
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
                if (!isFinishing()) {
                    UMengConfig.onEvent("Uni_1010008_2");
                    PromptUtils.getInstance().showShortToast("授权失败");
                    hideDialog();
                }
            }

            @Override
            public void onCancel() {
                if (!isFinishing()) {
                    UMengConfig.onEvent("Uni_1010008_2");
                    PromptUtils.getInstance().showShortToast("授权失败");
                    hideDialog();
                }
            }

            @Override
            public void onComplete(final Object response) {
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        String unionId = jsonObject.getString("unionid");
                        if (inviteId == 0) {
                            // A null argument counts as empty, so this reads the clipboard.
                            fetchInviteId(null);
                        }
                        UMengConfig.onEvent("Uni_1010008_1");//QQ登录
                        LogHelper.savaNomarlLog(LoginActivity.this,"QQ登录inviteid"+inviteId+"---unionId="+unionId);
                        LogUtils.e("login-----------","QQ登录inviteid"+inviteId+"---unionId="+unionId);
                        presenter.userLoginByThird(unionId, THIRD_LOGIN_TYPE_QQ, EnvironmentUtils.GeneralParameters.getChannelId(),inviteId);
                    } catch (Exception e) {
                        if (!isFinishing()) {
                            UMengConfig.onEvent("Uni_1010008_2");
                            PromptUtils.getInstance().showShortToast("授权失败");
                            hideDialog();
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        UMengConfig.onEvent("Uni_1010008_2");
                        PromptUtils.getInstance().showShortToast("授权失败");
                        hideDialog();
                    }
                }
            }

        };
        try {
            UnionInfo unionInfo = new UnionInfo(this, QQUtils.getInstance().getQQToken());
            unionInfo.getUnionId(listener);
        } catch (Exception e) {
            if (!isFinishing()) {
                UMengConfig.onEvent("Uni_1010008_2");
                PromptUtils.getInstance().showShortToast("授权失败");
                hideDialog();
            }
        }

    }

    /**
     * Acts only when BaseApplication tracks exactly two activities. It then marks the login as
     * WeChat, fills a missing invite id, and asks the presenter to exchange the code for an
     * openid.
     */
    @Subscribe
    public void onEvent(FragmentEvent fragmentEvent) {
        if (FragmentEventKey.WECHAT_CODE == fragmentEvent.msg) {
            if (BaseApplication.getActivitys().size() == 2) {
                //表明当前微信登录的Activity实例为启动实例
                isThirdLogin = 2;
                if (inviteId == 0) {
                    fetchInviteId(null);
                }
                //获取到WxCode，去获取WxOpenId
                presenter.getWechatOpenid(keyConfig.WEIXIN_ID, keyConfig.WEIXIN_LOGIN_APISECKET, fragmentEvent.stringValue, "authorization_code", inviteId);
            }
        }
    }

    /**
     * Phone login and third-party login both end up here and go on to getUserInfoSuccess through
     * the same getUserInfo call.
     */
    @Override
    public void loginSuccess() {
        //登录获取用户信息
        presenter.getUserInfo();
    }

    @Override
    public void getUserInfoFail() {
        if (!isFinishing()) {
            PromptUtils.getInstance().showShortToast("获取用户信息失败");
            hideDialog();
        }
    }

    /**
     * A null user or a null URL is treated as an empty string, which never contains the marker, so
     * it goes straight to jumpHomePage. A default avatar triggers the QQ or WeChat profile fetch
     * according to isThirdLogin, using the token and openId from setWechatOpenId for WeChat.
     */
    @Override
    public void getUserInfoSuccess() {
        //第三方登录
        if (isThirdLogin != 0) {
            UserInfo user = Cache.getUserInfo();
            String avatarUrl = user != null && user.getAvatarUrl() != null ? user.getAvatarUrl() : "";
            //系统默认头像
            if (avatarUrl.contains("default_avatar")) {
                if (isThirdLogin == 1) {
                    //获取头像操作去执行
                    getQQUserInfo();
                } else if (isThirdLogin == 2) {
                    //获取头像操作去执行
                    presenter.getWeChatUserInfo(wechatToken, wechatOpenId);
                }
            } else {
                jumpHomePage();
            }
        } else {
            jumpHomePage();
        }

    }

    /**
     * Clears pending presenter work and closes the dialog first. A user with a QQ or WeChat
     * account needs a sex and birthday above 0 to reach MainActivity. Otherwise the profile form
     * opens and login is not finished. Phone-only users and a null cached user go straight to
     * MainActivity.
     */
    @Override
    public void jumpHomePage() {
        Log.e("jumpHomePage", "jumpHomePage");
        presenter.clearDisposables();
        hideDialog();
        UserInfo user = Cache.getUserInfo();
        if (user != null){
            if (!TextUtils.isEmpty(user.getAccountQq()) || !TextUtils.isEmpty(user.getAccountWeixin())){
                if (user.getSex() > 0 && user.getBirthday() > 0 ){
                    MainActivity.start(LoginActivity.this);
                    finish();
                }else {
                    RouterFragmentActivity.start(LoginActivity.this, true, CompleteUserInforFragment.class, 1);
                }
            }else {
                MainActivity.start(LoginActivity.this);
                finish();
            }
        }else {
            MainActivity.start(LoginActivity.this);
            finish();
        }
    }


    /**
     * The recommendation list is ignored, and the flow continues exactly as if user info had just
     * arrived.
     */
    @Override
    public void setRegisterRecommendList(RegisterRecommendBean result) {
        getUserInfoSuccess();
    }

    /**
     * Reads the cache and calls the presenter on a new plain thread. It does nothing when the
     * presenter, the cached user or the image URL is missing.
     */
    @Override
    public void updateUserAvatarToCos(String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfo user = Cache.getUserInfo();
                if (presenter != null && user != null && !TextUtils.isEmpty(imageUrl))
                    presenter.updateUserAvatarToCos(user.getUserId(), imageUrl);
            }
        }).start();
    }

    /**
     * With type 0, the LoginFragment screen opens with the number, the country code and 2. With
     * type 2, the view switches to the second bind panel. Any other type only closes the dialog.
     */
    @Override
    public void checkSuccess() {
        hideProgressDialog();
        //验证成功
        if (type == 0){
            UMengConfig.onEvent("Uni_1010012_1");//进入登录弹窗
            RouterFragmentActivity.start(LoginActivity.this, true, LoginFragment.class, etPhone.getText().toString().trim(), countryNumber,2);
        } else if (type == 2){
            UMengConfig.onEvent("Uni_1010025_2");//进入输入验证码弹窗
            ll_phone_login.setVisibility(View.GONE);
            ll_phone_login1.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginThirdSuccess() {
        //登录获取用户信息
        presenter.getUserInfo();
    }

    /**
     * Saves openId and the third-party type for the skip buttons and for noRegister. It shows the
     * bind panel with skip visible, unlike the tv_change path, which hides it. The stored
     * preference is reset to an empty string.
     */
    @Override
    public void loginThirdSuccessNoRegister(String openId, int type, int channel, long inviteId) {
        this.openId = openId;
        this.thirdType = type;
        tv_phone_title.setText("绑定手机号");
        tv_skip.setVisibility(View.VISIBLE);
        this.type = 2;
        if (mPlayer != null) {
            mPlayer.pause();
        }
        hideDialog();
        ll_phone_login.setVisibility(View.VISIBLE);
        ll_phone_login1.setVisibility(View.GONE);
        rl_login.setVisibility(View.GONE);
        Preferences.edit().putString("third_login_goto_bind_phone", "").commit();
    }

    /**
     * With type 0, registration starts plainly. With type 2, it starts for result 12235 with
     * openId and thirdType, and onActivityResult handles the return.
     */
    @Override
    public void noRegister() {
        if (type == 0) {
            UMengConfig.onEvent("Uni_1010012_2");//进入注册页面
            RegisterActivity.start(this, 0, etPhone.getText().toString().trim(), countryNumber);
        } else if (type == 2) {
            RegisterActivity.startForResult(this, 12235, 2, etPhone.getText().toString().trim(), countryNumber, openId, thirdType);
        }

    }

    /**
     * Goes through runOnUiThread so presenter and SDK callbacks can call it from any thread. It
     * reapplies the same bar settings as initImmersionBar.
     */
    @Override
    public void hideDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                if (mImmersionBar != null) {
                    try {
                        mImmersionBar
                                .statusBarDarkFont(false) //状态栏字体为亮色
                                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                                .init();
                    } catch (NullPointerException e) {
                        //避免this在程序destroy之后With出现NPE
                    }
                }
            }
        });

    }

    /**
     * Keeps the token and openId in fields for getUserInfoSuccess and also writes them to
     * Preferences. commit() writes them synchronously before returning.
     */
    @Override
    public void setWechatOpenId(String token, String openId ) {
        LogHelper.savaNomarlLog(this,"微信登录inviteid"+inviteId+"---openId="+openId);
        LogUtils.e("login-----------","微信登录inviteid"+inviteId+"---openId="+openId);
        wechatToken = token;
        wechatOpenId = openId;
        Preferences.edit().putString("wechatToken", wechatToken).commit();
        Preferences.edit().putString("wechatOpenId", wechatOpenId).commit();
    }

    /**
     * Pending presenter work is cleared only when the activity is finishing, so simply moving to
     * the background leaves requests running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(isFinishing()) {
            presenter.clearDisposables();
        }
    }

    /**
     * Drops any queued QQ profile message so the handler cannot act after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
    /**
     * Closes the progress dialog when the WeChat login cannot start.
     */
    @Subscribe
    public void onEvent(NoInstallWXEvent noInstallWXEvent){
        hideDialog();
    }

    /**
     * Every String event posted on the bus reaches this handler. Only the exact text "关闭" finishes
     * the activity, and only if it is not already finishing.
     */
    @Subscribe
    public void onEvent(String message){
        Log.e("wcg","wcg  log guanbi");
        if (message.equals("关闭") && !isFinishing()){
            finish();
        }
    }

}
