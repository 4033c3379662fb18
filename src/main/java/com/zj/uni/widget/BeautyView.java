/*
 * Bottom bar that lets the user tune face-beauty parameters with one shared SeekBar, and passes
 * each change on to an OnFaceUnityControlListener. Three tabs (ll_face0, ll_face1, ll_face2)
 * switch between skin items, filters and face-shape items, and ll_face3 restores defaults.
 * Clicking an item sets viewId or isFilter, and these two fields decide where later SeekBar moves
 * are applied. Levels are floats seeded from Preferences when the view is built, shown on labels
 * as percentages and sent to the listener through onChangeFaceBeautyLevel or the filter callbacks.
 * setView0, setView1 and setView2 redraw one tab around a chosen index, and index 10 re-sends that
 * tab's values after a reset.
 */
package com.zj.uni.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.nama.FuParamSharePreference;
import com.faceunity.nama.OnFaceUnityControlListener;
import com.zj.uni.R;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.utils.umeng.UMengConfig;

/**
 * 底部美颜数值控制栏
 */
public class BeautyView extends FrameLayout implements View.OnClickListener {

    /**
     * Threshold and offset for levels: a level at or above this value is shifted down by it when
     * its item is clicked, is never moved onto the SeekBar, and makes onChangeFaceBeautyLevel send
     * a neutral value instead.
     */
    public static final float FINAL_CHANE = 1000;
    /**
     * Static, so one listener is shared by every BeautyView instance, and setting it on any
     * instance replaces it for all of them.
     */
    private static OnFaceUnityControlListener mOnFaceUnityControlListener;
    private SeekBar mBeautySeekBar;
    private FrameLayout mBeautySeekBarLayout;
    private ValueAnimator mBottomLayoutAnimator;
    /**
     * True while a filter item drives the SeekBar; onClick clears it on every click, and only the
     * filter cases and the filter tab set it again.
     */
    private boolean isFilter = false;
    private HorizontalScrollView mSkinBeautySelect;
    private HorizontalScrollView mSkinBeautySelect0;
    private HorizontalScrollView mSkinBeautySelect1;
    private HorizontalScrollView mSkinBeautySelect2;
    /**
     * Receives enlarge-eye and cheek-thin levels in onChangeFaceBeautyLevel instead of the current
     * fields whenever mBeautyShapeType is not 4.
     */
    private float mFaceBeautyEnlargeEyeOld = 0.5f;
    private float mFaceBeautyCheekThinOld = 0.0f;
    /**
     * Read under a key equal to the stored filter name, so the saved strength of the saved filter
     * is restored; for example, a stored name "danya" reads key "danya", defaulting to 0.65.
     */
    private float mFilterLevel = Preferences.getFloat(Preferences.getString(FuParamSharePreference.FILTER_NAME
            , "ziran"), 0.65f);
    /**
     * Field initializers run before the constructor body, so initView already sees these stored
     * values.
     */
    private String mFilterName = Preferences.getString(FuParamSharePreference.FILTER_NAME,
            "ziran");
    private int mSkinDetect = 0;
    private int mSkinType = 1;
    private float mBlurLevel = Preferences.getFloat(FuParamSharePreference.BLUR_LEVEL,
            1.0f);
    private float mColorLevel = Preferences.getFloat(FuParamSharePreference.COLOR_LEVEL,
            0.8f);
    private float mRedLevel = Preferences.getFloat(FuParamSharePreference.RED_LEVEL,
            0.0f);
    private float mBrightEyesLevel = Preferences.getFloat(FuParamSharePreference.BRIGHT_EYES_LEVEL,
            0.0f);
    private float mBeautyTeethLevel = Preferences.getFloat(FuParamSharePreference.BEAUTY_TEETH_LEVEL,
            0.0f);
    /**
     * Value 4 makes the enlarge-eye and cheek-thin cases of onChangeFaceBeautyLevel write to the
     * current fields rather than the Old ones.
     */
    private int mBeautyShapeType = Preferences.getInt(FuParamSharePreference.FACE_SHAPE_TYPE,
            4
    );
    private float mFaceBeautyEnlargeEye = Preferences.getFloat(FuParamSharePreference.ENLARGE_EYY_LEVEL,
            0.5f);
    private float mFaceBeautyCheekThin = Preferences.getFloat(FuParamSharePreference.CHEEK_THIN_LEVEL,
            0.0f);
    private float mChinLevel = Preferences.getFloat(FuParamSharePreference.CHIN_LEVEL, 0.5f);
    private float mForeheadLevel = Preferences.getFloat(FuParamSharePreference.FOREHEAD_LEVEL,
            0.5f);
    private float mThinNoseLevel = Preferences.getFloat(FuParamSharePreference.THIN_NOSE_LEVEL,
            0.0f);
    private float mMouthShapeLevel = Preferences.getFloat(FuParamSharePreference.MOUTH_SHAPE_LEVEL,
            0.5f);
    private float mOriginLevel = Preferences.getFloat(FuParamSharePreference.ORIGIN, 0.65f);
    private float mSlowlivedLevel = Preferences.getFloat(FuParamSharePreference.SLOWLIVED,
            0.65f);
    private float mZiranLevel = Preferences.getFloat(FuParamSharePreference.ZIRAN, 0.65f);
    private float mDanyaLevel = Preferences.getFloat(FuParamSharePreference.DANYA, 0.65f);
    private float mFennenLevel = Preferences.getFloat(FuParamSharePreference.FENNEN, 0.65f);
    private float mQingxinLevel = Preferences.getFloat(FuParamSharePreference.QINGXIN, 0.65f);
    private float mHongrunLevel = Preferences.getFloat(FuParamSharePreference.HONGRUN, 0.65f);
    /**
     * Id of the non-filter item that SeekBar moves are applied to while isFilter is false.
     */
    int viewId;
    /**
     * Items come in pairs: the plain view shows the icon or the current number, and its "1" twin
     * is the caption, which carries "name•value" when the item is not highlighted.
     */
    TextView tv_mopi, tv_mopi1, tv_meibai, tv_meibai1, tv_dayan, tv_dayan1, tv_shoulian, tv_shoulian1,
            tv_yuantu, tv_yuantu1, tv_landiao, tv_landiao1, tv_ziran, tv_ziran1, tv_danya, tv_danya1,
            tv_fenneng, tv_fenneng1, tv_qingxing, tv_qingxing1, tv_hongrun, tv_hongrun1, tv_zuixing, tv_zuixing1,
            tv_shoubi, tv_shoubi1, tv_xiaba, tv_xiaba1, tv_meiya, tv_meiya1, tv_etou, tv_etou1;
    private Context mContext;
    /**
     * Tab headers: ll_face0 skin, ll_face1 filters, ll_face2 face shape, ll_face3 reset.
     */
    LinearLayout ll_face0,ll_face1,ll_face2,ll_face3;

