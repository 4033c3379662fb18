/*
 * Edits the signed-in user's profile. It fills the form from the cached UserInfo, scores how
 * complete the profile is, takes new values from wheel pickers and from EditTextFragment screens,
 * and sends them through EditPresenter. A photo gallery held in backGroundUrlList is shown by
 * EditPhotoAdapter. Photos are added from the gallery or camera (pick, crop, save, upload,
 * register), removed by dragging onto a delete zone or from ImageLookFragment, and reordered by
 * dragging or set-as-head. The presenter answers through the EditContract.View callbacks here,
 * which update the list, its snapshot backGroundUrlListOld and the progress bar. Leaving with
 * unsaved edits first asks whether to save.
 */
package com.zj.uni.fragment.edit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mic.etoast2.Toast;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.set.ImageLookFragment;
import com.zj.uni.liteav.optimal.guide.Guide;
import com.zj.uni.liteav.optimal.guide.GuideBuilder;
import com.zj.uni.liteav.optimal.guide.MutiComponent_3;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UniJsonUtil;
import com.zj.uni.support.widget.BottomDialog;
import com.zj.uni.support.widget.mdview.ImageUtils;
import com.zj.uni.utils.PhotoUtils;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.widget.wheel.entity.City;
import com.zj.uni.widget.wheel.entity.County;
import com.zj.uni.widget.wheel.entity.Province;
import com.zj.uni.widget.wheel.picker.AddressPicker;
import com.zj.uni.widget.wheel.picker.DoublePicker;
import com.zj.uni.widget.wheel.picker.SinglePicker;
import com.zj.uni.widget.wheel.util.ConvertUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Each presenter request is paired with one of the View callbacks below. Most of those callbacks
 * start by hiding the progress dialog that the request showed.
 */
public class EditFragment extends MVPBaseFragment<EditContract.View, EditPresenter> implements EditContract.View {

    /**
     * Request codes for the nickname and bio editors. Each is both the startForResult code and the
     * mode passed to EditTextFragment, and onFragmentResult reads the edited text from the "text"
     * key.
     */
    public static final int NAME_REQUEST = 1000, SIGN_REQUEST = 1001;
    /**
     * Request codes for the photo flow: pick from the gallery, take a picture, crop, and the
     * full-screen viewer that can delete a photo or move it to the front.
     */
    private final int RESULT_IMG = 101, RESULT_CAMERA = 102, RESULT_CROP = 103, RESULT_IMAGE_LOOK = 104;
    protected Toolbar recharge_gv;

    public ProgressBar mProgress;
    TextView tv_baifenbi, me_uni_id_tv;
    TextView edit_shengri_et, edit_sex_et;

    LinearLayout ll_photo_1;
    TextView tvDelete;
    RecyclerView recyclerPhoto;
    ScrollView scrollView;

    TextView editUsernameEt, editSignnameEt, editWork, editEmotional, editBody, editCity;
    LinearLayout llBottom;
    TextView edit_title_save_bt;

    private String username = "";
    private long userId;
    /**
     * Sex and birthday are copied from the cached profile and sent back unchanged on save. Nothing
     * in this class edits them, and ischange does not compare them.
     */
    private int sex = 0;
    private long birthday = 0L;

    private String signname = "";
    private UserInfo u;


    /**
     * Path of the saved crop that gets uploaded. It is written either directly in the crop branch
     * or from its delayed retry.
     */
    private String path;

    /**
     * Completion percentage shown in tv_baifenbi and mProgress. setuserinfo sets it, and it moves
     * by 10 when the gallery gains a photo or becomes empty.
     */
    private int progress;
    /**
     * Maximum photo count handed to EditPhotoAdapter.
     */
    private int limit = 6;
    /**
     * Current gallery order. Index 0 is the head photo that the delete rules protect.
     */
    private ArrayList<BackgroundBean> backGroundUrlList = new ArrayList<>();
    /**
     * Snapshot used by isBackgroundChange. Add and delete successes apply the same change here, so
     * normally only a new order makes the two lists differ.
     */
    private ArrayList<BackgroundBean> backGroundUrlListOld = new ArrayList<>();
    private EditPhotoAdapter editPhotoAdapter;
    private BottomDialog.Builder mBuilder;
    private PhotoUtils mPhotoUtils;
    /**
     * Set once a photo add or delete has succeeded. Those changes are already stored, so leaving
     * without saving still reports RESULT_OK (-1) to the caller.
     */
    private boolean isBackAddOrDel = false;
    /**
     * Index of the first photo after index 0 with audit status 1. getHeadPos fills it, and it is
     * used when the head photo is deleted.
     */
    private int nextHeadPos = -1;
    /**
     * Index of the photo whose delete request is pending; deleteBackGroundPhotoSuccess removes
     * this entry.
     */
    private int deletePos = -1;// 要删除的那个照片的位置
    /**
     * Kept as a field so the long-click handler can start a drag by hand.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Non-null while a guide overlay is shown; the back press dismisses it before anything else.
     */
    private Guide guide;
    ImageView ivGuidePos;
    /**
     * When true, every exit path finishes the activity instead of popping this fragment.
     */
    private boolean isFromHome = false;
    private boolean isCamera;
    private boolean hadChanged = false;


