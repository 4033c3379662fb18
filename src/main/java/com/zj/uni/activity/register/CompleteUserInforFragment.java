/*
 * Collects a birth date, a sex and an optional avatar to finish a new account, then runs a chain
 * of network calls that ends on the main screen. The picker and the sex rows fill mYear,
 * birthdayTmp and sex, and the submit button checks them and asks for confirmation before calling
 * updateInfo. Phone sign-up (type 0) calls register, which caches a token and goes on to
 * updateBaseInfo; type 1 goes straight to updateBaseInfo, which either logs in through a third
 * party or posts base info. Both paths end in getUserInfo, which may bind the mobile, may import
 * the QQ or WeChat avatar, and finally calls goMainAfterRegister. Avatar selection runs through
 * PhotoUtils in three steps (pick, crop, upload), and the uploaded path is kept in headUrl for the
 * base-info requests.
 */
package com.zj.uni.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.follower.RegisterRecommendFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.TrustRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.QQUser;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.data.WXUserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.AccessTokenResultBean;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.ChangeBackgroundUrlResult;
import com.zj.uni.support.result.RegisterRecommendResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UploadImageUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.mdview.ImageUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.PhotoUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.wheel.picker.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.BlockingBaseObserver;

import java.io.File;
import java.util.List;

public class CompleteUserInforFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_update_head)
    RoundImageView ivUpdateHead;
    @BindView(R.id.et_complete_info_year)
    TextView etCompleteInfoYear;
    @BindView(R.id.et_complete_info_day)
    EditText etCompleteInfoDay;
    @BindView(R.id.et_complete_info_moth)
    EditText etCompleteInfoMoth;
    @BindView(R.id.iv_check_male)
    ImageView ivCheckMale;
    @BindView(R.id.iv_check_female)
    ImageView ivCheckFemale;
    @BindView(R.id.tv_go_main)
    TextView tvGoMain;
    @BindView(R.id.rl_nan)
    RelativeLayout rl_nan;
    @BindView(R.id.rl_nv)
    RelativeLayout rl_nv;
    /**
     * Remote avatar path returned by uploadFile. It stays null until an upload succeeds, and in
     * the third-party path it decides whether an extra updateUserBaseInfo request is sent.
     */
    private String headUrl;
    /**
     * 0 means nothing chosen, 1 is set by rl_nan and 2 by rl_nv. Submission is refused while it is
     * still 0.
     */
    private int sex = 0;
    /**
     * Filled in updateInfo from birthdayTmp through DateUtils.convert2long, just before any
     * request that sends it.
     */
    private long birthday;
    /**
     * "year-month-day" text built in the picker callback. It stays empty until a date is picked.
     */
    private String birthdayTmp = "";
    private ComleteInfoUploadImageDialogFragment comleteInfoUploadImageDialogFragment;
    /**
     * Request codes passed to PhotoUtils. onFragmentResult acts on RESULT_IMG (picked image) and
     * RESULT_CROP (cropped image).
     */
    private final int RESULT_IMG = 101;
    private final int RESULT_CAMERA = 102;
    private final int RESULT_CROP = 103;
    private final int RESULT_IMAGE_LOOK = 104;
    private PhotoUtils mPhotoUtils;
    /**
     * Read from mParameters[0]. updateInfo registers by phone when it is 0 and only updates base
     * info when it is 1, and getUserInfo opens the recommend list only for 0.
     */
    private int type;
    /**
     * Stays 0 when no mobile is passed. A value of 0 skips both register and bindMobile.
     */
    private long mobile;
    private String password;
    private String code;
    private int channel;
    private long inviterUserId;
    private int countryNumber;
    private String openId;
    /**
     * 0 means no third-party login. In getUserInfo, 1 fetches the QQ profile and 2 fetches the
     * WeChat profile when the cached avatar is a default one.
     */
    private int thirdType;
    private UserInfo mInfo;
    /**
     * Sentinel until a date is picked. parseInt gives -1, the current year minus -1 is above 120,
     * so submitting shows the "please choose a birth date" toast.
     */
    private String mYear = "-1";

    /**
     * Wraps the varargs array in the Bundle under "fragment_args". The positional order must match
     * initEventAndData: type, mobile, password, code, channel, inviterUserId, countryNumber, then
     * openId and thirdType. The boxed types must match the casts there (int versus long), or
     * unboxing throws ClassCastException.
     */
    public static CompleteUserInforFragment newInstance(Object... parameters) {
        CompleteUserInforFragment fragment = new CompleteUserInforFragment();
        Bundle args = new Bundle();
        args.putSerializable("fragment_args", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complete_userinfo;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.iv_back);

        // Callers pass one element (type only), seven (phone data), or nine (phone data plus
        // openId and thirdType). Any length above 1 is read as having all of indices 1 to 6.
        type = (int) mParameters[0];
        if (mParameters.length > 1) {
            mobile = (long) mParameters[1];
            password = (String) mParameters[2];
            code = (String) mParameters[3];
            channel = (int) mParameters[4];
            inviterUserId = (long) mParameters[5];
            countryNumber = (int) mParameters[6];
        }
        if (mParameters.length > 7) {
            openId = (String) mParameters[7];
            thirdType = (int) mParameters[8];
        }
        // Neither sex row starts selected, so the user has to tap one before the sex check passes.
        rl_nan.setSelected(false);
        rl_nv.setSelected(false);
        sex = 0;
    }

    @OnClick({R.id.iv_update_head, R.id.ll_complete_info_year, R.id.rl_nv, R.id.rl_nan, R.id.iv_back, R.id.tv_go_main})
    public void onViewClicked(View view) {
        // Each branch either updates local state (sex, date) or starts a flow. Only tv_go_main
        // leads to network calls, and only through the confirmation dialog.
        switch (view.getId()) {
            case R.id.iv_update_head:
                // 上传头像
                showUploadDialog();
                break;
            case R.id.ll_complete_info_year:
                UMengConfig.onEvent("Uni_1010032");
                // 选择日期
                onYearMonthPicker(view);
                break;
            case R.id.rl_nv:
                UMengConfig.onEvent("Uni_1010033");
                // The two rows act as a radio pair. Selecting one clears the other so that sex
                // always matches the highlighted row.
                rl_nan.setSelected(false);
                rl_nv.setSelected(true);
                sex = 2;
                break;
            case R.id.rl_nan:
                UMengConfig.onEvent("Uni_1010034");
                rl_nan.setSelected(true);
                rl_nv.setSelected(false);
                sex = 1;
                break;
            case R.id.iv_back:
                UMengConfig.onEvent("Uni_1010031");
                // 跳出登录注册页重新选择
                LoginActivity.start(getActivity());
                getActivity().finish();
                break;
            case R.id.tv_go_main:
                // 完善信息
                int mYearInt = Integer.parseInt(mYear);
                if (DateUtils.getCurrentYear() - mYearInt < 0 || DateUtils.getCurrentYear() - mYearInt > 120) {
                    PromptUtils.getInstance().showLongToast("请选择出生日期");
                    return;
                }
                if (DateUtils.getCurrentYear() - mYearInt < 18) {
                    PromptUtils.getInstance().showLongToast("小朋友不能注册哦~");
                    return;
                }
                if (sex == 0) {
                    PromptUtils.getInstance().showLongToast("请选择性别~");
                    return;
                }

                // Sex and age cannot be changed after this step, so only the right button
                // continues to updateInfo. The left button just closes the dialog.
                CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "注册完成，您的性别&年龄将无法修改？", "取消", "确定", new CenterTipDialog.OnClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        UMengConfig.onEvent("Uni_1010035");
                        updateInfo();
                    }
                });
                break;
        }
    }

    /**
     * 显示选择头像
     */
    private void showUploadDialog() {
        // The dialog is created once and reused. The listener is set again on every show, so the
        // callback always refers to the current mPhotoUtils handling.
        if (comleteInfoUploadImageDialogFragment == null) {
            comleteInfoUploadImageDialogFragment = new ComleteInfoUploadImageDialogFragment();
        }
        comleteInfoUploadImageDialogFragment.setUploadCompleteInterface(new ComleteInfoUploadImageDialogFragment.UploadCompleteInterface() {
            @Override
            public void onUploadSelete() {
                comleteInfoUploadImageDialogFragment.dismissAllowingStateLoss();
                if (mPhotoUtils == null) {
                    mPhotoUtils = new PhotoUtils();
                }
                // The picked image comes back through onFragmentResult with RESULT_IMG, which then
                // starts cropping.
                mPhotoUtils.selectPic(getActivity(), RESULT_IMG);
            }
        });
        comleteInfoUploadImageDialogFragment.show(getFragmentManager(), "comleteInfoUploadImageDialogFragment");
    }

    /**
     * Repeats the click-time checks because it is public and can be reached without the dialog. It
     * then converts birthdayTmp to birthday so that register, updateBaseInfo and userLoginByThird
     * all send the same value.
     */
    public void updateInfo() {
        int mYearInt = Integer.parseInt(mYear);
        //验证出生日期
        if (DateUtils.getCurrentYear() - mYearInt < 0 || DateUtils.getCurrentYear() - mYearInt > 120) {
            PromptUtils.getInstance().showLongToast("请选择出生日期");
            return;
        }
        if (DateUtils.getCurrentYear() - mYearInt < 18) {
            PromptUtils.getInstance().showLongToast("小朋友不能注册哦~");
            return;
        }
        //验证性别
        if (sex == 0) {
            PromptUtils.getInstance().showLongToast("请选择性别~");
            return;
        }

        birthday = DateUtils.convert2long(birthdayTmp);
        // type 0 without a mobile (mobile == 0) does nothing and shows no progress dialog. Any
        // type other than 0 or 1 also does nothing.
        if (type == 0) {
            if (mobile != 0) {
                showProgressDialog();
                // The password is sent as its MD5 hex digest, never in plain form.
                register(mobile, SecurityUtils.MD5.stringToMD5Hex(password), code, channel, inviterUserId, countryNumber);
            }
        } else if (type == 1) {
            showProgressDialog();
            updateBaseInfo();
        }

    }

    /**
     * With a third-party id (thirdType != 0) the base info goes out with the third-party login
     * call. Otherwise the account already exists and the fields are posted directly. Both routes
     * finish in getUserInfo.
     */
    private void updateBaseInfo() {
        if (thirdType != 0) {
            userLoginByThird(openId, thirdType, channel, inviterUserId, sex, birthday);
        } else {
            // Only the avatar, sex and birthday are sent. The remaining profile fields go out as
            // empty strings.
            DefaultRetrofitAPI.api().updateUserBaseInfo(headUrl, "", "", sex, birthday, "", "", "", "")
                    .compose(SwitchSchedulers.toMainThread())
                    .subscribe(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult BaseResult) {
                            getUserInfo();
                        }
                    });
        }
    }


    /**
     * Creates the phone account. The returned token is cached before updateBaseInfo runs, so the
     * base-info request follows a successful registration.
     */
    public void register(long mobile, String password, String code, int channel, long inviterUserId, int countryNumber) {
        DefaultRetrofitAPI.api().userRegister(mobile, password, code, channel, inviterUserId, countryNumber)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<AccessTokenResultBean>() {
                    @Override
                    public void onSuccess(AccessTokenResultBean BaseResult) {
                        if (BaseResult != null && BaseResult.getData() != null) {
                            Cache.addAccessToken(BaseResult.getData());
                            updateBaseInfo();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Shows the server message and closes the progress dialog opened in
                        // updateInfo, leaving the user on this page to retry.
                        ToastUtils.showShortToast(getActivity(), "" + message);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Caches the user profile and then decides the last step. Third-party accounts may bind the
     * mobile and import an avatar, while other accounts go straight to the main screen.
     */
    public void getUserInfo() {
        DefaultRetrofitAPI.api().getUserInfo()
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult BaseResult) {
                        if (null != BaseResult && BaseResult.getData() != null) {
                            Cache.addUserInfo(BaseResult.getData());
                        }
                        if (thirdType != 0) {
                            // bindMobile runs on its own and is not awaited. Navigation below goes
                            // ahead whatever its result.
                            if (mobile != 0) {
                                bindMobile(mobile, code, password, 0, countryNumber);
                            }
                            com.zj.uni.support.data.UserInfo userInfo = Cache.getUserInfo();
                            String userIcon = "";
                            if (userInfo != null && userInfo.getAvatarUrl() != null) {
                                userIcon = userInfo.getAvatarUrl();
                            }
                            // Only a cached avatar URL containing "default_avatar" triggers an
                            // import from QQ or WeChat. Any other avatar, including one uploaded
                            // here, goes straight to the main screen.
                            if (userIcon.contains("default_avatar")) {
                                if (thirdType == 1) {
                                    getQQUserInfo();
                                } else if (thirdType == 2) {
                                    // The token and open id are read into the arguments before the
                                    // preferences are cleared, so clearing them does not affect
                                    // this request.
                                    getWeChatUserInfo(Preferences.getString("wechatToken", ""), Preferences.getString("wechatOpenId", ""));
                                    //保存过后清空数据
                                    Preferences.edit().putString("wechatToken", "").commit();
                                    Preferences.edit().putString("wechatOpenId", "").commit();
                                }
                            } else {
                                goMainAfterRegister();
                            }


                        } else {
                            goMainAfterRegister();
                            // The recommend screen is started after goMainAfterRegister, so it
                            // opens above MainActivity.
                            if (type == 0) {
                                // 手机号注册的新账号：推荐主播页开在主页之上
                                getRegisterRecommendList();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Opens RegisterRecommendFragment only when the hot list or the recommend list has at least
     * one entry. It uses the application context because this fragment's activity has already been
     * finished by goMainAfterRegister.
     */
    private void getRegisterRecommendList() {
        DefaultRetrofitAPI.api().getRegisterRecommendList()
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<RegisterRecommendResult>() {
                    @Override
                    public void onSuccess(RegisterRecommendResult result) {
                        RegisterRecommendBean bean = result.getData();
                        if (bean != null && (bean.getHotList().size() > 0 || bean.getRecommendList().size() > 0)) {
                            RouterFragmentActivity.start(BaseApplication.getApplication(), false, RegisterRecommendFragment.class, bean.getHotList(), bean.getRecommendList());
                        }
                    }
                });
    }

    /**
     * The type parameter receives thirdType and hides the type field inside this method. On
     * success the token is cached first, and then either getUserInfo runs directly or, when an
     * avatar was uploaded, the base info is posted with headUrl before getUserInfo.
     */
    public void userLoginByThird(String openId, int type, int channel, long inveteId, int sex, long birthday) {
        DefaultRetrofitAPI.api().userLoginByThird(openId, type, channel, inveteId, sex, birthday)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<AccessTokenResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(AccessTokenResultBean accessTokenResultBean) {
                        if (accessTokenResultBean != null && accessTokenResultBean.getData() != null) {
                            Cache.addAccessToken(accessTokenResultBean.getData());
                            if (TextUtils.isEmpty(headUrl)) {
                                getUserInfo();
                            } else {
                                // 上传过的头像：账号有了以后随基本资料提交
                                DefaultRetrofitAPI.api().updateUserBaseInfo(headUrl, "", "", sex, birthday, "", "", "", "")
                                        .compose(SwitchSchedulers.toMainThread())
                                        .subscribe(new BaseObserver<BaseResult>() {
                                            @Override
                                            public void onSuccess(BaseResult BaseResult) {
                                                getUserInfo();
                                            }
                                        });
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Closes the progress dialog so the user can submit again after a failed
                        // login.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Called with accountType 0 and countryNumber as area. On success the cached user's mobile is
     * updated and the user is stored again, so later readers of Cache see the bound number.
     */
    public void bindMobile(long mobile, String code, String password, int accountType, int area) {
        DefaultRetrofitAPI.api().bindMobile(mobile, code, password, accountType, area)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean StringResultBean) {
                        if (Cache.getUserInfo() != null) {
                            UMengConfig.onEvent("Uni_1010025_1");
                            Cache.getUserInfo().setMobile(String.valueOf(mobile));
                            Cache.addUserInfo(Cache.getUserInfo());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        super.onFailure(code, desc);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick or crop changes nothing. super is called in
     * every case after this handling.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent fragmentData) {
        if (resultCode == Activity.RESULT_OK) {// 如果成功
            switch (requestCode) {
                case RESULT_IMG:
                    // 选择图片完成 调用裁剪
                    if (data != null && mPhotoUtils != null) {
                        // The picker returns the image as a URI string under "intentUri". An empty
                        // value leaves tempUri null.
                        String intentUri = data.getString("intentUri");
                        Uri tempUri = null;
                        if (!TextUtils.isEmpty(intentUri)) {
                            tempUri = Uri.parse(intentUri);
                        }
                        Uri uri = tempUri;
                        String picPath = mPhotoUtils.getPathFromUri(getContext(), tempUri);
                        // On API 24 and above a raw file URI cannot be handed to another app, so
                        // the resolved file path is wrapped in a FileProvider content URI. Below
                        // 24, or when no path resolves, the original URI is used.
                        if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(picPath)) {
                            File file = new File(picPath);
                            uri = FileProvider.getUriForFile(getContext(), "com.zj.uni.myPicProvider", file);
                        }
                        // The crop width is the screen width capped at 512 and the height is one
                        // more. For example, a 1080-pixel screen gives 512 by 513 and a 480-pixel
                        // screen gives 480 by 481.
                        int size = DisplayUtils.getWidthPixels();
                        size = size > 512 ? 512 : size;
                        mPhotoUtils.cropImg(getActivity(), uri, size, size + 1, RESULT_CROP);
                    }
                    break;
                case RESULT_CROP:
                    if (mPhotoUtils != null) {
                        showProgressDialog("正在保存");
                        String url = mPhotoUtils.getCropPath();
                        if (!TextUtils.isEmpty(url)) {
                            // If the cropped file does not decode yet, the code waits one second
                            // and then compresses and saves it again before uploading. If it
                            // decodes, the bitmap is cropped by ImageUtils and saved. An empty
                            // path from either route shows a toast and closes the progress dialog.
                            Bitmap mImageBitmap = BitmapFactory.decodeFile(url);
                            if (mImageBitmap == null) {
                                HandlerUtil.postDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        String compressReSave = mPhotoUtils.compressReSave(url, getContext());
                                        if (!TextUtils.isEmpty(compressReSave)) {
                                            uploadFile(compressReSave);
                                        } else {
                                            ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
                                            hideProgressDialog();
                                        }
                                    }
                                }, 1000);
                            } else {
                                String compressReSave = mPhotoUtils.savePhotoToSD(ImageUtils.cropBitmap(mImageBitmap), getContext(), "");
                                if (!TextUtils.isEmpty(compressReSave)) {
                                    uploadFile(compressReSave);
                                } else {
                                    ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
                                    hideProgressDialog();
                                }
                            }
                        }
                    }
                    break;
            }
        }
        super.onFragmentResult(requestCode, resultCode, data, fragmentData);
    }

    private void uploadFile(String localFilePath) {

        // Uploads under the "AVATAR" category. headUrl is set before the UI runnable is posted, so
        // the toast and the head image load use the new path. runOnUiThread keeps those view
        // updates on the main thread whichever thread calls the listener.
        UploadImageUtil.upload(localFilePath, "AVATAR", new UploadImageUtil.UploadListener() {
            @Override
            public void onSuccess(String imgPath) {
                hideProgressDialog();
                headUrl = imgPath;
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PromptUtils.getInstance().showShortToast("上传成功");
                        UserUtils.loadHead(getActivity(), headUrl, ivUpdateHead);
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                hideProgressDialog();
                PromptUtils.getInstance().showShortToast("上传失败");
            }
        });
    }

    /**
     * The system back key behaves like the back icon: it restarts login and finishes this
     * activity.
     */
    @Override
    public boolean onBackPressedSupport() {
        LoginActivity.start(getActivity());
        getActivity().finish();
        return super.onBackPressedSupport();
    }

    /**
     * The allowed range runs from 1 January 1900 to ten years after the current year (current
     * month, day 11), with 1990-1-1 preselected. Years after the current one can be picked, but
     * the checks reject them as no valid date.
     */
    public void onYearMonthPicker(View view) {

        DatePicker picker = new DatePicker(getActivity(), 0);
        picker.setGravity(Gravity.CENTER);
        // The dialog width is 80% of the screen width.
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.8));
        picker.setRangeStart(1900, 1, 1);
        picker.setLabel("", "", "");

        picker.setTopBackgroundColor(Color.TRANSPARENT);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setResetWhileWheel(false);

        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);

        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("选择生日");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        tvTitle.setLayoutParams(params);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(16f);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(tvTitle);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white);

        picker.setRangeEnd(DateUtils.getYearByTimeStamp(System.currentTimeMillis()) + 10, DateUtils.getMonthByTimeStamp(System.currentTimeMillis()), 11);
        picker.setSelectedItem(1990, 1, 1);
        picker.setSubmitText("确认");
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mYear = year;
                birthdayTmp = year + "-" + month + "-" + day;
                etCompleteInfoYear.setText(year + "-" + month + "-" + day
                        + "（" + TimeUtil.constellation(Integer.parseInt(month), Integer.parseInt(day)) + "）");
            }
        });
        picker.show();
    }

    /**
     * Created with no looper argument, so it runs messages on the looper of the thread that built
     * the fragment. Message what 0 carries the QQ profile, which is read through toString into
     * QQUser, and its figureurl_qq_2 is passed on as the avatar to import.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Gson gson = new Gson();
                    QQUser qqUser = gson.fromJson(String.valueOf(msg.obj), QQUser.class);//解析json数据
                    if (qqUser != null) {
                        Log.d("qqlogin", "userInfo:" + "昵称：" + qqUser.getNickname() + "  性别:" + qqUser.getGender() + "  地址：" + qqUser.getProvince() + qqUser.getCity() + ", 头像路径：" + qqUser.getFigureurl_qq_2());
                        updateUserAvatarToCos(qqUser.getFigureurl_qq_2());
                    }
                    break;
            }
        }
    };

    /**
     * Error and cancel both go to the main screen without an avatar. onComplete hands the raw
     * result to mHandler, which starts the avatar import.
     */
    private void getQQUserInfo() {
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                goMainAfterRegister();
            }

            @Override
            public void onComplete(final Object arg0) {
                Message msg = new Message();
                msg.obj = arg0;

                Log.e("................", arg0.toString());
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onCancel() {
                goMainAfterRegister();
            }
        };

        // The QQ profile request uses the token kept in QQUtils, which must still hold the token
        // from the QQ login.
        mInfo = new UserInfo(getActivity(), QQUtils.getInstance().getQQToken());
        mInfo.getUserInfo(listener);
        //重点：获取到用户资料；
    }

    //微信开放平台获取 UserInfo
    public void getWeChatUserInfo(String accessToken, String openId) {
        TrustRetrofitAPI.api().getWeChatUserInfo(accessToken, openId)
                .compose(SwitchSchedulers.<WXUserInfo>toMainThread())
                .subscribe(new BlockingBaseObserver<WXUserInfo>() {
                    @Override
                    public void onNext(WXUserInfo bean) {
                        //上传头像到 cos ，再添加到图片列表
                        updateUserAvatarToCos(bean.getHeadimgurl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        goMainAfterRegister();
                    }
                });
    }

    /**
     * Closes the progress dialog, starts MainActivity, and finishes every tracked LoginActivity,
     * RouterFragmentActivity and RegisterActivity. Last, it finishes this fragment's own activity,
     * so the registration screens cannot be reached with back.
     */
    private void goMainAfterRegister() {
        hideProgressDialog();
        MainActivity.start(getActivity());
        List<Activity> activitys = BaseApplication.getActivitys();
        if (activitys != null) {
            for (Activity activity : activitys) {
                if (activity instanceof LoginActivity || activity instanceof RouterFragmentActivity || activity instanceof RegisterActivity) {
                    activity.finish();
                }
            }
        }
        getActivity().finish();
    }

    //头像上传到后台流程
    public void updateUserAvatarToCoses(final long userId, final String imgUrl) {
        UploadImageUtil.upload(imgUrl, "AVATAR", new UploadImageUtil.UploadListener() {
            @Override
            public void onSuccess(String imgPath) {
                if (!TextUtils.isEmpty(imgPath)) {
                    Cache.getUserInfo().setAvatarUrl(imgPath);
                    Cache.addUserInfo(Cache.getUserInfo());
                    addHead(userId, imgPath);

                }
                goMainAfterRegister();
            }

            @Override
            public void onFail(String errorMsg) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "uploadFile Failed: avatar:" + imgUrl);
                addHead(userId, imgUrl);
                goMainAfterRegister();
            }
        });

    }

    //第三方头像上传到 cos
    public void updateUserAvatarToCos(final String imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.zj.uni.support.data.UserInfo userBean = Cache.getUserInfo();
                if (userBean != null && !TextUtils.isEmpty(imgUrl)) {
                    updateUserAvatarToCoses(userBean.getUserId(), imgUrl);
                }
            }
        }).start();
    }

    //添加头像
    public void addHead(long userId, String url) {
        DefaultRetrofitAPI.api().addUserPhoto(userId, url)
                .compose(SwitchSchedulers.<ChangeBackgroundUrlResult>toMainThread())
                .subscribe(new BaseObserver<ChangeBackgroundUrlResult>() {
                    @Override
                    public void onSuccess(ChangeBackgroundUrlResult jsonObject) {
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        super.onFailure(code, desc);
                    }
                });
    }

}