    /**
     * Delegates to the two-argument constructor, so both paths inflate the layout and wire the
     * views.
     */
    public BeautyView(Context context) {
        this(context, null);
    }

    public BeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The layout must be attached to this view before initView, because initView looks up
        // every child with findViewById.
        LayoutInflater.from(context).inflate(R.layout.item_beauty_view, this, true);
        initView();
    }

    /**
     * Writes the static field, so calls made through any other BeautyView also reach this
     * listener.
     */
    public void setOnFaceUnityControlListener(OnFaceUnityControlListener controlListener) {
        mOnFaceUnityControlListener = controlListener;
    }

    /**
     * Finds and wires every tab and item, installs the SeekBar listener, then selects the blur
     * item as the starting state.
     */
    private void initView() {
        ll_face0 = findViewById(R.id.ll_face_0);
        ll_face1 = findViewById(R.id.ll_face1);
        ll_face2 = findViewById(R.id.ll_face2);
        ll_face3 = findViewById(R.id.ll_face3);
        ll_face0.setOnClickListener(this);
        ll_face1.setOnClickListener(this);
        ll_face2.setOnClickListener(this);
        ll_face3.setOnClickListener(this);


        // Skin block: blur, whitening, enlarge eye and cheek thin; click indexes 0 to 3 in
        // setView0.
        mSkinBeautySelect0 = findViewById(R.id.skin_beauty_select_block0);
        tv_mopi = findViewById(R.id.beauty_blur_box);
        tv_mopi1 = findViewById(R.id.tv_mopi1);
        tv_meibai = findViewById(R.id.beauty_color_box);
        tv_meibai1 = findViewById(R.id.tv_meibai1);
        tv_dayan = findViewById(R.id.enlarge_eye_level_box);
        tv_dayan1 = findViewById(R.id.tv_dayan1);
        tv_shoulian = findViewById(R.id.cheek_thin_level_box);
        tv_shoulian1 = findViewById(R.id.tv_shoulian1);
        tv_mopi.setOnClickListener(this);
        tv_meibai.setOnClickListener(this);
        tv_dayan.setOnClickListener(this);
        tv_shoulian.setOnClickListener(this);

        // Filter block: original, slowlived, ziran, danya, fennen, qingxin and hongrun; indexes 0
        // to 6 in setView1.
        mSkinBeautySelect1 = findViewById(R.id.skin_beauty_select_block1);
        tv_yuantu = findViewById(R.id.tv_yuantu);
        tv_yuantu1 = findViewById(R.id.tv_yuantu1);
        tv_landiao = findViewById(R.id.tv_landiao);
        tv_landiao1 = findViewById(R.id.tv_landiao1);
        tv_ziran = findViewById(R.id.tv_ziran);
        tv_ziran1 = findViewById(R.id.tv_ziran1);
        tv_danya = findViewById(R.id.tv_danya);
        tv_danya1 = findViewById(R.id.tv_danya1);
        tv_fenneng = findViewById(R.id.tv_fenneng);
        tv_fenneng1 = findViewById(R.id.tv_fenneng1);
        tv_qingxing = findViewById(R.id.tv_qingxing);
        tv_qingxing1 = findViewById(R.id.tv_qingxing1);
        tv_hongrun = findViewById(R.id.beauty_red_box);
        tv_hongrun1 = findViewById(R.id.tv_hongrun1);
        tv_yuantu.setOnClickListener(this);
        tv_landiao.setOnClickListener(this);
        tv_ziran.setOnClickListener(this);
        tv_danya.setOnClickListener(this);
        tv_fenneng.setOnClickListener(this);
        tv_qingxing.setOnClickListener(this);
        tv_hongrun.setOnClickListener(this);

        // Face-shape block: mouth, nose, chin, teeth and forehead; indexes 0 to 4 in setView2.
        mSkinBeautySelect2 = findViewById(R.id.skin_beauty_select_block2);
        tv_zuixing = findViewById(R.id.mouth_shape_box);
        tv_zuixing1 = findViewById(R.id.tv_zuixing1);
        tv_shoubi = findViewById(R.id.thin_nose_level_box);
        tv_shoubi1 = findViewById(R.id.tv_shoubi1);
        tv_xiaba = findViewById(R.id.chin_level_box);
        tv_xiaba1 = findViewById(R.id.tv_xiaba1);
        tv_meiya = findViewById(R.id.beauty_teeth_box);
        tv_meiya1 = findViewById(R.id.tv_meiya1);
        tv_etou = findViewById(R.id.forehead_level_box);
        tv_etou1 = findViewById(R.id.tv_etou1);
        tv_zuixing.setOnClickListener(this);
        tv_shoubi.setOnClickListener(this);
        tv_xiaba.setOnClickListener(this);
        tv_meiya.setOnClickListener(this);
        tv_etou.setOnClickListener(this);

        mBeautySeekBarLayout = (FrameLayout) findViewById(R.id.beauty_seek_bar_layout);
        mBeautySeekBar = (SeekBar) findViewById(R.id.beauty_seek_bar);
        mBeautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from seekToSeekBar arrive with fromUser false and
                // stop here, so moving the bar never re-applies a level.
                if (!fromUser) {
                    return;
                }
                float beautyProgress = 0;
                beautyProgress += progress;
                // Progress maps to a level by dividing by 100; for example, progress 65 gives
                // 0.65.
                float gress = beautyProgress / 100f;
                float b = gress;
                if (isFilter) {
                    if (mOnFaceUnityControlListener != null) {
                        mOnFaceUnityControlListener.onFilterLevelSelected(gress);
                    }
                    // Storing the level before setViewByName matters, because that method copies
                    // mFilterLevel into the per-filter field and the label.
                    mFilterLevel = b;
                    setViewByName(mFilterName);
                } else {
                    // viewId was set by the last item click or tab switch, so the new level goes
                    // to that item.
                    onChangeFaceBeautyLevel(viewId, b);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starting state: the skin tab is marked selected and blur is highlighted. The stored blur
        // level is applied once, which reaches a listener only if one was already set through the
        // static field.
        viewId = R.id.beauty_blur_box;
        ll_face0.setSelected(true);
        onChangeFaceBeautyLevel(viewId, mBlurLevel);
        seekToSeekBar(mBlurLevel);
        setView0(0);
    }

    /**
     * Uses the default 0..100 range that matches the division by 100 in the SeekBar listener.
     */
    private void seekToSeekBar(float seek) {
        seekToSeekBar(seek, 0, 100);
    }

    private void seekToSeekBar(float seek, int min, int max) {
        // A level at or above FINAL_CHANE leaves the SeekBar and its layout untouched, so they
        // keep whatever they showed before.
        if (seek < FINAL_CHANE) {
            mBeautySeekBarLayout.setVisibility(VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // SeekBar.setMin exists only from API 26; on older devices the minimum stays at
                // its default.
                mBeautySeekBar.setMin(min);
            }
            mBeautySeekBar.setMax(max);
            int seek_progress = 0;
            // Progress is seek scaled into min..max; for example, 0.5 over 0..100 gives 50. When
            // seek is 0 and min is negative, progress is forced to 0 rather than min, so -50..50
            // with seek 0 gives 0, not -50.
            if (seek != 0f || min >= 0) {
                // The int cast truncates toward zero.
                seek_progress = (int) (seek * (max - min) + min);
            }
            mBeautySeekBar.setProgress(seek_progress);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset first so that only filter clicks below leave the SeekBar in filter mode.
        isFilter = false;
        switch (v.getId()) {
            //美肤1
            case R.id.beauty_blur_box:      //磨皮程度
                UMengConfig.onEvent("Uni_3010013_1");
                Log.e("mBlurLevel"," mBlurLevel="+mBlurLevel);
                viewId = R.id.beauty_blur_box;
                // Strips the FINAL_CHANE offset before use, so the SeekBar is moved and the
                // listener gets the plain level.
                if (mBlurLevel >= FINAL_CHANE) mBlurLevel -= FINAL_CHANE;
                Log.e("mBlurLevel"," mBlurLevel="+mBlurLevel);
                // The SeekBar is positioned first, then the level is applied, which sends it to
                // the listener and writes the number onto tv_mopi; setView0 then highlights index
                // 0 and writes captions for the others.
                seekToSeekBar(mBlurLevel);
                onChangeFaceBeautyLevel(v.getId(), mBlurLevel);
                setView0(0);
                break;
            case R.id.beauty_color_box:      //美白程度
                UMengConfig.onEvent("Uni_3010013_2");
                viewId = R.id.beauty_color_box;
                if (mColorLevel >= FINAL_CHANE) mColorLevel -= FINAL_CHANE;
                seekToSeekBar(mColorLevel);
                onChangeFaceBeautyLevel(v.getId(), mColorLevel);
                setView0(1);
                break;
            case R.id.beauty_red_box:     //红润程度
                UMengConfig.onEvent("Uni_3010014_6");
                // Hongrun is handled as a filter, so it highlights index 6 of setView1 and routes
                // later SeekBar moves through the filter branch instead of viewId.
                setView1(6);
                isFilter = true;
                mFilterName = "hongrun";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mHongrunLevel);
                    // The SeekBar moves only inside the listener check, so with no listener set
                    // the bar keeps its previous position.
                    seekToSeekBar(mHongrunLevel);
                }

                break;
            case R.id.enlarge_eye_level_box:        //大眼程度
                UMengConfig.onEvent("Uni_3010013_3");
                viewId = R.id.enlarge_eye_level_box;
                // Same pattern as blur: strip offset, move SeekBar, apply, highlight index 2.
                if (mFaceBeautyEnlargeEye >= FINAL_CHANE) mFaceBeautyEnlargeEye -= FINAL_CHANE;
                seekToSeekBar(mFaceBeautyEnlargeEye);
                onChangeFaceBeautyLevel(v.getId(), mFaceBeautyEnlargeEye);
                setView0(2);
                break;
            case R.id.cheek_thin_level_box:    //瘦脸程度
                UMengConfig.onEvent("Uni_3010013_4");
                viewId = R.id.cheek_thin_level_box;
                if (mFaceBeautyCheekThin >= FINAL_CHANE) mFaceBeautyCheekThin -= FINAL_CHANE;
                seekToSeekBar(mFaceBeautyCheekThin);
                onChangeFaceBeautyLevel(v.getId(), mFaceBeautyCheekThin);
                setView0(3);
                break;
            case R.id.beauty_teeth_box:   //美牙
                UMengConfig.onEvent("Uni_3010015_3");
                viewId = R.id.beauty_teeth_box;
                // Face-shape items follow the same order but highlight through setView2.
                if (mBeautyTeethLevel >= FINAL_CHANE) mBeautyTeethLevel -= FINAL_CHANE;
                seekToSeekBar(mBeautyTeethLevel);
                onChangeFaceBeautyLevel(v.getId(), mBeautyTeethLevel);
                setView2(3);
                break;

            case R.id.mouth_shape_box:          //嘴型
                UMengConfig.onEvent("Uni_3010015_0");
                viewId = R.id.mouth_shape_box;
                if (mMouthShapeLevel >= FINAL_CHANE) mMouthShapeLevel -= FINAL_CHANE;
                seekToSeekBar(mMouthShapeLevel);
                onChangeFaceBeautyLevel(v.getId(), mMouthShapeLevel);
                setView2(0);
                break;
            case R.id.thin_nose_level_box:         //瘦鼻
                UMengConfig.onEvent("Uni_3010015_1");
                viewId = R.id.thin_nose_level_box;
                if (mThinNoseLevel >= FINAL_CHANE) mThinNoseLevel -= FINAL_CHANE;
                seekToSeekBar(mThinNoseLevel);
                onChangeFaceBeautyLevel(v.getId(), mThinNoseLevel);
                setView2(1);
                break;
            case R.id.chin_level_box:             //下巴
                UMengConfig.onEvent("Uni_3010015_2");
                viewId = R.id.chin_level_box;
                if (mChinLevel >= FINAL_CHANE) mChinLevel -= FINAL_CHANE;
                seekToSeekBar(mChinLevel);
                onChangeFaceBeautyLevel(v.getId(), mChinLevel);
                setView2(2);
                break;
            case R.id.forehead_level_box:          //额头
                UMengConfig.onEvent("Uni_3010015_4");
                viewId = R.id.forehead_level_box;
                if (mForeheadLevel >= FINAL_CHANE) mForeheadLevel -= FINAL_CHANE;
                seekToSeekBar(mForeheadLevel);
                onChangeFaceBeautyLevel(v.getId(), mForeheadLevel);
                setView2(4);
                break;
            case R.id.tv_yuantu:
                //原图
                UMengConfig.onEvent("Uni_3010014_0");
                setView1(0);
                isFilter = true;
                // Original image always sends a fixed strength of 1.0 and puts the bar at 100,
                // ignoring any stored level.
                mFilterName = "origin";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(1.0f);
                    seekToSeekBar(1.0f);
                }
                break;
            case R.id.tv_landiao:
                UMengConfig.onEvent("Uni_3010014_1");
                setView1(1);
                isFilter = true;
                mFilterName = "slowlived";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mSlowlivedLevel);
                    seekToSeekBar(mSlowlivedLevel);
                }

                break;
            case R.id.tv_ziran:
                UMengConfig.onEvent("Uni_3010014_2");
                setView1(2);
                isFilter = true;
                mFilterName = "ziran";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mZiranLevel);
                    seekToSeekBar(mZiranLevel);
                }

                break;
            case R.id.tv_danya:
                UMengConfig.onEvent("Uni_3010014_3");
                setView1(3);
                isFilter = true;
                mFilterName = "danya";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mDanyaLevel);
                    seekToSeekBar(mDanyaLevel);
                }

                break;
            case R.id.tv_fenneng:
                UMengConfig.onEvent("Uni_3010014_4");
                setView1(4);
                isFilter = true;
                // The name sent is "fennen2"; setViewByName matches it because it tests
                // contains("fennen").
                mFilterName = "fennen2";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mFennenLevel);
                    seekToSeekBar(mFennenLevel);
                }

                break;
            case R.id.tv_qingxing:
                UMengConfig.onEvent("Uni_3010014_5");
                setView1(5);
                isFilter = true;
                mFilterName = "qingxin";
                if (mOnFaceUnityControlListener != null) {
                    mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                    mOnFaceUnityControlListener.onFilterLevelSelected(mQingxinLevel);
                    seekToSeekBar(mQingxinLevel);
                }

                break;

            case R.id.ll_face_0:
                //美肤
                ll_face0.setSelected(true);
                ll_face1.setSelected(false);
                ll_face2.setSelected(false);
                mSkinBeautySelect0.setVisibility(View.VISIBLE);
                mSkinBeautySelect1.setVisibility(View.GONE);
                mSkinBeautySelect2.setVisibility(View.GONE);
                // Entering the skin tab always makes blur the active item and re-applies its
                // level.
                viewId = R.id.beauty_blur_box;
                if (mBlurLevel >= FINAL_CHANE) mBlurLevel -= FINAL_CHANE;
                seekToSeekBar(mBlurLevel);
                onChangeFaceBeautyLevel(viewId, mBlurLevel);
                setView0(0);
                break;
            case R.id.ll_face1:
                ll_face0.setSelected(false);
                ll_face1.setSelected(true);
                ll_face2.setSelected(false);
                mSkinBeautySelect0.setVisibility(View.GONE);
                mSkinBeautySelect1.setVisibility(View.VISIBLE);
                mSkinBeautySelect2.setVisibility(View.GONE);
                // Entering the filter tab highlights the original-image item and puts the bar at
                // mFilterLevel, but sends nothing to the listener until a filter is clicked or the
                // bar is dragged.
                viewId = R.id.tv_yuantu;
                isFilter = true;
                mFilterName = "origin";
                if (mBlurLevel >= FINAL_CHANE) mBlurLevel -= FINAL_CHANE;
                seekToSeekBar(mFilterLevel);
                setView1(0);

                break;
            case R.id.ll_face2:

                ll_face0.setSelected(false);
                ll_face1.setSelected(false);
                ll_face2.setSelected(true);
                mSkinBeautySelect0.setVisibility(View.GONE);
                mSkinBeautySelect1.setVisibility(View.GONE);
                mSkinBeautySelect2.setVisibility(View.VISIBLE);
                // Entering the face-shape tab always makes mouth shape the active item.
                viewId = R.id.mouth_shape_box;
                if (mMouthShapeLevel >= FINAL_CHANE) mMouthShapeLevel -= FINAL_CHANE;
                seekToSeekBar(mMouthShapeLevel);
                onChangeFaceBeautyLevel(viewId, mMouthShapeLevel);
                setView2(0);

                break;
            case R.id.ll_face3:
                // Reset restores the same defaults as the field initializers, except mSkinType
                // becomes 0; nothing in this method writes them back to Preferences.
                mFaceBeautyEnlargeEyeOld = 0.5f;
                mFaceBeautyCheekThinOld = 0.0f;
                mFilterLevel = 0.65f;
                mFilterName = "ziran";
                mSkinDetect = 0;
                mSkinType = 0;
                mBlurLevel = 1.0f;
                mColorLevel = 0.8f;
                mRedLevel = 0.0f;
                mBrightEyesLevel = 0.0f;
                mBeautyTeethLevel = 0.0f;
                mBeautyShapeType = 4;
                mFaceBeautyEnlargeEye = 0.5f;
                mFaceBeautyCheekThin = 0.0f;
                mChinLevel = 0.5f;
                mForeheadLevel = 0.5f;
                mThinNoseLevel = 0.0f;
                mMouthShapeLevel = 0.5f;
                mSlowlivedLevel = 0.65f;
                mZiranLevel = 0.65f;
                mDanyaLevel = 0.65f;
                mFennenLevel = 0.65f;
                mQingxinLevel = 0.65f;
                mHongrunLevel = 0.65f;
                // Index 10 highlights no item in each block; each call re-sends that block's
                // levels to the listener and re-highlights the first item of whichever tab is
                // selected.
                setView0(10);
                // setView1(10) overwrites the "ziran" name set above with "origin" before sending
                // it, along with mFilterLevel 0.65.
                setView1(10);
                setView2(10);
                break;
            default:
                //对美颜的view的变大变小点击事件
                changeBottomLayoutAnimator();
                break;
        }
    }

    /**
     * Highlights skin item id (0 blur, 1 whitening, 2 enlarge eye, 3 cheek thin) and gives every
     * other item its plain icon, a blank text and a "name•value" caption. The highlighted item's
     * number is written by onChangeFaceBeautyLevel, not here.
     */
    private void setView0(int id) {

        if (id == 0) {
            tv_mopi.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_mopi.setBackgroundResource(R.drawable.meibai0);
            tv_mopi.setText(" ");
            // Captions show level times 100, truncated; for example, mBlurLevel 0.7 gives "磨皮•70".
            tv_mopi1.setText("磨皮•" + (int) (mBlurLevel * 100));
        }

        if (id == 1) {
            tv_meibai.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_meibai.setBackgroundResource(R.drawable.meibai0);
            tv_meibai.setText(" ");
            tv_meibai1.setText("美白•" + (int) (mColorLevel * 100));
        }

        if (id == 2) {
            tv_dayan.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_dayan.setBackgroundResource(R.drawable.dayan0);
            tv_dayan.setText(" ");
            tv_dayan1.setText("大眼•" + (int) (mFaceBeautyEnlargeEye * 100));
        }

        if (id == 3) {
            tv_shoulian.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_shoulian.setBackgroundResource(R.drawable.shoulian0);
            tv_shoulian.setText(" ");
            tv_shoulian1.setText("瘦脸•" + (int) (mFaceBeautyCheekThin * 100));
        }

        // Reset path: pushes the four skin levels, then, only if the skin tab is showing,
        // re-highlights blur and makes it the SeekBar target.
        if (id == 10) {
            if (mOnFaceUnityControlListener != null) {
                mOnFaceUnityControlListener.onBlurLevelSelected(mBlurLevel);
                mOnFaceUnityControlListener.onColorLevelSelected(mColorLevel);
                mOnFaceUnityControlListener.onEnlargeEyeSelected(mFaceBeautyEnlargeEye);
                mOnFaceUnityControlListener.onCheekThinSelected(mFaceBeautyCheekThin);
            }

            if (ll_face0.isSelected()) {
                tv_mopi.setBackgroundResource(R.drawable.shape_ffff738f);
                tv_mopi.setText((int) (mBlurLevel * 100) + "");
                tv_mopi1.setText("磨皮");
                viewId = R.id.beauty_blur_box;

                seekToSeekBar(mBlurLevel);
            }
        }
    }


    /**
     * Uses the mFilterName field, not the parameter. Each contains test that matches writes the
     * current strength onto that filter's number and copies mFilterLevel into its per-filter
     * field, so reopening the filter later restores it; for example, dragging to 40 on danya sets
     * tv_danya to "40" and mDanyaLevel to 0.4.
     */
    private void setViewByName(String filterName) {
        if (mFilterName.contains("origin")) {
            // The original image only gets its check background; it keeps no stored level.
            tv_yuantu.setBackgroundResource(R.drawable.meiyangougou);
        }

        if (mFilterName.contains("slowlived")) {
            tv_landiao.setText((int) (mFilterLevel * 100) + "");
            tv_landiao1.setText("蓝调");
            mSlowlivedLevel=mFilterLevel;
        }

        if (mFilterName.contains("ziran")) {
            tv_ziran.setText((int) (mFilterLevel * 100) + "");
            tv_ziran1.setText("自然");
            mZiranLevel=mFilterLevel;
        }

        if (mFilterName.contains("danya")) {
            tv_danya.setText((int) (mFilterLevel * 100) + "");
            tv_danya1.setText("淡雅");
            mDanyaLevel=mFilterLevel;
        }

        if (mFilterName.contains("fennen")) {
            tv_fenneng.setText((int) (mFilterLevel * 100) + "");
            tv_fenneng1.setText("粉嫩");
            mFennenLevel=mFilterLevel;
        }

        if (mFilterName.contains("qingxin")) {
            tv_qingxing.setText((int) (mFilterLevel * 100) + "");
            tv_qingxing1.setText("清新");
            mQingxinLevel=mFilterLevel;
        }

        if (mFilterName.contains("hongrun")) {
            tv_hongrun.setText((int) (mFilterLevel * 100) + "");
            tv_hongrun1.setText("红润");
            mHongrunLevel=mFilterLevel;
        }


    }

    /**
     * Highlights filter id (0 original, 1 slowlived, 2 ziran, 3 danya, 4 fennen, 5 qingxin, 6
     * hongrun); unlike the other blocks, it also writes the highlighted filter's number and
     * caption itself.
     */
    private void setView1(int id) {
        if (id == 0) {
            tv_yuantu.setBackgroundResource(R.drawable.meiyangougou);
        } else {
            tv_yuantu.setBackgroundResource(R.drawable.yuantu0);
            tv_yuantu.setText(" ");
            tv_yuantu1.setText("原图");
        }

        if (id == 1) {
            tv_landiao.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_landiao.setText((int) (mSlowlivedLevel * 100) + "");
            tv_landiao1.setText("蓝调");
        } else {
            tv_landiao.setBackgroundResource(R.drawable.landiao0);
            tv_landiao.setText(" ");
            tv_landiao1.setText("蓝调•" + (int) (mSlowlivedLevel * 100));
        }

        if (id == 2) {
            tv_ziran.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_ziran.setText((int) (mZiranLevel * 100) + "");
            tv_ziran1.setText("自然");
        } else {
            tv_ziran.setBackgroundResource(R.drawable.ziran0);
            tv_ziran.setText(" ");
            tv_ziran1.setText("自然•" + (int) (mZiranLevel * 100));
        }

        if (id == 3) {
            tv_danya.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_danya.setText((int) (mDanyaLevel * 100) + "");
            tv_danya1.setText("淡雅");
        } else {
            tv_danya.setBackgroundResource(R.drawable.danya0);
            tv_danya.setText(" ");
            tv_danya1.setText("淡雅•" + (int) (mDanyaLevel * 100));
        }

        if (id == 4) {
            tv_fenneng.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_fenneng.setText((int) (mFennenLevel * 100) + "");
            tv_fenneng1.setText("粉嫩");
        } else {
            tv_fenneng.setBackgroundResource(R.drawable.fenneng0);
            tv_fenneng.setText(" ");
            tv_fenneng1.setText("粉嫩•" + (int) (mFennenLevel * 100));
        }

        if (id == 5) {
            tv_qingxing.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_qingxing.setText((int) (mQingxinLevel * 100) + "");
            tv_qingxing1.setText("清新");
        } else {
            tv_qingxing.setBackgroundResource(R.drawable.qingxi0);
            tv_qingxing.setText(" ");
            tv_qingxing1.setText("清新•" + (int) (mQingxinLevel * 100));
        }

        if (id == 6) {
            tv_hongrun.setBackgroundResource(R.drawable.shape_ffff738f);
            tv_hongrun.setText((int) (mHongrunLevel * 100) + "");
            tv_hongrun1.setText("红润");
        } else {
            tv_hongrun.setBackgroundResource(R.drawable.hongrun0);
            tv_hongrun.setText(" ");
            tv_hongrun1.setText("红润•" + (int) (mHongrunLevel * 100));
        }
        // Reset path: selects the original filter and sends it with mFilterLevel to the listener.
        if (id == 10) {
            mFilterName = "origin";
            if (mOnFaceUnityControlListener != null) {
                mOnFaceUnityControlListener.onFilterNameSelected(mFilterName);
                mOnFaceUnityControlListener.onFilterLevelSelected(mFilterLevel);
            }
            if (ll_face1.isSelected()) {
                tv_yuantu.setBackgroundResource(R.drawable.meiyangougou);
                tv_yuantu.setText(" ");
                tv_yuantu1.setText("原图");
                // INVISIBLE hides the bar while keeping its space, so the bar's height stays the
                // same; it shows again on the next seekToSeekBar call below FINAL_CHANE.
                mBeautySeekBarLayout.setVisibility(INVISIBLE);
            }
        }


    }

    /**
     * Highlights face-shape id (0 mouth, 1 nose, 2 chin, 3 teeth, 4 forehead) and resets the
     * others to icon plus "name•value" caption, as setView0 does for skin items.
     */
    private void setView2(int id) {
        if (id == 0) {
            tv_zuixing.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_zuixing.setBackgroundResource(R.drawable.zuxing0);
            tv_zuixing.setText(" ");
            tv_zuixing1.setText("嘴型•" + (int) (mMouthShapeLevel * 100));
        }

        if (id == 1) {
            tv_shoubi.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_shoubi.setBackgroundResource(R.drawable.shoubi0);
            tv_shoubi.setText(" ");
            tv_shoubi1.setText("瘦鼻•" + (int) (mThinNoseLevel * 100));
        }

        if (id == 2) {
            tv_xiaba.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_xiaba.setBackgroundResource(R.drawable.xiaba0);
            tv_xiaba.setText(" ");
            tv_xiaba1.setText("下巴•" + (int) (mChinLevel * 100));
        }

        if (id == 3) {
            tv_meiya.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_meiya.setBackgroundResource(R.drawable.meiya0);
            tv_meiya.setText(" ");
            tv_meiya1.setText("美牙•" + (int) (mBeautyTeethLevel * 100));
        }

        if (id == 4) {
            tv_etou.setBackgroundResource(R.drawable.shape_ffff738f);
        } else {
            tv_etou.setBackgroundResource(R.drawable.etou0);
            tv_etou.setText(" ");
            tv_etou1.setText("额头•" + (int) (mForeheadLevel * 100));
        }
        // Reset path: pushes all five face-shape levels, then, only if the face-shape tab is
        // showing, re-highlights mouth shape and makes it the SeekBar target.
        if (id == 10) {
            if (mOnFaceUnityControlListener != null) {
                mOnFaceUnityControlListener.onMouthShapeSelected(mMouthShapeLevel);
                mOnFaceUnityControlListener.onThinNoseLevelSelected(mThinNoseLevel);
                mOnFaceUnityControlListener.onChinLevelSelected(mChinLevel);
                mOnFaceUnityControlListener.onBeautyTeethSelected(mBeautyTeethLevel);
                mOnFaceUnityControlListener.onForeheadLevelSelected(mForeheadLevel);
            }

            if (ll_face2.isSelected()) {
                tv_zuixing.setBackgroundResource(R.drawable.shape_ffff738f);
                tv_zuixing.setText((int) (mMouthShapeLevel * 100) + "");
                tv_zuixing1.setText("嘴型");
                viewId = R.id.mouth_shape_box;
                seekToSeekBar(mMouthShapeLevel);
            }
        }

    }


    /**
     * Routes a level to the item named by id: it stores the level, sends it to the listener and,
     * for visible items, writes the percentage and caption. A level at or above FINAL_CHANE is
     * still stored as given, but the listener gets a neutral value instead.
     */
    private void onChangeFaceBeautyLevel(int id, float level) {
        // Flag used by every branch to swap in 0, or 0.5 for chin, forehead and mouth shape, when
        // the level carries the FINAL_CHANE offset.
        boolean b = level >= FINAL_CHANE;
        if (id == R.id.beauty_all_blur_box) {        //全肤质磨皮
            // These two ids pass the level as an int, so 1.0 becomes 1 and 0.9 becomes 0.
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onSkinDetectSelected((int) level);
        } else if (id == R.id.beauty_type_box) {        //磨皮方式
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onSkinTypeSelected((int) level);
        } else if (id == R.id.beauty_blur_box) {    //磨皮
            if (mOnFaceUnityControlListener != null) {
                // Each blur change first forces skin detect 1 and skin type 0 on the listener,
                // then sends the blur strength.
                mOnFaceUnityControlListener.onSkinDetectSelected(1);
                mOnFaceUnityControlListener.onSkinTypeSelected(0);
            }
            mBlurLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onBlurLevelSelected(b ? 0 : level);

            tv_mopi.setText((int) (mBlurLevel * 100) + "");
            tv_mopi1.setText("磨皮");

        } else if (id == R.id.beauty_color_box) {    //美白
            mColorLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onColorLevelSelected(b ? 0 : level);

            tv_meibai.setText((int) (mColorLevel * 100) + "");
            tv_meibai1.setText("美白");
        } else if (id == R.id.beauty_red_box) {     //红润
            mRedLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onRedLevelSelected(b ? 0 : level);
        } else if (id == R.id.beauty_bright_eyes_box) {   //亮眼
            mBrightEyesLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onBrightEyesSelected(b ? 0 : level);
        } else if (id == R.id.beauty_teeth_box) {  //美牙
            mBeautyTeethLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onBeautyTeethSelected(b ? 0 : level);

            tv_meiya.setText((int) (mBeautyTeethLevel * 100) + "");
            tv_meiya1.setText("美牙");
        } else if (id == R.id.enlarge_eye_level_box) {   //大眼
            // 美型类型为 4 时记入当前值，否则记入旧值
            if (mBeautyShapeType == 4) {
                mFaceBeautyEnlargeEye = level;
                if (mOnFaceUnityControlListener != null)
                    mOnFaceUnityControlListener.onEnlargeEyeSelected(b ? 0 : level);
            } else {
                mFaceBeautyEnlargeEyeOld = level;
                if (mOnFaceUnityControlListener != null)
                    mOnFaceUnityControlListener.onEnlargeEyeSelected(b ? 0 : level);
            }

            // The label always shows mFaceBeautyEnlargeEye, so when the shape type is not 4 it
            // keeps its previous number.
            tv_dayan.setText((int) (mFaceBeautyEnlargeEye * 100) + "");
            tv_dayan1.setText("大眼");

        } else if (id == R.id.cheek_thin_level_box) {    //瘦脸
            // 美型类型为 4 时记入当前值，否则记入旧值
            if (mBeautyShapeType == 4) {
                mFaceBeautyCheekThin = level;
                if (mOnFaceUnityControlListener != null)
                    mOnFaceUnityControlListener.onCheekThinSelected(b ? 0 : level);
            } else {
                mFaceBeautyCheekThinOld = level;
                if (mOnFaceUnityControlListener != null)
                    mOnFaceUnityControlListener.onCheekThinSelected(b ? 0 : level);
            }

            tv_shoulian.setText((int) (mFaceBeautyCheekThin * 100) + "");
            tv_shoulian1.setText("瘦脸");
        } else if (id == R.id.chin_level_box) {      //下巴
            mChinLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onChinLevelSelected(b ? 0.5f : level);

            tv_xiaba.setText((int) (mChinLevel * 100) + "");
            tv_xiaba1.setText("下巴");
        } else if (id == R.id.forehead_level_box) {    //额头
            mForeheadLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onForeheadLevelSelected(b ? 0.5f : level);

            tv_etou.setText((int) (mForeheadLevel * 100) + "");
            tv_etou1.setText("额头");

        } else if (id == R.id.thin_nose_level_box) {    //鼻子
            mThinNoseLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onThinNoseLevelSelected(b ? 0 : level);

            tv_shoubi.setText((int) (mThinNoseLevel * 100) + "");
            tv_shoubi1.setText("瘦鼻");
        } else if (id == R.id.mouth_shape_box) {  //嘴型
            mMouthShapeLevel = level;
            if (mOnFaceUnityControlListener != null)
                mOnFaceUnityControlListener.onMouthShapeSelected(b ? 0.5f : level);

            tv_zuixing.setText((int) (mMouthShapeLevel * 100) + "");
            tv_zuixing1.setText("嘴型");
        }
    }

    /**
     * Animates this view's height from its current height to the height it wants when measured
     * without a height limit, for example between a collapsed and an expanded bar.
     */
    private void changeBottomLayoutAnimator() {
        // Ending a running animation first jumps it to its final height, so the next start value
        // is a settled height.
        if (mBottomLayoutAnimator != null && mBottomLayoutAnimator.isRunning()) {
            mBottomLayoutAnimator.end();
        }
        int start = BeautyView.this.getHeight();
        // A width spec of 0 is the UNSPECIFIED mode with size 0, and the height is unconstrained,
        // so getMeasuredHeight reports the full content height.
        BeautyView.this.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = BeautyView.this.getMeasuredHeight();
        // If the heights already match there is nothing to animate, and the previous animator is
        // kept.
        if (start == end) {
            return;
        }

        mBottomLayoutAnimator = ValueAnimator.ofInt(start, end).setDuration(50);
        mBottomLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame rewrites the height in the existing layout params, so the view must
                // already have params from its parent; after the animation ends the height stays
                // fixed at the last value.
                ViewGroup.LayoutParams layoutParams = BeautyView.this.getLayoutParams();
                layoutParams.height = value;
                BeautyView.this.setLayoutParams(layoutParams);
            }
        });
        mBottomLayoutAnimator.start();
    }

    /**
     * Shows the string as a short toast using the context given to the constructor.
     */
    private void setDescriptionShowStr(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }
}