    public static EditFragment getInstance(ArrayList<BackgroundBean> backGroundUrlList) {
        return newInstance(backGroundUrlList);
    }

    /**
     * The list stored here is read back in initEventAndData under the same "backGroundUrlList"
     * key.
     */
    public static EditFragment newInstance(ArrayList<BackgroundBean> backGroundUrlList) {
        Bundle bundle = new Bundle();
        EditFragment editFragment = new EditFragment();
        bundle.putParcelableArrayList("backGroundUrlList", backGroundUrlList);
        editFragment.setArguments(bundle);
        return editFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Photos can arrive both through the arguments bundle and through mParameters from the
        // base class. Each source is copied into the live list and the snapshot alike, so the
        // screen starts with no photo change.
        if (getArguments() != null) {
            if (getArguments().getParcelableArrayList("backGroundUrlList") != null) {
                backGroundUrlList.addAll(getArguments().getParcelableArrayList("backGroundUrlList"));
                backGroundUrlListOld.addAll(backGroundUrlList);
            }
            if (mParameters != null && mParameters.length > 0) {
                backGroundUrlList.addAll((ArrayList<BackgroundBean>) mParameters[0]);
                backGroundUrlListOld.addAll((ArrayList<BackgroundBean>) mParameters[0]);
            }

            if (mParameters != null && mParameters.length > 1) {
                // The cast unboxes, so the second parameter has to be a Boolean.
                isFromHome = (boolean) mParameters[1];
            }

        }

        // Runs after the photo list is filled, because it chooses between the upload button and
        // the grid from the list size.
        initEditPhotoView();

        intiActionBar();

        // The cached profile is read straight away. Later change checks compare against this same
        // object u.
        u = Cache.getUserInfo();
        userId = u.getUserId();

        username = u.getNickName();
        signname = u.getSignName();
        sex = (int) u.getSex();
        birthday = u.getBirthday();
        // Lets the bio field wrap over several lines.
        editSignnameEt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setuserinfo(u);

        // Pushes the toolbar down by the status-bar height. The cast needs the toolbar's layout
        // params to be RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recharge_gv.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.getStatusHeight(), 0, 0);
        recharge_gv.setLayoutParams(layoutParams);
    }

