/*
 * Drives the phone verification-code screen, which serves three flows chosen by an int page type:
 * 0 registers a new account, 1 resets a password, and 2 finishes a third-party sign-up that
 * carries an openId. On entry it requests a code and runs a 60-second resend countdown through a
 * Handler. On every resume it reads an inviter id from the clipboard. Submitting either calls the
 * presenter directly (type 1) or opens CompleteUserInforFragment for a result, and that reply
 * triggers presenter.register. The presenter then answers through the View callbacks, chaining
 * registerFinish, updateUserBaseInfoSuccess and getUserInfoSuccess before moving on to
 * MainActivity.
 */
package com.zj.uni.activity.register;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.bindPhone.BindErrorFragment;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.base.MVPBaseActivity;
import com.zj.uni.fragment.follower.RegisterRecommendFragment;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The presenter field comes from MVPBaseActivity. Every presenter call below parses phoneNumber
 * with Long.parseLong, so a null or non-digit number throws NumberFormatException.
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {

    TextView tvSkip;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvPhoneNumber;
    EditText etVerification;
    TextView tvSendCode;
    EditText etPwd;
    CheckBox cbShowPwd;
    TextView tvLogin;

    private ClipboardManager cm;
    /**
     * Inviter id parsed from the clipboard; it stays 0 when nothing parses and is passed both to
     * register and to the completion fragment.
     */
    private long inviteId;
    /**
     * Holds 0, 1 or 2 as read from PAGE_TYPE; any other value matches no branch below, so no code
     * is requested and submit does nothing.
     */
    private int pageType;
    private String phoneNumber;

    /**
     * Profile values returned by the completion fragment, held until registerFinish forwards them
     * to updateUserBaseInfo.
     */
    private int sex;
    private long birthday;
    private String headUrl;
    /**
     * Plain-text password; it is MD5-hashed only at the register and resetPassWord calls.
     */
    private String passWord;
    /**
     * Set only when launched through startForResult; start leaves openId null and thirdType 0.
     */
    private String openId;

    private int thirdType;

    /**
     * Seconds left on the resend countdown; startCountDown resets it to 60 and each Handler tick
     * decrements it once.
     */
    private int totalTime = 60;
    private boolean isFirst = true;
    private boolean keyBoardShow;
    private boolean isStart = false;

    /**
     * Also the fallback used when the COUNTRY_NUMBER extra is absent.
     */
    private int countryNumber = 86;

    public static final int MSG_START = 0x0110;
    public static final long INTERVAL_TIME = 1000;
    public static final long TOTAL_TIME = 59000;

    public static final String PAGE_TYPE = "CurrentPageType";
    public static final String PHONE_NUMBER = "CurrentPhoneNumber";
    public static final String COUNTRY_NUMBER = "CurrentCountryNumber";

    public static final int RESULT_SETPASSWORD = 12233;
    public static final int RESULT_RESETPASSWORD = 12234;
    public static final int RESULT_BIND_PHONE = 12235;
    public static final int RESULT_COMPLETE_INFO = 12236;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Launches without a result, so no openId or thirdType extras are set.
     */
    public static void start(Context context, int PageType, String phoneNumber, int countryNumber) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        bundle.putInt(COUNTRY_NUMBER, countryNumber);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches for a result, so the caller's onActivityResult receives the codes passed to
     * setResult here, such as RESULT_BIND_PHONE; RegisterChannelId is stored under the thirdType
     * key.
     */
    public static void startForResult(Activity context, int requestCode, int PageType, String phoneNumber, int countryNumber,String openId,int RegisterChannelId) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        bundle.putInt(COUNTRY_NUMBER, countryNumber);
        bundle.putString("openId", openId);
        bundle.putInt("thirdType", RegisterChannelId);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SupportHelper.showSoftInput(etVerification);
        // Reads the clipboard 200 ms later on the UI thread, and again on every resume, so a newer
        // clipboard value replaces inviteId.
        this.getWindow().getDecorView().postDelayed(()->fetchInviteUserId(),200);
    }

    private void fetchInviteUserId() {
       fetchInviteId("");
    }

    /**
     * An empty shareId means the text of the first clipboard item is used. Two formats parse:
     * "uniShareUid=123" splits on '=' and gives 123, and JSON such as {"shareId":"42"} gives 42 (a
     * missing key gives "0"). Anything else throws inside the try and sets inviteId to 0. For
     * example, "uniShareUid=" alone splits into one piece, so the whole string reaches parseLong.
     * An empty clipboard leaves inviteId unchanged.
     */
    private void fetchInviteId(String shareId) {
        if (TextUtils.isEmpty(shareId)) {
            if (cm == null) {
                cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            }
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    shareId = item.getText().toString();
                }
            }
        }
        if (!TextUtils.isEmpty(shareId)) {
            try {
                if (shareId.startsWith("uniShareUid=")) {
                    String[] vals = shareId.split("=");
                    if (vals.length > 1) {
                        shareId = vals[1];
                    }
                }
                else {
                    JSONObject shareObj = new JSONObject(shareId);
                    shareId = shareObj.optString("shareId", "0");
                }
                inviteId = Long.parseLong(shareId);
            }
            catch (Exception e) {
                LogUtils.d(RegisterActivity.class.getSimpleName(), e.getMessage());
                inviteId = 0L;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // Only IllegalArgumentException is caught and logged; the screen continues without the
        // immersion settings.
        try {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .statusBarDarkFont(false)
                    .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    .init();
        } catch (IllegalArgumentException e) {
            LogUtils.e("", e.getLocalizedMessage());
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Extras are read before initView because it renders countryNumber and phoneNumber and
        // picks the titles by pageType.
        pageType = getIntent().getIntExtra(PAGE_TYPE, 0);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        countryNumber = getIntent().getIntExtra(COUNTRY_NUMBER, 86);
        openId = getIntent().getStringExtra("openId");
        thirdType  = getIntent().getIntExtra("thirdType", 0);
        initView();
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Requests the first code at once, mapping page types 0, 1 and 2 to operations 1, 3 and 4,
        // the same mapping the send-code button uses. The countdown starts only when the presenter
        // calls startCountDown.
        if (pageType == 0) {
            presenter.getVerificationCode(Long.parseLong(phoneNumber), 1, countryNumber);
        } else if (pageType == 1) {
            presenter.getVerificationCode(Long.parseLong(phoneNumber), 3, countryNumber);
        } else if (pageType == 2) {
            presenter.getVerificationCode(Long.parseLong(phoneNumber), 4, countryNumber);
        }
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.INVISIBLE);
        // Shown as "+", the country code, a space, then the number.
        tvPhoneNumber.setText("+" + countryNumber + " " + phoneNumber);

        if (pageType == 0) {
            tvTitle.setText("注册账号");
            tvLogin.setText("下一步");
        } else if (pageType == 1) {
            tvTitle.setText("设置密码");
            tvLogin.setText("完成");
        } else if (pageType == 2) {
            tvTitle.setText("设置密码");
            tvLogin.setText("完成");
        }

        if (pageType == 2) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        tvSkip.setVisibility(View.GONE);

        // Password input passes StringUtils.inputFilter first and is then capped at 18 characters.
        etPwd.setFilters(new InputFilter[]{
                StringUtils.inputFilter(),
                new InputFilter.LengthFilter(18),
        });

        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UMengConfig.onEvent("Uni_1010018");
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation moves the cursor, so it is placed back at the end of
                // the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled once the password has six or more characters: five keeps it
                // disabled, six enables it.
                if (!TextUtils.isEmpty(s)) {
                    String sequence = s.toString();
                    String editable = etPwd.getText().toString(); //得到输入框的内容
                    if (!TextUtils.isEmpty(editable) && editable.length() > 5) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Click handler for the skip, back, send-code and submit views, dispatched by view id. Submit
     * only checks that the code and password are not blank before calling doNext.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                //通知登录界面直接登录
                setResult(0);
                finish();
                break;
            case R.id.iv_back:
                if (pageType == 0) {
                    UMengConfig.onEvent("Uni_1010016");
                } else if (pageType == 1) {
                    UMengConfig.onEvent("Uni_1010019");
                } else if (pageType == 2) {
                    UMengConfig.onEvent("Uni_1010030");
                }
                finish();
                break;
            case R.id.tv_send_code:
                if (pageType == 0) {
                    UMengConfig.onEvent("Uni_1010015");
                    presenter.getVerificationCode(Long.parseLong(phoneNumber), 1, countryNumber);
                } else if (pageType == 1) {
                    UMengConfig.onEvent("Uni_1010021");
                    presenter.getVerificationCode(Long.parseLong(phoneNumber), 3, countryNumber);
                } else if (pageType == 2) {
                    presenter.getVerificationCode(Long.parseLong(phoneNumber), 4, countryNumber);
                }
                break;
            case R.id.tv_login:
                if (this.etVerification.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPwd.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                doNext();
                break;

        }
    }

    /**
     * Trims and stores the password, then acts by page type. Types 0 and 2 open
     * CompleteUserInforFragment for RESULT_COMPLETE_INFO with mode 0 or 1, and type 2 also passes
     * openId and thirdType. Type 1 calls resetPassWord with the MD5 hex of the password. The
     * fragment receives the raw password; hashing for register happens later in onActivityResult.
     */
    private void doNext() {
        passWord = etPwd.getText().toString().trim();
        Log.e("wcg", "wcg  reg pageType" + pageType);
        if (pageType == 0) {
            UMengConfig.onEvent("Uni_1010017");
            RouterFragmentActivity.startActivityForResult(RegisterActivity.this, RESULT_COMPLETE_INFO, true, CompleteUserInforFragment.class,
                    0, Long.parseLong(phoneNumber), passWord, etVerification.getText().toString().trim(), EnvironmentUtils.GeneralParameters.getChannelId(),inviteId,countryNumber);
        } else if (pageType == 1) {
            UMengConfig.onEvent("Uni_1010020");
            presenter.resetPassWord(Long.parseLong(phoneNumber), SecurityUtils.MD5.stringToMD5Hex(passWord),
                    etVerification.getText().toString().trim(),countryNumber);
        } else if (pageType == 2) {
            UMengConfig.onEvent("Uni_1010028");
            RouterFragmentActivity.startActivityForResult(RegisterActivity.this, RESULT_COMPLETE_INFO, true, CompleteUserInforFragment.class,
                    1, Long.parseLong(phoneNumber), passWord, etVerification.getText().toString().trim(), EnvironmentUtils.GeneralParameters.getChannelId(),
                    inviteId,countryNumber,openId,thirdType);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the Handler no longer updates the views of a destroyed activity.
        handler.removeMessages(MSG_START);
    }

    @Override
    public void startCountDown() {
        hideProgressDialog();
        this.totalTime = 60;
        // Sends the first tick immediately; after that, handleMessage reschedules itself.
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void numNoRegist() {
        // Only the third-party flow reacts here; it reports RESULT_BIND_PHONE to the caller and
        // closes.
        if (pageType == 2) {
            PromptUtils.getInstance().showShortToast("绑定成功");
            setResult(RESULT_BIND_PHONE);
            finish();
        }
    }

    /**
     * Each MSG_START tick with time left decrements the count, shows it and posts the next tick
     * one second later. Starting from 60, the label reads 59 down to 0 over 60 ticks. The 61st
     * tick sees 0 and re-enables the button with the resend text. The no-argument Handler binds to
     * the Looper of the thread that creates the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START) {
                if (totalTime > 0) {
                    isStart = true;
                    totalTime--;
                    tvSendCode.setText(String.format(getString(R.string.register_code_send), totalTime));
                    tvSendCode.setEnabled(false);
                    handler.sendEmptyMessageDelayed(MSG_START, INTERVAL_TIME);
                } else if (totalTime == 0) {
                    isStart = false;
                    tvSendCode.setText(getString(R.string.register_verification_resend));
                    tvSendCode.setEnabled(true);
                }
            }
        }
    };

    @Override
    public int getPageType() {
        return pageType;
    }


    @Override
    public void registerFinish() {
        // Second step of registration: sends the profile values saved in onActivityResult, with
        // empty strings for the other fields.
        presenter.updateUserBaseInfo(headUrl, "", "", sex, birthday, "", "", "", "");
    }

    @Override
    public void getUserInfoSuccess() {
        hideProgressDialog();
        MainActivity.start(this);
        List<Activity> activitys = BaseApplication.getActivitys();
        if (activitys != null) {
            for (Activity activity : activitys) {
                if (activity instanceof LoginActivity || activity instanceof RouterFragmentActivity || activity instanceof RegisterActivity) {
                    activity.finish();
                }
            }
        }
        finish();
    }

    @Override
    public void setRegisterRecommendList(RegisterRecommendBean result) {
        hideDialog();
        // If either list is non-empty, RegisterRecommendFragment opens with both lists; if both
        // are empty, MainActivity opens directly. This screen closes either way.
        if (result.getHotList().size() > 0 || result.getRecommendList().size() > 0) {
            RouterFragmentActivity.start(getContext(), false, RegisterRecommendFragment.class, result.getHotList(), result.getRecommendList());
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void bandPhhoneFailed(String errMsg) {
        // Shows BindErrorFragment with the error message through the base activity's start.
        start(BindErrorFragment.newInstance(errMsg));
    }

    @Override
    public void resetPasswordSuccess() {
        hideProgressDialog();
        finish();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (RESULT_RESETPASSWORD == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                passWord = data.getStringExtra("password");
                presenter.resetPassWord(Long.parseLong(phoneNumber), SecurityUtils.MD5.stringToMD5Hex(passWord),
                        etVerification.getText().toString().trim(),countryNumber);
            }
        } else if (RESULT_COMPLETE_INFO == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showProgressDialog();
                sex = data.getIntExtra("sex", 1);
                birthday = data.getLongExtra("birthday", 0);
                headUrl = data.getStringExtra("headUrl");
                presenter.register(Long.parseLong(phoneNumber), SecurityUtils.MD5.stringToMD5Hex(passWord), etVerification
                        .getText().toString().trim(), EnvironmentUtils.GeneralParameters.getChannelId(), inviteId,countryNumber);
            }
        } else if (RESULT_BIND_PHONE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                passWord = data.getStringExtra("password");
                presenter.bindMobile(Long.parseLong(phoneNumber),
                        etVerification.getText().toString().trim(), passWord, 0,countryNumber);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindSuccess() {
        hideProgressDialog();
        setResult(RESULT_BIND_PHONE);
        finish();
    }

    @Override
    public void updateUserBaseInfoSuccess() {
        // Third step: fetches the user so that getUserInfoSuccess can move on to MainActivity.
        presenter.getUserInfo();
    }

    @Subscribe
    public void onEvent(String event) {
        Log.e("wcg","wcg  reg guanbi");
        if (event.equals("关闭") && !isFinishing()){
            finish();
        }
    }
}