    /**
     * Wires the toolbar back arrow, on Lollipop and later only, to the same exit logic as
     * onBackPressedSupport.
     */
    private void intiActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recharge_gv.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With edits pending, the left button leaves without saving. The right one
                    // runs checkInfo, which closes the screen only after the save and the profile
                    // reload have both succeeded.
                    if (ischange()) {
                        CenterTipDialog.getDefault().showTipDialog(_mActivity, "提示", "是否保存修改内容", "不保存", "保存", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onLeftBtnClick() {
                                // Photo changes that are already stored still tell the previous
                                // screen to refresh.
                                if (isBackAddOrDel) {
                                    setFragmentResult(-1, null);
                                }   
                                if (isFromHome) {
                                    _mActivity.finish();
                                } else {
                                    pop();
                                }
                            }

                            @Override
                            public void onRightBtnClick() {
                                checkInfo();
                            }
                        });
                    } else {
                        if (isBackAddOrDel) {
                            setFragmentResult(-1, null);
                        }
                        if (isFromHome) {
                            _mActivity.finish();
                        } else {
                            pop();
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Click dispatcher for the form's views, keyed by view id.
     */
    public void incomeClick(View view) {
        switch (view.getId()) {
            case R.id.ll_photo_1: // 上传图片按钮
                showSelectDialog();
                break;
            case R.id.edit_username_et: {
                String o = editUsernameEt.getText().toString();
                // Passes the current nickname, or the hint when the field is empty, so the editor
                // starts with that text.
                String s = TextUtils.isEmpty(o) ? editUsernameEt.getHint().toString() : o;
                startForResult(EditTextFragment.newInstance(NAME_REQUEST, s), NAME_REQUEST);
                break;
            }
            case R.id.edit_signname_et:
            case R.id.ll_jianjie:
                String o = editSignnameEt.getText().toString();
                String s = TextUtils.isEmpty(o) ? editUsernameEt.getHint().toString() : o;
                startForResult(EditTextFragment.newInstance(SIGN_REQUEST, s), SIGN_REQUEST);
                break;
            case R.id.edit_title_save_bt://完成按钮
                // Utils.isFastDoubleClick gates the save so a repeated tap does not start it
                // twice.
                if (!Utils.isFastDoubleClick()) {
                    checkInfo();
                }
                break;
            case R.id.edit_body_et:
                showSelectBodyDialog();
                break;
            case R.id.edit_emotional_et:
                showSelectEmotionalDialog();
                break;
            case R.id.edit_work_et:
                showSelectWorkDialog();
                break;
            case R.id.edit_city_et:
                showSelectCityDialog();
                break;
            case R.id.me_copyid_img:
                // A zero user id counts as having no id to copy.
                if (u != null && u.getUserId() != 0L) {
                    ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                    if (cm != null) {
                        // Copies the numeric id as plain text under the clip label "text".
                        ClipData mClipData = ClipData.newPlainText("text", String.valueOf(u.getUserId()));
                        cm.setPrimaryClip(mClipData);
                        PromptUtils.getInstance().showLongToast("有你ID已经复制到粘贴板");
                    }

                } else {
                    PromptUtils.getInstance().showLongToast("没有有你ID");
                }
                break;
        }
    }

    /**
     * 选择身高体重的弹出框
     */
    private void showSelectBodyDialog() {
        // Heights run from 150 to 200 cm (51 entries) and weights from 40 to 100 kg (61 entries),
        // both as strings. The picker opens on the first entry of each.
        ArrayList<String> shengao = new ArrayList<>();
        for (int i = 150; i < 201; i++) {
            shengao.add("" + i);

        }
        ArrayList<String> tizhong = new ArrayList<>();
        for (int j = 40; j < 101; j++) {
            tizhong.add("" + j);
        }
        DoublePicker picker = new DoublePicker(getActivity(), shengao, tizhong);
        picker.setSelectedIndex(0, 0);
        picker.setSecondLabel("cm", "kg");
        picker.setContentPadding(110, 0);
        picker.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
        picker.setWidth(picker.getScreenWidthPixels());//以全屏的宽度来展示
        picker.setTopBackgroundColor(0x00000000);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));
        // 自定顶部导航栏，注意只有顶部导航栏
        TextView textView = new TextView(getActivity());
        textView.setText("选择体型");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;

        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(textView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white2);
        picker.setSubmitText("完成");
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {

                // Selected indexes map back into the two lists; for example, indexes 20 and 25
                // give "170cm·65kg". Only the text view changes until the form is saved.
                editBody.setText(shengao.get(selectedFirstIndex) + "cm·" + tizhong.get(selectedSecondIndex) + "kg");
            }
        });
        picker.show();
    }

    /**
     * 选择情感状态的弹出框
     */
    private void showSelectEmotionalDialog() {
        // Options come from the emotional string-array resource, and the chosen item's text is
        // written into the field as is.
        String[] emotional = MyApplication.getApplication().getResources().getStringArray(R.array.emotional);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < emotional.length; i++) {
            list.add(emotional[i]);
        }


        SinglePicker<String> picker = new SinglePicker<>(getActivity(), list);
        picker.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
        picker.setWidth(picker.getScreenWidthPixels());//以全屏的宽度来展示
        picker.setTopBackgroundColor(0x00000000);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));
        // 自定顶部导航栏，注意只有顶部导航栏
        TextView textView = new TextView(getActivity());
        textView.setText("选择情感状态");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20));
       
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(textView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white2);
        picker.setSubmitText("完成");
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                editEmotional.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 选择职业的弹出框
     */
    private void showSelectWorkDialog() {
        // Same picker setup as the emotional dialog, fed from the work string array.
        String[] work = MyApplication.getApplication().getResources().getStringArray(R.array.work);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < work.length; i++) {
            list.add(work[i]);
        }

        SinglePicker<String> picker = new SinglePicker<>(getActivity(), list);
        picker.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
        picker.setWidth(picker.getScreenWidthPixels());//以全屏的宽度来展示
        picker.setTopBackgroundColor(0x00000000);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));
        // 自定顶部导航栏，注意只有顶部导航栏
        TextView textView = new TextView(getActivity());
        textView.setText("选择职业");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;   
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(textView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white2);
        picker.setSubmitText("完成");
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                editWork.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 选择城市的弹出框
     */
    private void showSelectCityDialog() {
        ArrayList<Province> list = new ArrayList<>();
        String json = null;
        try {
            // The province, city and county tree is read from the city.json asset each time the
            // dialog opens, then parsed into Province objects for AddressPicker.
            InputStream is = MyApplication.getApplication().getAssets().open("city.json");
            json = ConvertUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.addAll(UniJsonUtil.getInstance().parseJsonArray(json, Province.class));
        AddressPicker picker = new AddressPicker(getActivity(), list);
        picker.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
        picker.setWidth(picker.getScreenWidthPixels());//以全屏的宽度来展示
        picker.setTopBackgroundColor(0x00000000);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));
        // 自定顶部导航栏，注意只有顶部导航栏
        TextView textView = new TextView(getActivity());
        textView.setText("选择城市");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20),DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(textView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white2);
        picker.setSubmitText("完成");
        // The picker opens on Shanghai for both province and city, with an empty county.
        picker.setSelectedItem("上海市", "上海市", "");//初始化默认值
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city's area name is kept; the province and county are dropped.
                editCity.setText(city.getAreaName());
            }
        });
        picker.show();
    }

    /**
     * Validates and saves the form. An empty or sensitive nickname, or a sensitive bio, stops with
     * a toast and sends no request. Otherwise exactly one presenter call is made, and the screen
     * closes only via saveSuccess, getUserInfo and getUserInfosuccess.
     */
    private void checkInfo() {
        if (editUsernameEt == null) return;
        if (TextUtils.isEmpty(editUsernameEt.getText().toString().trim())) {
            PromptUtils.getInstance().showShortToast("昵称不能为空");
            return;
        }
        if (SensitiveWordUtil.getInstance().isSensitiveWord(editUsernameEt.getText().toString().trim())) {//校验非法
            PromptUtils.getInstance().showShortToast("您输入的信息过于敏感,请重新输入");
            return;
        }

        if (SensitiveWordUtil.getInstance().isSensitiveWord(editSignnameEt.getText().toString().trim())) {//校验非法
            PromptUtils.getInstance().showShortToast("您输入的信息过于敏感,请重新输入");
            return;
        }
  
        String str = "";
        String sint = editSignnameEt.getText().toString();
        if ("这个人很懒，什么签名都没留下！".equals(u.getSignName()) && TextUtils.isEmpty(sint)) {// 初始值也不更改

            sint = "";
        }
        //获取更换后的顺序
        if (backGroundUrlList.size() > 0) {
            for (BackgroundBean d : backGroundUrlList) {
                str = str + d.getId() + ",";
            }
           
            if (!str.isEmpty()) {
                str = str.substring(0, str.length() - 1);
            }
            // Sex and birthday are the values loaded in initEventAndData. The other fields are
            // sent as the text now on screen, which may be empty.
            presenter.saveAllUserInfo(userId, str, editUsernameEt.getText().toString(), sint, sex, birthday, editWork.getText().toString(), editEmotional.getText().toString(), editBody.getText().toString(), editCity.getText().toString());
        } else {
            // 只是保存信息,不需要照片的
            presenter.saveUserinfo(editUsernameEt.getText().toString(), sint, sex, birthday, editWork.getText().toString(), editEmotional.getText().toString(), editBody.getText().toString(), editCity.getText().toString());
        }
        // Shown after the request is made; saveSuccess or savefail hides it.
        showProgressDialog("正在保存");
    }


    /**
     * Bottom sheet for choosing the photo source. It is built once and reused on later opens.
     */
    private void showSelectDialog() {
        if (mBuilder == null) {
            mBuilder = new BottomDialog.Builder(getActivity(), new BottomDialog.Builder.ClickButtonListener() {
                @Override
                public void clickImg() {
                    mBuilder.dismissDialog();
                    // The same PhotoUtils instance must survive until the results come back. The
                    // camera branch reads its camera URI and the crop branch reads its crop path,
                    // and both do nothing when the instance is null.
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    // onFragmentResult handles RESULT_IMG by reading the picked URI from the
                    // "intentUri" key.
                    mPhotoUtils.selectPic(getActivity(), RESULT_IMG);
                }

                @Override
                public void clickCamera() {
                    mBuilder.dismissDialog();
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    mPhotoUtils.openCamera(getActivity(), RESULT_CAMERA);
                }
            });
        }
        mBuilder.create().showDialog();
    }


    /**
     * @Description 背景照片列表初始化
     */
    private void initEditPhotoView() {
        // The adapter, the drag helper and this fragment all receive backGroundUrlList. The helper
        // therefore works on the same list that saving and the change checks read.
        editPhotoAdapter = new EditPhotoAdapter(getContext());
        editPhotoAdapter.setLimit(limit);
        //拖拽辅助类
        EditPhotoTouchHelper editPhotoTouchHelper = new EditPhotoTouchHelper(editPhotoAdapter, backGroundUrlList, scrollView);
        itemTouchHelper = new ItemTouchHelper(editPhotoTouchHelper);
        // Attaching the helper enables drag handling on the grid. Drags are started only from the
        // long-click handler below.
        itemTouchHelper.attachToRecyclerView(recyclerPhoto);
        recyclerPhoto.setAdapter(editPhotoAdapter);
        editPhotoAdapter.setData(backGroundUrlList);
        LogUtils.e("wcg", "backGroundUrlList=" + backGroundUrlList.size());
        // An empty gallery shows the single upload button instead of the grid.
        if (backGroundUrlList.size() > 0) {
            ll_photo_1.setVisibility(View.GONE);
            recyclerPhoto.setVisibility(View.VISIBLE);
        } else {
            ll_photo_1.setVisibility(View.VISIBLE);
            recyclerPhoto.setVisibility(View.GONE);
        }
        fixBottom();
        recyclerPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The position one past the last photo is the add cell and opens the source
                // dialog. Any photo opens the full-screen viewer, whose delete or set-as-head
                // answer comes back as RESULT_IMAGE_LOOK.
                if (holder.getAdapterPosition() == backGroundUrlList.size()) {
                    showSelectDialog();
                } else if (backGroundUrlList.size() == 0) // 只有一个头像确认，不需要查看
                    return;
                else {
                    startForResult(ImageLookFragment.newInstance(backGroundUrlList, holder.getAdapterPosition(), true), RESULT_IMAGE_LOOK);
                }

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
                // Only photo cells can be dragged, never the add cell.
                if (holder.getAdapterPosition() != backGroundUrlList.size()) {
                    itemTouchHelper.startDrag(holder);
                }
            }
        });
        //拖拽监听
        editPhotoTouchHelper.setDragListener(new EditPhotoTouchHelper.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (tvDelete == null) return;
                // The label and its opacity show whether releasing now would delete the photo.
                if (isDelete) {
                    tvDelete.setAlpha(0.8f);
                    tvDelete.setText("松手即可删除");
                } else {
                    tvDelete.setAlpha(0.5f);
                    tvDelete.setText("拖到此处删除");
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (tvDelete == null) return;
                // The delete zone is visible only while a drag is in progress.
                if (isStart) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                // fixBottom is called whenever a drag ends, as well as after adds and deletes.
                fixBottom();
            }

            @Override
            public void deleteOk(int id) {

                // Dropping on the delete zone gives the photo's id, which is turned back into an
                // index. deletePos is later read by deleteBackGroundPhotoSuccess to remove the
                // same entry.
                showProgressDialog("正在保存");
                for (int i = 0; i < backGroundUrlList.size(); i++) {
                    if (backGroundUrlList.get(i).getId() == id) {
                        deleteBackground(i);
                        deletePos = i;
                    }
                }
            }
        });
    }

    /**
     * @return
     * @Description 获取头像位置
     */
    private int getHeadPos() {
        // Scans from index 1, since index 0 is the head itself, for the first photo with audit
        // status 1, and records its index in nextHeadPos. It returns -1 when there is none.
        for (int i = 1; i < backGroundUrlList.size(); i++) {// 默认头像不能删除审核，0会直接跳过
            if (backGroundUrlList.get(i).getAuditStatus() == 1) {
                nextHeadPos = i;
                return i;
            }
        }
        return -1;
    }

    private void fixBottom() {
        if (isVisible()) {
        }
    }

    /**
     * Moves one photo from fromPosition to toPosition by adjacent swaps, shifting the photos
     * between them by one place. For example, [A,B,C,D] from 3 to 1 swaps 3/2 and then 2/1, giving
     * [A,D,B,C]. Neither position may equal the list size, which is the add cell.
     */
    private void exchangePos(int fromPosition, int toPosition) {
        if (toPosition != backGroundUrlList.size() && backGroundUrlList.size() != fromPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(backGroundUrlList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(backGroundUrlList, i, i - 1);
                }
            }
            // The adapter gets the reordered list back so it redraws.
            editPhotoAdapter.setData(backGroundUrlList);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {

        super.onFragmentResult(requestCode, resultCode, data, intent);
        // -1 is Activity.RESULT_OK. Any other result code, such as a cancel, leaves the form as it
        // is.
        if (resultCode == -1) {
            switch (requestCode) {
                case NAME_REQUEST:
                    editUsernameEt.setText(data.getString("text"));
                    break;
                case SIGN_REQUEST:
                    editSignnameEt.setText(data.getString("text"));
                    break;
                case RESULT_IMG:

                    // The gallery branch needs both the returned bundle and the PhotoUtils
                    // instance that started the pick.
                    if (data == null || mPhotoUtils == null) break;
                    isCamera = false;

                    Uri uri = null;
                    String uriPath = data.getString("intentUri");
                    if (!TextUtils.isEmpty(uriPath)) {
                        uri = Uri.parse(uriPath);
                    }
                    // Turns the picked URI into a file path for the FileProvider step below.
                    String picPath = mPhotoUtils.getPathFromUri(getContext(), uri);
                    // On API 24 and later, the file path is wrapped in a content URI from this
                    // FileProvider authority, because a file URI may not be handed to another app
                    // there.
                    if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(picPath)) {//7.0 及以上通过 FileProvider 提供 Uri
                        File file = new File(picPath);
                        uri = FileProvider.getUriForFile(getContext(), "com.zj.uni.myPicProvider", file);
                    }
                    // Crop width is the screen width capped at 512 px, and the height is one pixel
                    // more. For example, a 1080 px wide screen asks for 512 by 513.
                    int size = DisplayUtils.getWidthPixels();
                    if (size > 512) {
                        size = 512;
                    }
                    // The cropped image comes back under RESULT_CROP.
                    mPhotoUtils.cropImg(getActivity(), uri, size, size + 1, RESULT_CROP);
                    break;
                case RESULT_CAMERA:
                    if (mPhotoUtils == null) {
                        break;
                    }
                    isCamera = true;
                    // Uses the same size rule as the gallery branch. The crop input is the camera
                    // URI that PhotoUtils returns.
                    int cameraSize = DisplayUtils.getWidthPixels();
                    if (cameraSize > 512) {
                        cameraSize = 512;
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uriC = mPhotoUtils.getCameraUri(getActivity());
                        mPhotoUtils.cropImg(getActivity(), uriC, cameraSize, cameraSize + 1, RESULT_CROP);
                    } else {
                        mPhotoUtils.cropImg(getActivity(), mPhotoUtils.getCameraUri(getActivity()), cameraSize, cameraSize + 1, RESULT_CROP);
                    }

                    break;
                case RESULT_CROP:
                    if (mPhotoUtils == null) {
                        break;
                    }
                    // The dialog goes up before the crop is read; the upload callbacks or the
                    // failure toast hide it.
                    showProgressDialog("正在保存");
                    String url = mPhotoUtils.getCropPath();
                    if (TextUtils.isEmpty(url)) {
                        break;
                    }
                    //尝试双重加载图片
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    if (bitmap == null) {
                        //如果图片是空的，就加个延时进行二次加载操作
                        HandlerUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                path = mPhotoUtils.compressReSave(url, getContext());
                                if (!TextUtils.isEmpty(path)) {
                                    presenter.uploadFile(getContext(), path);
                                } else {
                                    ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
                                    hideProgressDialog();
                                }
                            }
                        }, 1000);
                        break;
                    }
                    // The decoded bitmap is cropped again by ImageUtils and written out. A
                    // non-empty path starts the upload, and its success leads to userPhotoAdd.
                    path = mPhotoUtils.savePhotoToSD(ImageUtils.cropBitmap(bitmap), getContext(), "");
                    if (!TextUtils.isEmpty(path)) {
                        presenter.uploadFile(getContext(), path);
                    } else {
                        ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
                        hideProgressDialog();
                    }
                    break;
                case RESULT_IMAGE_LOOK:
                /*查看大图返回的删除或设为头像操作*/
                    String type = data.getString("selete_type", "");
                    if (type.equals(ImageLookFragment.DELETE_CURRENT_PHOTO)) {
                        int id = data.getInt("position");
                        deletePos = id;
                        // A negative index means there is nothing to delete.
                        if (id >= 0) { // 删除操作
                            deleteBackground(id);
                        }
                    } else if (type.equals(ImageLookFragment.SET_WITH_HEAD)) {
                        int id = data.getInt("position");
                        // Only a photo whose audit status is not 0 can be moved to the front.
                        if (backGroundUrlList.get(id).getAuditStatus() != 0) {
                            exchangePos(id, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the presenter to delete the photo at index id, except for the last approved head. When
     * index 0 has audit status 1 and no later photo does, it refuses with a toast. getHeadPos
     * comes first in the condition, so nextHeadPos is looked up before every request.
     */
    public void deleteBackground(int id) {
        if (getHeadPos() == -1 && id == 0 && backGroundUrlList.get(0).getAuditStatus() == 1) {// 说明不能删除了
            PromptUtils.getInstance().showShortToast("无法继续删除，至少保留一张通过的照片");
            hideProgressDialog();
        } else {
            // The id is sent as a string. The list itself changes only when
            // deleteBackGroundPhotoSuccess arrives.
            presenter.userPhotoDelete(userId, "" + backGroundUrlList.get(id).getId());
        }
    }

    /**
     * Fills the form from u and scores completion out of 10. It starts from a base of 2, adds one
     * each for a real bio, city, profession, birthday, emotional status, shape and a non-empty
     * gallery, and always adds one for sex. With only the base and sex the score is 3, shown as
     * 30%; with everything filled it is 100%.
     */
    @Override
    public void setuserinfo(UserInfo u) {
        if (u == null) return;
        int l = 2;
        editUsernameEt.setText(u.getNickName());
        me_uni_id_tv.setText("" + u.getUserId());
        // Empty text and the two default bio sentences count as no bio. In that case the field
        // shows the default placeholder sentence.
        if (u.getSignName() != null && u.getSignName().trim().length() != 0 && !u.getSignName().equals("这个人很懒，什么签名都没留下！") && !u.getSignName().equals("有你的世界才精彩")) {
            l++;
            editSignnameEt.setText(u.getSignName());
        } else {
            editSignnameEt.setText("这个人很懒，什么签名都没留下！");
        }
        //处理社交资料填写状态
        if (!TextUtils.isEmpty(u.getCity()) && !u.getCity().equals("0")) {
            l++;
            editCity.setText(u.getCity());
        }

        if (!TextUtils.isEmpty(u.getProfession())) {
            l++;
            editWork.setText(u.getProfession());

        }
        l++;
        if (u.getSex() == 2) {
            edit_sex_et.setText("女");
        } else {
            edit_sex_et.setText("男");
        }

        if (u.getBirthday() != 0) {
            l++;
            String imageTime = TimeUtil.getImageTime(u.getBirthday());
            // The day of the month is cut from the text between the month and day characters of
            // getImageTime's result. Together with getMonth, it picks the zodiac sign shown after
            // the date.
            String substring = imageTime.substring(imageTime.indexOf("月") + 1, imageTime.indexOf("日"));
            edit_shengri_et.setText(TimeUtil.getDailyDate(u.getBirthday()) + "  (" + TimeUtil.constellation(Integer.parseInt(TimeUtil.getMonth(u.getBirthday())), Integer.parseInt(substring)) + ")");
        }

        if (!TextUtils.isEmpty(u.getEmotionStatus())) {
            l++;
            editEmotional.setText(u.getEmotionStatus());
        }

        if (!TextUtils.isEmpty(u.getShape())) {
            l++;
            editBody.setText(u.getShape());
        }

        if (backGroundUrlList.size() > 0) {
            l++;
        }
        // The integer cast truncates. For example, l = 3 gives 0.3 × 100 = 30.000000000000004,
        // which is shown as 30%.
        progress = (int) ((l / 10.0) * 100);
        tv_baifenbi.setText("完成度" + progress + "%");
        mProgress.setProgress(progress);
    }

    @Override
    public void updatePicfail() {
        hideProgressDialog();
        PromptUtils.getInstance().showShortToast("图片上传失败");
    }

    @Override
    public void uploadFileSuccess(String p) {
        // The value p returned by the upload is passed to userPhotoAdd, whose success arrives as
        // addBackGroundPhotoSuccess.
        hideProgressDialog();
        presenter.userPhotoAdd(userId, p);
    }

    @Override
    public void savefail() {
        hideProgressDialog();
    }

    @Override
    public void saveSuccess() {
        hideProgressDialog();
        Toast.makeText(_mActivity, "资料修改成功！", 2000).show();
        // After a save the profile is fetched again, and getUserInfosuccess then closes the
        // screen.
        presenter.getUserInfo();
    }

    @Override
    public void getUserInfosuccess() {
        // Tells the previous screen to refresh, then leaves the same way as the back path.
        setFragmentResult(-1, null);
        if (isFromHome) {
            _mActivity.finish();
        } else {
            pop();
        }
    }

    @Override
    public void addBackGroundPhotoSuccess(BackgroundBean addPhotoUrl) {
        hideProgressDialog();
        // The new photo goes to the end of both the live list and the snapshot, so it does not
        // count as an unsaved change.
        backGroundUrlList.add(addPhotoUrl);
        editPhotoAdapter.setData(backGroundUrlList);
        if (backGroundUrlList.size() > 0) {
            // The list is never empty after an add, so this branch raises completion by 10 and
            // swaps the upload button for the grid.
            progress += 10;
            tv_baifenbi.setText("完成度" + progress + "%");
            mProgress.setProgress(progress);
            ll_photo_1.setVisibility(View.GONE);
            recyclerPhoto.setVisibility(View.VISIBLE);
        } else {
            ll_photo_1.setVisibility(View.VISIBLE);
            recyclerPhoto.setVisibility(View.GONE);
        }
        fixBottom();
        isBackAddOrDel = true;
        backGroundUrlListOld.add(addPhotoUrl);


    }

    @Override
    public void deleteBackGroundPhotoSuccess() {
        hideProgressDialog();
        // Deleting the head while a later approved photo is known moves that photo to index 0,
        // which pushes the old head to index 1, and then index 1 is removed. For example, [A,B,C]
        // with C approved gives nextHeadPos 2, then [C,A,B], then [C,B]. The snapshot is rebuilt
        // from the result.
        if (deletePos == 0 && nextHeadPos > -1) {
            exchangePos(nextHeadPos, 0);
            backGroundUrlList.remove(1);
            editPhotoAdapter.setData(backGroundUrlList);
            backGroundUrlListOld.clear();
            backGroundUrlListOld.addAll(backGroundUrlList);
        } else {
            // In every other case the entry at deletePos is removed from both lists.
            backGroundUrlList.remove(deletePos);
            editPhotoAdapter.setData(backGroundUrlList);
            backGroundUrlListOld.remove(deletePos);
        }
        // Completion drops by 10 only when the last photo is gone, matching the single point that
        // setuserinfo gives a non-empty gallery.
        if (backGroundUrlList.size() > 0) {
            ll_photo_1.setVisibility(View.GONE);
            recyclerPhoto.setVisibility(View.VISIBLE);
        } else {
            progress -= 10;
            tv_baifenbi.setText("完成度" + progress + "%");
            mProgress.setProgress(progress);
            ll_photo_1.setVisibility(View.VISIBLE);
            recyclerPhoto.setVisibility(View.GONE);
        }
        fixBottom();
        isBackAddOrDel = true;
    }


    /**
     * True when the photo order differs from the snapshot or any field check fails. Each field
     * check returns true when its value is unchanged. Sex and birthday are not compared.
     */
    private boolean ischange() {
        return isBackgroundChange() || !(editUsernameEt != null && username != null
                && username.equals(editUsernameEt.getText().toString()) && issignChange()
                && isCityChanged() && isWorkChanged() && isEmotionalChanged() && isBodyChanged());

    }

    /**
     * @Description 背景照片数据是否有变化
     */
    private boolean isBackgroundChange() {

        // Compares the two lists as id sequences, so order matters. For example, ids [1,2] against
        // [2,1] give "1,2," and "2,1," and count as changed.
        String str1 = "";
        for (BackgroundBean d : backGroundUrlList) {
            str1 = str1 + d.getId() + ",";
        }
        String str2 = "";
        for (BackgroundBean d : backGroundUrlListOld) {
            str2 = str2 + d.getId() + ",";
        }
        return !str1.equals(str2);
    }

    /**
     * True when the bio is unchanged. An empty field is read as its hint. When the stored bio is
     * empty or the default placeholder, the field still counts as unchanged if it shows that
     * placeholder or the prompt sentence.
     */
    private boolean issignChange() {

        String editsignname = editSignnameEt.getText().toString();
        if (TextUtils.isEmpty(editsignname)) {
            editsignname = editSignnameEt.getHint().toString();
        }

        if (TextUtils.isEmpty(u.getSignName()) || u.getSignName().equals("这个人很懒，什么签名都没留下！")) {

            return editsignname.equals("这个人很懒，什么签名都没留下！") || editsignname.equals("填写个人简介更容易获得别人的关注哦~");
        } else if (u.getSignName().equals(editsignname)) {
            return true;
        }
        return false;
    }

    /**
     * @return
     * @Description 城市数据是否有变化
     */
    private boolean isCityChanged() {

        // True when the city is unchanged, by the same rule as issignChange: empty text reads as
        // the hint, and an unset stored city matches either of the two prompt texts.
        String city = editCity.getText().toString();
        if (TextUtils.isEmpty(city)) {
            city = editCity.getHint().toString();
        }
        if (TextUtils.isEmpty(u.getCity()) || u.getCity().equals("你在哪座城市呢？")) {

            return city.equals("你在哪座城市呢？") || city.equals("添加城市");
        } else if (u.getCity().equals(city)) {
            return true;
        }
        return false;
    }

    /**
     * @return
     * @Description 职业数据是否有变化
     */
    private boolean isWorkChanged() {

        // Uses the same unchanged test for the profession, against its own two prompt texts.
        String work = editWork.getText().toString();
        if (TextUtils.isEmpty(work)) {
            work = editWork.getHint().toString();
        }

        if (TextUtils.isEmpty(u.getProfession()) || u.getProfession().equals("你在哪个行业呢？")) {

            return work.equals("你在哪个行业呢？") || work.equals("添加职业");
        } else if (u.getProfession().equals(work)) {
            return true;
        }
        return false;
    }

    /**
     * @return
     * @Description 情感状态数据是否有变化
     */
    private boolean isEmotionalChanged() {

        // Uses the same unchanged test for the emotional status, against its two prompt texts.
        String emotional = editEmotional.getText().toString();
        if (TextUtils.isEmpty(emotional)) {
            emotional = editEmotional.getHint().toString();
        }

        if (TextUtils.isEmpty(u.getEmotionStatus()) || u.getEmotionStatus().equals("你目前情感状态如何？")) {

            return emotional.equals("你目前情感状态如何？") || emotional.equals("添加情感状态");
        } else if (u.getEmotionStatus().equals(emotional)) {
            return true;
        }
        return false;
    }

    /**
     * @return
     * @Description 身高体重数据是否有变化
     */
    private boolean isBodyChanged() {

        // Uses the same unchanged test for height and weight, against its two prompt texts.
        String body = editBody.getText().toString();
        if (TextUtils.isEmpty(body)) {
            body = editBody.getHint().toString();
        }
        if (TextUtils.isEmpty(u.getShape()) || u.getShape().equals("你的身材如何？")) {

            return body.equals("你的身材如何？") || body.equals("添加身高体重");
        } else if (u.getShape().equals(body)) {
            return true;
        }
        return false;
    }

    private boolean birthdayChange() {

        return true;
    }

    /**
     * Always consumes the back press. An open guide is dismissed first and nothing else happens.
     * Otherwise it follows the same save-or-discard flow as the toolbar arrow.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (guide != null) {
            guide.dismiss();
            guide = null;
            // Returning here keeps the screen open after the guide closes.
            return true;
        }

        if (ischange()) {
            CenterTipDialog.getDefault().showTipDialog(_mActivity, "提示", "是否保存修改内容", "不保存", "保存", new CenterTipDialog.OnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    if (isBackAddOrDel) {
                        setFragmentResult(-1, null);
                    }   
                    if (isFromHome) {
                        _mActivity.finish();
                    } else {   
                        pop();
                    }
                }
 
                @Override
                public void onRightBtnClick() {
                    checkInfo();
                }
            });
        } else {
            if (isBackAddOrDel) {
                setFragmentResult(-1, null);
            }
            if (isFromHome) {
                _mActivity.finish();
            } else {
                pop();
            }
        }
        return true;
    }


    /**
     * Keeps only ASCII letters, digits and the CJK ideographs U+4E00 to U+9FA5, then trims. For
     * example, "ab_1 2中!" gives "ab12中". A new Pattern is compiled on each call.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    public void showGuideView(View targetView) {


        GuideBuilder builder = new GuideBuilder();

        // The overlay fills R.id.root_view and highlights targetView with graph style 1, then
        // fades out when it exits.
        builder.setTargetView(targetView)
                .setFullingViewId(R.id.root_view)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });

        builder.addComponent(new MutiComponent_3());
        // Stored in guide so onBackPressedSupport can dismiss it. The cast below requires
        // getContext to be an Activity.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show((Activity) getContext());

    }


}
