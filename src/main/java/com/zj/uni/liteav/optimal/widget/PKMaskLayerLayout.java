/*
 * Draws the two-sided PK overlay of a live room: a score bar split between the two stars, a
 * countdown for each stage, the backer lists, and the win/lose badges with chat notices. A stage
 * machine drives it. setCurrViewStage or setPKResult sets mCurrStage and mCountDownTime, then
 * showAnimalStep draws that stage and starts runCountDownTimer. Each one-second tick updates the
 * text, and at zero setNextAnimalState moves START→SCORE→STATIST→MOLEST→NORMAL and calls
 * showAnimalStep again. Scores from setScoreText and scoreAdd only ever rise and redraw the bar
 * through updateScoreProgress. The result comes from a report request, a result request, or local
 * scores after failures, and is kept in the static mPKResult. Most stage paths read both
 * RoomItems, so setBothStarInfo must run first.
 */
package com.zj.uni.liteav.optimal.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zj.uni.GlideApp;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PKBackerBean;
import com.zj.uni.support.data.PKCountDownBean;
import com.zj.uni.support.data.PKReportBean;
import com.zj.uni.support.data.PKSyncStageBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.entity.AddChatListEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM0RoomInitMessage;
import com.zj.uni.support.im.entity.IM132PKScore;
import com.zj.uni.support.result.PKCountDownResult;
import com.zj.uni.support.result.PKReportResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.svgaplayer.SVGAParser;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.AnimationDrawablePK;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.widget.PKScoreAddTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 混合PK！
 */
public class PKMaskLayerLayout extends FrameLayout {

    public static final String TAG = "PKMaskLayerLayout";

    /**
     * Role constants; setCurrPKRole stores one in role and getCurrRole returns it, and no other
     * shown method reads role.
     */
    public static final int PK_ROLE_STAR = 0;   //我场主播！
    public static final int PK_ROLE_ACCEPT = 1; //对方邀请
    public static final int PK_ROLE_USER = 2;   //普通用户，观战

    private int role = PK_ROLE_STAR;

    /**
     * Stage constants are compared by order as well as equality (playVSAnimal uses < STATIST and
     * <= START, showPKResultView uses >= STATIST), so the numbers must stay ascending in stage
     * order.
     */
    public static final int PK_STAGE_NORMAL = 0;    //正常
    public static final int PK_STAGE_START = 1;     //匹配
    public static final int PK_STAGE_SCORE = 2;     //PK
    public static final int PK_STAGE_STATIST = 3;   //单次统计
    public static final int PK_STAGE_MOLEST = 4;    //结算和惩罚

    /**
     * Number of timer ticks between server time checks during SCORE. The check fires when tick %
     * (synchronizationTime + 1) == synchronizationTime. With 30 that is ticks 30, 61, 92…; with 5
     * it is ticks 5, 11, 17…. START ticks set it back to 30, and SCORE ticks drop it to 5 once
     * fewer than 30 seconds remain.
     */
    private int synchronizationTime = 30; //30秒同步一次
    private int mCurrStage = PK_STAGE_NORMAL;
    /**
     * Seconds left in the current stage. setCountDownTime ignores values of zero or below, so once
     * set it only changes to another positive value.
     */
    private long mCountDownTime = 0;
    /**
     * Stage lengths in seconds. These are static and setPKStageTime overwrites them, so a change
     * reaches every instance and every later stage.
     */
    public static int COUNT_TIME_START = 5;
    public static int COUNT_TIME_PK_ING = 300;
    private static int COUNT_TIME_STATIST = 3;
    private static int COUNT_TIME_MOLEST = 180;
    /**
     * Length in milliseconds of the slide-in of both bar halves built in initScoreBarAnimal.
     */
    private long mAnimationDuration = 300;
    /**
     * Running totals for the left (own) and right (opposing) star. Only setScoreText, scoreAdd and
     * resetScore write them, and the first two accept only larger values.
     */
    private long mScoreLeft;
    private long mScoreRight;

    private ImageView svgaPlayer;
    private ImageView vsImg;
    private ImageView mScoreBarAnimalLeft;
    private ImageView mScoreBarAnimalRight;
    private ImageView mBarSzj;
    private PKScoreAddTextView mScoreAddLeft;
    private PKScoreAddTextView mScoreAddRight;
    private View mPKCountDownLayer;
    private TextView mPKCountDown;
    private TextView mScoreTextLeft;
    private TextView mScoreTextRight;

    //pk光效
    private View mBarLightLayer;
    private ImageView lightLeftMask;
    private ImageView lightRightMask;

    private SVGAParser mSvgaParser;
    //载入动画
    private TranslateAnimation mLeftEnterAnimal;
    private TranslateAnimation mRightEnterAnimal;
    private boolean firstShow;
    /**
     * Clip drawables of the two bar halves, whose level 0–10000 sets how much of each image shows.
     * They stay null until setPKMaskStyle runs, and updateScoreProgress skips them while null.
     */
    private ClipDrawable leftBloodClip;
    private ClipDrawable rightBloodClip;
    /**
     * true selects red-left/blue-right images and the pk_szj1 centre piece; false selects
     * blue-left/red-right and pk_szj.
     */
    private boolean mMaskStyle;

    private ImageView mRightPKwin;
    private ImageView mLeftPKwin;
    private RoomItem mLeftStarInfo;
    private RoomItem mRightStarInfo;
    /**
     * Handles for the one-second timer, the server time check, the finish report and the result
     * fetch; the stop methods dispose them so late callbacks do not touch the view.
     */
    private Disposable mCountDownDisposable;
    private Disposable mVerifyTimeDisposable;
    private Disposable mReportDisposable;
    private Disposable mResultDisposable;

    /**
     * Makes the final-ten-seconds frame animation start at most once per SCORE stage.
     * showAnimalStep clears it on entering SCORE, and playVSAnimal returns early while it is set.
     */
    private boolean isCountDownTen;
    /**
     * Static, so the result is shared by all instances of this view. resetPKView is the only place
     * here that clears it back to null.
     */
    private static PKReportBean mPKResult;
    /**
     * Minimum share, in percent, that each side of the bar keeps. setPKMaskStyle sets it back to
     * 15, and setPaddingProgress may raise it so the narrower score text still fits.
     */
    private static int paddingProgress = 15;

    public PKMaskLayerLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and caches its views. initScoreBarAnimal runs last because its
     * runLightAnimation call needs the light layer and score texts that were found just before it.
     */
    public PKMaskLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.widget_pk_mask_layer, this);

        svgaPlayer = findViewById(R.id.id_center_svga);
        vsImg = findViewById(R.id.id_center_svga_vs);
        mScoreBarAnimalLeft = findViewById(R.id.id_score_bar_animal_left);
        mScoreBarAnimalRight = findViewById(R.id.id_score_bar_animal_right);
        mBarSzj =  findViewById(R.id.id_bar_szj);
        mScoreAddLeft = findViewById(R.id.id_score_add_left);
        mScoreAddRight = findViewById(R.id.id_score_add_right);
        mPKCountDownLayer = findViewById(R.id.id_pk_view);
        mPKCountDown = findViewById(R.id.id_pk_count_down);
        mScoreTextLeft = findViewById(R.id.id_score_text_left);
        mScoreTextRight = findViewById(R.id.id_score_text_right);

        initBackerList();

        mBarLightLayer = findViewById(R.id.id_bar_light);
        lightLeftMask = findViewById(R.id.id_bar_left_mask);
        lightRightMask = findViewById(R.id.id_bar_right_mask);

        mSvgaParser = new SVGAParser(getContext());

        initScoreBarAnimal();
    }

    /**
     * Picks the colour set for both bar halves and the light masks. It then casts the bar
     * drawables to ClipDrawable, so those drawable resources must inflate to clip drawables. It
     * puts the floor back to 15 and redraws the bar with the current scores.
     */
    public void setPKMaskStyle(boolean style) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setPKMaskStyle", "style:" + style));
        mMaskStyle = style;
        if (mMaskStyle) {
            //红蓝
            mScoreBarAnimalLeft.setImageResource(R.drawable.clip_blood_red_left);
            mScoreBarAnimalRight.setImageResource(R.drawable.clip_blood_blue_right);
            lightLeftMask.setImageResource(R.drawable.clip_blood_red_left);
            lightRightMask.setImageResource(R.drawable.clip_blood_blue_right);
            mBarSzj.setImageResource(R.mipmap.pk_szj1);
        } else {
            //蓝红
            mScoreBarAnimalLeft.setImageResource(R.drawable.clip_blood_blue_left);
            mScoreBarAnimalRight.setImageResource(R.drawable.clip_blood_red_right);
            lightLeftMask.setImageResource(R.drawable.clip_blood_blue_left);
            lightRightMask.setImageResource(R.drawable.clip_blood_red_right);
            mBarSzj.setImageResource(R.mipmap.pk_szj);
        }
        leftBloodClip = (ClipDrawable) mScoreBarAnimalLeft.getDrawable();
        rightBloodClip = (ClipDrawable) mScoreBarAnimalRight.getDrawable();
        paddingProgress = 15;
        updateScoreProgress();
    }

    /**
     * All four arguments are seconds and are written to the static stage lengths. A timer already
     * running keeps its own length; new values apply from the next stage change or verify.
     */
    public void setPKStageTime(int start, int pking, int statist, int molest) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setPKStageTime", start + ", " + pking + ", " + statist + ", " + molest));
        COUNT_TIME_START = start;
        COUNT_TIME_PK_ING = pking;
        COUNT_TIME_STATIST = statist;
        COUNT_TIME_MOLEST = molest;
    }

    /**
     * Stores both stars in MixedPKManager and in this view, then wires the right star's name,
     * avatar, profile tap and follow button. Both arguments are dereferenced for the log, so
     * neither may be null. It ends by asking the server whether the user already follows the right
     * star.
     */
    public void setBothStarInfo(RoomItem leftStar, RoomItem rightStar) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setBothStarInfo", leftStar.getUserId() + ", " + rightStar.getUserId()));
        MixedPKManager.getInstance().setLeftStarInfo(leftStar);
        MixedPKManager.getInstance().setRightStarInfo(rightStar);
        this.mLeftStarInfo = leftStar;
        this.mRightStarInfo = rightStar;
        mTvGz = (TextView) findViewById(R.id.tv_gz);

        TextView mUserNameView = (TextView) findViewById(R.id.id_right_user_name);
        ImageView mUserIconView = (ImageView) findViewById(R.id.id_right_user_icon);
        // The nickname is cut to 12 by subStrByChinese before display.
        mUserNameView.setText(StringUtils.subStrByChinese(mRightStarInfo.getNickName(), 12));
        UserUtils.loadHead(getContext(), mRightStarInfo.getAvatarUrl(), mUserIconView);

        findViewById(R.id.id_right_user).setOnClickListener(v -> {
            if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().showUserInfoDialog(mRightStarInfo.getUserId(), true, true);
            }
        });

        mTvGz.setOnClickListener(v -> {
            addAttention(mRightStarInfo.getUserId());
        });


        // The reply decides whether the follow button mTvGz is shown; see getUserInfo.
        getUserInfo(mRightStarInfo.getUserId());

    }

    /**
     * Turns the two scores into bar levels. Example: left 30, right 70 gives leftWeight
     * (int)(3000/100)=30; with a floor of 15 it stays 30, rightWeight is 70, and the levels become
     * 3000 and 7000. With left 5 and right 995, leftWeight 0 is raised to 15 and right gets 85.
     * When both are 0 the split is 50/50.
     */
    private void updateScoreProgress() {
        final long total = (mScoreLeft + mScoreRight);
        // The int cast truncates, so left 2 and right 1 gives 66, not 67.
        float leftWeight = total > 0 ? (int) (mScoreLeft * 100f / total) : 50;

        // Runs before the clamp so that a wider score text can raise the floor first. The clamp
        // then keeps leftWeight inside [floor, 100 − floor], and rightWeight is always its
        // complement.
        setPaddingProgress();

        //保底
        if (leftWeight < paddingProgress) {
            leftWeight = paddingProgress;
        } else if (leftWeight > (100 - paddingProgress)) {
            leftWeight = 100 - paddingProgress;
        }
        float rightWeight  =  100 - leftWeight;
        LogUtils.e(TAG,"leftWeight :"+leftWeight+", rightWeight :"+rightWeight);
        // These are null until setPKMaskStyle has run, for example when onAttachedToWindow calls
        // resetScore.
        if (leftBloodClip != null) {
            leftBloodClip.setLevel((int) (leftWeight * 100));
        }
        if (rightBloodClip != null) {
            rightBloodClip.setLevel((int) (rightWeight * 100));
        }

        // The light masks get the same weights as the bar, so the light layer splits at the same
        // point.
        setLightBarLocation(leftWeight, rightWeight);

    }

    /**
     * maxwhith is the screen width and maxwhith1 the screen width minus 18dp, used as the bar
     * width. Both are read once, on the first call, and then reused.
     */
    int maxwhith = 0;
    int maxwhith1 = 0;
    /**
     * Raises paddingProgress when the narrower score text is wider than the current floor in
     * pixels. Example: bar 1000px and floor 15 give 150px. A text of 180px gives pro 1.2 and pro1
     * 18, rounded to 18, so the floor becomes 19. The floor only grows here, until setPKMaskStyle
     * sets it back to 15.
     */
    private void setPaddingProgress() {
        //注意：这里传入两个0即可获得View的宽和高。
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An UNSPECIFIED spec with size 0 lets each TextView report its natural width for its
        // current text.
        mScoreTextLeft.measure(w, h);
        mScoreTextRight.measure(w, h);
        int leftTextWidth = mScoreTextLeft.getMeasuredWidth();
        int rightTextWidth = mScoreTextRight.getMeasuredWidth();

        if(maxwhith == 0){
            maxwhith = DisplayUtils.getWidthPixels();
            maxwhith1 = DisplayUtils.getWidthPixels() - DisplayUtils.dp2px(18);
        }

        // Created on first use: no fraction digits and HALF_UP, so 18.5 formats as "19".
        if (df == null) {
            df = (DecimalFormat) NumberFormat.getInstance();
            df.setMaximumFractionDigits(0);
            df.setRoundingMode(RoundingMode.HALF_UP);
        }

        LogUtils.e(TAG,"左边text宽度 :"+leftTextWidth+", 右边text宽度  :"+rightTextWidth);
        LogUtils.e(TAG,"屏幕宽度 :"+maxwhith+", 条条宽度  :"+maxwhith1);
        LogUtils.e(TAG,"保底宽度 :"+(maxwhith1 * paddingProgress * 0.01)+" ,保底宽度比 :"+paddingProgress);

        // The branch picks the narrower text (left when the widths are equal), because the
        // narrower side is the one squeezed at the floor.
        if (leftTextWidth > rightTextWidth) {
            if (rightTextWidth > (maxwhith1 * paddingProgress * 0.01)) {
                //现有宽度是之前保底的多少倍
                double pro = (rightTextWidth / (maxwhith1 * paddingProgress * 0.01));
                // pro is how many times the current floor width the text needs; multiplying it by
                // the floor percent gives the text's percentage of the bar.
                LogUtils.e(TAG,"现有宽度是之前保底的多少倍1 :"+pro);
                double pro1 = paddingProgress * pro;
                LogUtils.e(TAG,"现有宽度是之前保底的多少倍2 :"+pro);
                String pro2 = df.format(pro1);
                LogUtils.e(TAG,"现有占比3 :"+pro2);
                int result = Integer.valueOf(pro2);
                // One percent is added on top of the rounded value, so the floor sits slightly
                // beyond the text width.
                paddingProgress = result + 1 ;
                LogUtils.e(TAG,"现有占比4 :"+result +" ,算后保底占比 :"+paddingProgress);
            }
        } else {
            if (leftTextWidth > (maxwhith1 * paddingProgress * 0.01)) {
                //现有宽度是之前保底的多少倍
                double pro = (leftTextWidth / (maxwhith1 * paddingProgress * 0.01));
                LogUtils.e(TAG,"现有宽度是之前保底的多少倍1 :"+pro);
                double pro1 = paddingProgress * pro;
                LogUtils.e(TAG,"现有宽度是之前保底的多少倍2 :"+pro);
                String pro2 = df.format(pro1);
                LogUtils.e(TAG,"现有占比3 :"+pro2);
                int result = Integer.valueOf(pro2);
                paddingProgress = result + 1;
                LogUtils.e(TAG,"现有占比4 :"+result +" ,算后保底占比 :"+paddingProgress);
            }
        }
    }

    /**
     * Formatter for setPaddingProgress, built lazily on its first call.
     */
    DecimalFormat df = null;
    /**
     * 设置光效位置
     *
     * @param leftWeight
     * @param rightWeight
     */
    private void setLightBarLocation(float leftWeight, float rightWeight) {
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, leftWeight);
        lightLeftMask.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, rightWeight);
        lightRightMask.setLayoutParams(rightParams);
        runLightAnimation();
    }

    /**
     * 初始化最高贡献者列表；
     */
    private void initBackerList() {
        mRightPKwin = (ImageView) findViewById(R.id.mright_pk_win);
        mLeftPKwin = (ImageView) findViewById(R.id.mleft_pk_win);
        mRightPKwin.setImageBitmap(null);
        mLeftPKwin.setImageBitmap(null);
        mRightPKwin.setBackground(null);
        mLeftPKwin.setBackground(null);
    }

    /**
     * Each call builds new adapters for both lists from the current star fields. Backers set
     * before setBothStarInfo have a null star, so their taps do nothing.
     */
    public void setBackerList(List<PKBackerBean> lBackers, List<PKBackerBean>  rBackers) {
        setBackerList((RecyclerView) findViewById(R.id.id_left_backer_list), lBackers, mLeftStarInfo);
        setBackerList((RecyclerView) findViewById(R.id.id_right_backer_list), rBackers, mRightStarInfo);
    }

    /**
     * One side's top backers; a tap opens that side's PK backer ranking.
     */
    private void setBackerList(RecyclerView list, List<PKBackerBean> backers, RoomItem star) {
        // A null list becomes an empty one, so the RecyclerView is cleared instead of failing.
        // Each call replaces the previous adapter.
        BackerListAdapter adapter = new BackerListAdapter();
        adapter.setData(backers == null ? new ArrayList<PKBackerBean>() : backers);
        adapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, PKBackerBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, PKBackerBean data) {
                if (LiveDialogManager.isInit() && star != null) {
                    LiveDialogManager.getInstance().showPkBackerRankDialog(star.getUserId(), star.getPkOnlyCode());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, PKBackerBean data) {
                return false;
            }
        });
        // A horizontal layout puts the backers of each side in a row.
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * Binds each backer's avatar; positions 0, 1 and 2 also set the border image, and later
     * positions set only the avatar.
     */
    class BackerListAdapter extends BaseRecyclerListAdapter<PKBackerBean, ViewHolder> {

        @Override
        protected int getItemViewLayoutId() {
            return R.layout.item_pk_backer_rank;
        }

        @Override
        protected void convert(ViewHolder holder, PKBackerBean t, int position) {
            holder.setImageByUrl(R.id.id_user_icon, t.getAvatar());
            if (position == 0) {
                holder.setImageResource(R.id.id_border_background, R.mipmap.ic_launcher_icon);
            } else if (position == 1) {
                holder.setImageResource(R.id.id_border_background, R.mipmap.ic_launcher_icon);
            } else if (position == 2) {
                holder.setImageResource(R.id.id_border_background, R.mipmap.ic_launcher_icon);
            }
        }
    }


    /**
     * Returns the stage as one of the PK_STAGE_* values, or whatever setCurrViewStage was given.
     */
    public int getCurrStage() {
        return mCurrStage;
    }

    /**
     * No range check: setCurrViewStage passes the server stage straight through, and values
     * outside 0–4 take the default branches, which reset the view.
     */
    private void setCurrStage(int currStage) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setCurrStage", String.valueOf(currStage)));
        this.mCurrStage = currStage;
    }

    /**
     * savaLoga only controls the log entry; the timer passes false so it does not write a log line
     * every second.
     */
    public void setCountDownTime(long countDownTime, boolean savaLoga) {

        if (savaLoga) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                    , "setCountDownTime", String.valueOf(countDownTime)));
        }

        // Zero and negative values are ignored, so stopCountDownTimer's setCountDownTime(0) leaves
        // the last time in place and only writes the log.
        if (countDownTime > 0) {
            this.mCountDownTime = countDownTime;
        }
    }

    /**
     * Each attach starts hidden in NORMAL with zero scores, so stage and star data must be pushed
     * again after the view is re-attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setCurrStage(PK_STAGE_NORMAL);
        resetScore();
        setVisibility(GONE);
    }

    /**
     * 设置占位符高度
     * @param height
     */
    public void setLayoutHeight(int height) {
        View placeholder = findViewById(R.id.id_placeholder_layer);
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) placeholder.getLayoutParams());
        params.height = height;
        placeholder.setLayoutParams(params);
    }



    /**
     * 初始化pk条动画
     */
    private void initScoreBarAnimal() {

        mLeftEnterAnimal = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        mLeftEnterAnimal.setDuration(mAnimationDuration);
        mRightEnterAnimal = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        mRightEnterAnimal.setDuration(mAnimationDuration);

        mLeftEnterAnimal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runLightAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Makes the score texts and light layer visible right after construction; the resetScore
        // call on attach hides the texts again.
        runLightAnimation();
    }


    /**
     * 执行光效动画
     */
    private void runLightAnimation() {
        mScoreTextLeft.setVisibility(View.VISIBLE);
        mScoreTextRight.setVisibility(View.VISIBLE);
        mBarLightLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 执行进度条左右进入动画
     */
    private void showProgressAnimal() {
        mBarLightLayer.setVisibility(View.GONE);
        mScoreTextLeft.setVisibility(View.GONE);
        mScoreTextRight.setVisibility(View.GONE);
        //执行动画
        mScoreBarAnimalLeft.startAnimation(mLeftEnterAnimal);
        mScoreBarAnimalRight.startAnimation(mRightEnterAnimal);
    }

    /**
     * 设置下一个状态
     */
    private void setNextAnimalState() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setNextAnimalState", "mCurrStage:" + mCurrStage));
        switch (this.mCurrStage) {
            case PK_STAGE_START:
                setCurrStage(PK_STAGE_SCORE);
                setCountDownTime(COUNT_TIME_PK_ING, true);
                break;
            case PK_STAGE_SCORE:
                // Only when the left star is the logged-in user is the manager marked
                // EVEN_PK_MOLEST as scoring ends; this reads mLeftStarInfo, so star info must be
                // set.
                if (mLeftStarInfo.getUserId() ==  UserUtils.getUserInfo().getUserId()) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                            , "setNextAnimalState", "EVEN_PK_MOLEST"));
                    MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_MOLEST);
                }
                setCurrStage(PK_STAGE_STATIST);
                setCountDownTime(COUNT_TIME_STATIST, true);
                break;
            case PK_STAGE_STATIST:
                setCurrStage(PK_STAGE_MOLEST);
                setCountDownTime(COUNT_TIME_MOLEST, true);
                break;
            case PK_STAGE_MOLEST:
                setCurrStage(PK_STAGE_NORMAL);
                setCountDownTime(COUNT_TIME_START, true);
                break;
            default:
                setCountDownTime(COUNT_TIME_START, true);
                break;
        }

        showAnimalStep();
    }

    /**
     * 当前倒计时
     */
    private void showAnimalStep() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "showAnimalStep", "mCurrStage:" + mCurrStage));
        LogUtils.e(TAG, "showAnimalStep:" + mCurrStage);
        switch (this.mCurrStage) {
            case PK_STAGE_START:
                //刚进入开始阶段时多计1秒
                if (mCountDownTime == 5) {
                    // The test is on the literal 5, not COUNT_TIME_START. A fresh 5-second start
                    // runs 6 ticks, which matches the six one-second frames of
                    // setStart5sAnimation.
                    runCountDownTimer(mCountDownTime + 1);
                } else {
                    runCountDownTimer(mCountDownTime);
                }
                // Plays the 5…0 frames on svgaPlayer; when they end, the VS GIF is shown for 3
                // seconds.
                setStart5sAnimation(svgaPlayer);
                showProgressAnimal();
                break;
            case PK_STAGE_SCORE:
                mPKCountDownLayer.setVisibility(View.VISIBLE);
                isCountDownTen = false;
                // Checked before the timer starts, so a viewer joining with 9 seconds or less left
                // sees the final animation at once.
                checkCountDownAnimal(mCountDownTime);
                runCountDownTimer(mCountDownTime);
                break;
            case PK_STAGE_STATIST:
                mPKCountDownLayer.setVisibility(View.VISIBLE);
                mPKCountDown.setText("统计中");
                // Only the left star's own client sends the finish report.
                if (mLeftStarInfo.getUserId() ==  UserUtils.getUserInfo().getUserId()) {
                    // A count of 0 marks report mode: on success the result is only stored, not
                    // shown, and failures are retried up to three attempts in total.
                    currFetchCount = 0;
                    reportPKFinish(false);
                }
                runCountDownTimer(mCountDownTime);
                break;
            case PK_STAGE_MOLEST:
                mPKCountDownLayer.setVisibility(View.VISIBLE);
                mPKCountDown.setText(String.format("惩罚: %ds", COUNT_TIME_MOLEST));
                // If no result has arrived yet, the left star's client reports again, while others
                // fetch the result from the server. If a result is already stored, pending
                // requests are cancelled and it is shown directly.
                if (mPKResult == null) {
                    if (mLeftStarInfo.getUserId() ==  UserUtils.getUserInfo().getUserId()) {
                        // Starting at reFetchCount means a success shows the result at once. A
                        // failure raises the count to 4, which is not below 3, so calcPKResult
                        // runs after this single attempt.
                        currFetchCount = reFetchCount;
                        reportPKFinish(true);
                    } else {
                        fetchPkResultForNet();
                    }
                } else {
                    stopReport();
                    showPKResultView();
                }
                // showPKResultView restarts the timer too, from the same mCountDownTime;
                // runCountDownTimer disposes the earlier subscription, so only one timer runs.
                runCountDownTimer(mCountDownTime);
                break;
            case PK_STAGE_NORMAL:
            default:
                // resetPKView hides the overlay and clears the shared result before the finish
                // event goes out.
                resetPKView();
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PK_GAME_FINISH, false));
                break;
        }
    }

    /**
     * 获取下一个状态倒计时
     * @param countDown
     * @return
     */
    private int getCountDown10Step(long countDown) {
        return (int) (20 * Math.max(0,10 -  countDown));
    }

    /**
     * 获取下一个状态倒计时
     * @param countDown
     * @return
     */
    private int getCountDown5Step(long countDown) {
        return (int) (20 * Math.max(0,5 -  countDown));
    }

    /**
     * Maximum number of finish-report attempts. currFetchCount also works as a mode flag, because
     * equality with reFetchCount means the result is shown on success.
     */
    private final int reFetchCount = 3;
    private int currFetchCount = 0;

    /**
     * 某一端赢了
     * @param svgaPath
     * @param location
     * @param isSelf 是否是自己赢了
     */
    private void playCountDownSvga(String svgaPath, int location, boolean isSelf) {
        if(isSelf){
            mLeftPKwin.setImageResource(R.mipmap.pk_win);
            mRightPKwin.setImageResource(R.mipmap.pk_lost);
        }else{
            mLeftPKwin.setImageResource(R.mipmap.pk_lost);
            mRightPKwin.setImageResource(R.mipmap.pk_win);
        }

        int mScreenW = DisplayUtils.getWidthPixels() - DisplayUtils.dp2px(16);
        int rightlocation = (mScreenW /2) - DisplayUtils.dp2px(90) - (mScreenW )/4 + DisplayUtils.dp2px(60);
        int finalScoreTop = DisplayUtils.dp2px(80);
        // Cancels any view animation still attached to a badge before the new animators start.
        if(mRightPKwin.getAnimation() != null){
            mRightPKwin.getAnimation().cancel();
        }
        if(mLeftPKwin.getAnimation() != null){
            mLeftPKwin.getAnimation().cancel();
        }

        ObjectAnimator rightscaleAnimator = GiftAnimationUtil.scaleGiftNumPKOB(mRightPKwin);
        ObjectAnimator rightAnimation = GiftAnimationUtil.scaleGiftNumPKRightOB(mRightPKwin, 0, rightlocation, 0, finalScoreTop);
        GiftAnimationUtil.startAnimation(rightscaleAnimator, rightAnimation);

        ObjectAnimator leftscaleAnimator = GiftAnimationUtil.scaleGiftNumPKOB(mLeftPKwin);
        ObjectAnimator leftAnimation = GiftAnimationUtil.scaleGiftNumPKRightOB(mLeftPKwin, 0, -((mScreenW )/4 - DisplayUtils.dp2px(30)), 0, finalScoreTop);
        GiftAnimationUtil.startAnimation(leftscaleAnimator, leftAnimation);
    }


    private void playVSSvga(String localPath) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "playVSSvga", "mMaskStyle:" + mMaskStyle));
    }



    /**
     * Requires a non-null mPKResult and both stars. The left side always shows the left star's
     * score, whether it won or lost. setScoreText only raises totals, so a result lower than the
     * live score does not shrink the display. It also records the winner in the manager and
     * restarts the timer from the current time.
     */
    private synchronized void showPKResultView() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "showPKResultView", "winner: " + mPKResult.getWinnerId() + ", left: " + mLeftStarInfo.getUserId() + ", right: " + mRightStarInfo.getUserId()));
        // The winner is compared with the left star only, so a winner id that matches neither star
        // is drawn as a left loss.
        boolean isLeft = mPKResult.getWinnerId() == mLeftStarInfo.getUserId();
        List<PKBackerBean> rewardUsers;
        if (isLeft) {
            rewardUsers = mPKResult.getWinnerRewardUsers();
            setScoreText(mPKResult.getWinnerScore(), mPKResult.getLoserScore());
            playCountDownSvga("pk/game_over_winner.svga", 0, true);
        } else {
            rewardUsers = mPKResult.getLoserRewardUsers();
            setScoreText(mPKResult.getLoserScore(), mPKResult.getWinnerScore());
            playCountDownSvga("pk/game_over_loser.svga", 0, false);
        }
        MixedPKManager.getInstance().setWinnerId(mPKResult.getWinnerId());
        runCountDownTimer(mCountDownTime);
        // Chat notices are posted only in STATIST or later; an interrupted PK (setPKResult type 1)
        // sets NORMAL first, so only the badges and scores change.
        if (mCurrStage >= PK_STAGE_STATIST) {

            // The MVP notice needs a left win, a positive MVP id, and that id first in the winner
            // reward list.
            if (isLeft && mPKResult.getMvpUserId() > 0
                    && rewardUsers != null
                    && rewardUsers.size() > 0
                    && rewardUsers.get(0).getUserId() == mPKResult.getMvpUserId()) {
                IM0RoomInitMessage chatListBean = new IM0RoomInitMessage();
                IM0RoomInitMessage.IM0RoomInitMessageData iM2MessageData = new IM0RoomInitMessage.IM0RoomInitMessageData();
                iM2MessageData.setMessage("恭喜" + mPKResult.getMvpNickName() + "获得本场MVP，快来围观吧！");
                chatListBean.setData(iM2MessageData);
                EventBus.getDefault().post(new AddChatListEvent(chatListBean, 0));
            }

            // The win or loss notice is posted only when the result carries an MVP avatar.
            String mMvpAvatar = mPKResult.getMvpAvatar();
            if (!TextUtils.isEmpty(mMvpAvatar)) {
                playMVPSvga(mMvpAvatar);
                IM0RoomInitMessage chatListBean = new IM0RoomInitMessage();
                IM0RoomInitMessage.IM0RoomInitMessageData iM2MessageData = new IM0RoomInitMessage.IM0RoomInitMessageData();
                if (isLeft) {
                    iM2MessageData.setMessage("在各位宝宝的支持下，我们的主播PK获得胜利啦～欢呼庆祝下！");
                } else {
                    iM2MessageData.setMessage("很遗憾，我们的主播PK失利～我们一起安慰下主播吧");
                }
                chatListBean.setData(iM2MessageData);
                EventBus.getDefault().post(new AddChatListEvent(chatListBean, 0));
            }
        }
    }

    private void playMVPSvga(String svga) {

    }

    /**
     * 设置当前页面状态时间
     * @param countDown
     */
    private void setCurrCountDownTextView(long countDown) {
        switch (this.mCurrStage) {
            case PK_STAGE_NORMAL:
                break;
            case PK_STAGE_START:
                synchronizationTime = 30;
                break;
            case PK_STAGE_SCORE:
                mPKCountDown.setText(String.format("倒计时 %ds", countDown));
                if (countDown < 30 && synchronizationTime != 5) {
                    synchronizationTime = 5;
                }
                checkCountDownAnimal(countDown);
                break;
            case PK_STAGE_MOLEST:
                mPKCountDown.setText(String.format("惩罚 %ds", countDown));
                break;
        }
    }

    /**
     * Starts the 9…0 frames the first time the count reaches 9 or less; isCountDownTen keeps it to
     * once.
     */
    private void checkCountDownAnimal(long countDown) {
        if (isCountDownTen == false && countDown <= 9) {
            isCountDownTen = true;
            setEnd10sAnimation(svgaPlayer);
        }
    }

    public int getCurrRole() {
        return role;
    }

    /**
     * 开始倒计时
     * @param countDown
     */
    private void runCountDownTimer(final long countDown) {

        if(mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }

        if(mVerifyTimeDisposable != null) {
            mVerifyTimeDisposable.dispose();
        }

        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in onSubscribe, before the first tick, so stopCountDownTimer
                        // inside onNext can dispose this subscription.
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For tick n below countDown the remaining time is countDown − n, so
                        // countDown 3 shows 3, 2, 1 on ticks 0–2. Tick 3 stops the timer and
                        // advances, so a stage lasts countDown seconds.
                        long nextTime = countDown;
                        if (aLong.intValue() >= nextTime) {
                            stopCountDownTimer();
                            setNextAnimalState();
                        } else {
                            //区分状态
                            long count = countDown - aLong.intValue();
                            // false skips the log line on each tick.
                            setCountDownTime(count, false);
                            setCurrCountDownTextView(mCountDownTime);
                            // Server checks happen only in SCORE, on the ticks selected by
                            // synchronizationTime.
                            if (aLong.intValue() % (synchronizationTime + 1) == synchronizationTime && mCurrStage == PK_STAGE_SCORE) {
                                verifyCurrPKTime();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopCountDownTimer();
                    }

                    @Override
                    public void onComplete() {
                        stopCountDownTimer();
                    }
                });
    }


    /**
     * Takes each total only if it is larger than the stored one, so late or out-of-order updates
     * cannot lower the score; only resetScore sets it back to zero.
     */
    public void setScoreText(long leftScore, long rightScore) {
        LogUtils.e(TAG, String.format("%s, %s", "setScoreText", leftScore + ": " + rightScore));
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setScoreText", leftScore + ": " + rightScore));
        if (leftScore > mScoreLeft) {
            this.mScoreLeft = leftScore;
        }
        if (rightScore > mScoreRight) {
            this.mScoreRight = rightScore;
        }

        mScoreTextLeft.setText(String.format("我方 %d", mScoreLeft));
        mScoreTextRight.setText(String.format("%d 对方", mScoreRight));

        LogUtils.e(TAG, String.format("%s, %s", "setScoreText", mScoreTextLeft.getText()));
        updateScoreProgress();
    }


    /**
     * pkScore's id is matched against the left and then the right star, so both must be set. A
     * total no larger than the stored one is ignored. An id that matches neither star changes
     * nothing, but the bar is still redrawn.
     */
    public void scoreAdd(IM132PKScore.PKScoreData pkScore) {

        if (pkScore.getPkId() == mLeftStarInfo.getUserId()) {

            if (mScoreLeft < pkScore.getPkIdTotalScore()) {
                mScoreLeft = pkScore.getPkIdTotalScore();

                // Shows the increment for this event as floating text; the label shows the new
                // total.
                mScoreAddLeft.showAddScore(pkScore.getPkIdScore());

                mScoreTextLeft.setText(String.format("我方 %d", mScoreLeft));
            }

        } else if (pkScore.getPkId() == mRightStarInfo.getUserId()) {

            if (mScoreRight < pkScore.getPkIdTotalScore()) {
                mScoreRight = pkScore.getPkIdTotalScore();

                mScoreAddRight.showAddScore(pkScore.getPkIdScore());
                mScoreTextRight.setText(String.format("%d 对方", mScoreRight));
            }
        }

        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "IM132PKScore scoreAdd", mScoreLeft + ", " + mScoreRight));
        updateScoreProgress();
    }

    /**
     * Start time of the current server time check, used to add the round trip to the server's
     * elapsed time.
     */
    long startNs = 0;

    /**
     * 开启计时校验
     */
    private void verifyCurrPKTime() {
        if(mVerifyTimeDisposable != null){
            mVerifyTimeDisposable.dispose();
        }

        startNs = System.nanoTime();

        DefaultRetrofitAPI.api().getPKCountDown(mLeftStarInfo.getUserId(),mRightStarInfo.getUserId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<PKCountDownResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mVerifyTimeDisposable = d;
            }

            @Override
            public void onSuccess(PKCountDownResult pkCountDownResult) {
                //使用毫秒
                long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                // tookMs is the full round trip and is added to the elapsed time, so the local
                // clock is not behind by the request delay.
                LogUtils.e("HttpLogging","请求时长("+tookMs+"ms)");
                PKCountDownBean data = pkCountDownResult.getData();
                if(data != null) {
                    LogUtils.e("HttpLogging","服务器时间:"+(305000 -(data.getServerTime() - data.getPkStartTime())));
                    // Example: tookMs 400, server − start 120000ms gives passTime 120 (integer
                    // division). With START 5 and PK_ING 300 the new remaining time is 305 − 120 =
                    // 185. The 5-second start phase counts as part of the elapsed time.
                    int passTime = (int) ((tookMs + (data.getServerTime() - data.getPkStartTime()))/1000);
                    LogUtils.e("HttpLogging","passTime("+passTime+"s) 最终："+(COUNT_TIME_PK_ING + COUNT_TIME_START - passTime));
                    //校准PK状态
                    setCountDownTime(COUNT_TIME_PK_ING + COUNT_TIME_START - passTime, false);
                    // If passTime is past the total, the new time is zero or below and is ignored,
                    // so the timer restarts from the previous mCountDownTime.
                    runCountDownTimer(mCountDownTime);
                }

            }

            /**
             * 错误码 -400038 不做处理
             * @param code
             * @param message
             */
            @Override
            public void onFailure(int code, String message) {
                // Code -400038 is dropped without the base handling; any other code goes to
                // BaseObserver.
                if(code == -400038) {
                    return;
                }
                super.onFailure(code, message);
            }
        })
        ;
    }

    /**
     * 上报上传，3次上传失败，自动开计算机制
     * @param isResult 是否是上蝉结果
     */
    private void reportPKFinish(boolean isResult) {
        stopReport();
        DefaultRetrofitAPI.api().reportPKFinish(mRightStarInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKReportResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mReportDisposable = d;
                    }

                    @Override
                    public void onSuccess(PKReportResult result) {
                        mPKResult = result.getData();
                        // Only in MOLEST mode (count preset to 3) is the result shown at once; in
                        // STATIST it is kept for the MOLEST step, which shows it without another
                        // request.
                        if (currFetchCount == reFetchCount) {
                            showPKResultView();
                        }
                        currFetchCount = 0;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        LogHelper.savaNomarlLog(getContext(), "PKMaskLayerLayout" + ": "
                                + "code: " + code + ", " + "message: " + message +", CurrStage:" + mCurrStage);
                        // In STATIST mode (start 0) failures 1 and 2 retry, and failure 3 stops
                        // with no local result. In MOLEST mode (start 3) the first failure reaches
                        // 4 and goes to calcPKResult.
                        currFetchCount++;
                        if (currFetchCount < reFetchCount) {
                            reportPKFinish(isResult);
                        } else if (isResult) {
                            calcPKResult();
                        }
                    }
                });
    }


    private void fetchPkResultForNet() {
        // Does nothing unless both stars are set. A success with null data shows nothing, and a
        // failure falls back to the local scores.
        if (mLeftStarInfo != null && mRightStarInfo != null) {
            stopFetchResult();
            DefaultRetrofitAPI.api().getAnchorPKResult(mLeftStarInfo.getUserId(), mRightStarInfo.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PKReportResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mResultDisposable = d;
                        }

                        @Override
                        public void onSuccess(PKReportResult result) {
                            mPKResult = result.getData();
                            if (mPKResult != null) {
                                showPKResultView();
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            super.onFailure(code, message);
                            LogHelper.savaNomarlLog(getContext(), "PKMaskLayerLayout" + "getAnchorPKResult : "
                                    + "code: " + code + ", " + "message: " + message +", CurrStage:" + mCurrStage);
                            calcPKResult();
                        }
                    });
        }
    }


    /**
     * Builds a type-3 result from the local totals, passing the higher side's id and score first.
     * A tie is built the same way as a right-side win, so showPKResultView draws it as a left
     * loss. The result is then shown.
     */
    private void calcPKResult() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "calcPKResult", mScoreLeft + ", " + mScoreRight));
        if (mScoreLeft < mScoreRight) {
            mPKResult = new PKReportBean(3, mRightStarInfo.getUserId(), mLeftStarInfo.getUserId(), mScoreRight, mScoreLeft);
        } else if (mScoreLeft > mScoreRight) {
            mPKResult = new PKReportBean(3, mLeftStarInfo.getUserId(), mRightStarInfo.getUserId(), mScoreLeft, mScoreRight);
        } else {
            mPKResult = new PKReportBean(3, mRightStarInfo.getUserId(), mLeftStarInfo.getUserId(), mScoreRight, mScoreLeft);
        }
        showPKResultView();
    }

    /**
     * Cancels the finish report, the time check and the result fetch together, so none of their
     * callbacks can change the result or restart the timer later.
     */
    private void stopReport() {
        if(mReportDisposable != null && !mReportDisposable.isDisposed()) {
            mReportDisposable.dispose();
        }

        if(mVerifyTimeDisposable != null){
            mVerifyTimeDisposable.dispose();
        }

        stopFetchResult();
    }

    private void stopFetchResult() {
        if (mResultDisposable != null && !mResultDisposable.isDisposed()) {
            mResultDisposable.dispose();
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountDownTimer() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "stopCountDownTimer", "mCurrStage:" + mCurrStage));
        LogUtils.e(TAG, "stopCountDownTimer: " + mCurrStage);
        if(mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        setCountDownTime(0, true);
    }


    /**
     * Zeroes both totals and texts and hides the texts with INVISIBLE, so they keep their space.
     * It also clears the badges and redraws the bar at 50/50 (or at the floor when texts are
     * wide).
     */
    private void resetScore() {
        this.mScoreLeft = 0;
        this.mScoreRight = 0;
        mScoreTextLeft.setText(String.format("我方 %d",  0));
        mScoreTextRight.setText(String.format("%d 对方", mScoreRight));
        mScoreTextLeft.setVisibility(View.INVISIBLE);
        mScoreTextRight.setVisibility(View.INVISIBLE);

        if (mRightPKwin != null) {
            mRightPKwin.setImageBitmap(null);
            mRightPKwin.setBackground(null);
        }
        if (mLeftPKwin != null) {
            mLeftPKwin.setImageBitmap(null);
            mLeftPKwin.setBackground(null);
        }

        updateScoreProgress();
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s"
                , "resetScore"));
    }

    /**
     * Full teardown back to NORMAL: scores, the pending VS hide, the timer, all requests, the
     * shared result, visibility, and the manager's winner and status. It runs when NORMAL is drawn
     * and on detach.
     */
    private void resetPKView() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s"
                , "resetPKView"));
        resetScore();
        // The VS image is hidden with the rest of the overlay, so its pending 3-second hide is
        // removed.
        vsImg.removeCallbacks(delayHideView);
        stopCountDownTimer();
        stopReport();
        setCountDownTime(0, true);
        setCurrStage(PK_STAGE_NORMAL);
        // Clearing the static result also clears it for any other instance of this view.
        mPKResult = null;
        svgaPlayer.setVisibility(GONE);
        mPKCountDownLayer.setVisibility(View.INVISIBLE);
        firstShow = false;
        setVisibility(View.GONE);
        if (MixedPKManager.isInit()) {
            MixedPKManager.getInstance().setWinnerId(0);
            MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_NORMAL);
        }
    }

    /**
     * Resets before super so the timer and requests are disposed while the views are still
     * attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        resetPKView();
        super.onDetachedFromWindow();
    }

    /**
     * Follow button for the right star, found in setBothStarInfo; getUserInfo and addAttention
     * callbacks use it.
     */
    private TextView mTvGz;

    /**
     * 检查结果的合法性
     *
     * @param result
     * @return
     */
    private boolean checkResultValidity(PKReportBean result) {
        boolean isValid = false;

        if (mLeftStarInfo != null && (mLeftStarInfo.getUserId() == result.getLoserId() || mLeftStarInfo.getUserId() == result.getWinnerId())) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Stores a checked result without changing stage or timer; the MOLEST step then shows it
     * instead of sending a request.
     */
    public void setPKResult2(PKReportBean result) {
        if (checkResultValidity(result) == false) {
            return;
        }

        mPKResult = result;
    }

    /**
     * Handles an end message. Type 1 means interrupted, type 2 cancelled and type 3 a normal end.
     * Results that do not involve the left star are dropped by checkResultValidity before anything
     * is stored.
     */
    public void setPKResult(PKReportBean result) {
        if (checkResultValidity(result) == false) {
            return;
        }

        mPKResult = result;

        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "IM131PKEnd setPKResult", result.getType() + ", " + mCurrStage + ", " + mCountDownTime));
        // Type 1: stage NORMAL with COUNT_TIME_START, then the result badges are shown and the
        // timer restarted. When it runs out, setNextAnimalState keeps NORMAL, and showAnimalStep
        // resets the view, so the badges stay about COUNT_TIME_START seconds.
        if (result.getType() == 1) {
            //中断PK，清除当前状态
            MixedPKManager.getInstance().resetCurrentPKStatus();
            //自己是胜方，说明对方已离开
            if (result.getWinnerId() == UserUtils.getUserInfo().getUserId()) {
                PromptUtils.getInstance().showLongToast("对方已离开房间");
            }
            setCurrStage(PK_STAGE_NORMAL);
            setCountDownTime(COUNT_TIME_START, true);
            showPKResultView();
        } else if (result.getType() == 2) {
            //网络端取消；
            MixedPKManager.getInstance().resetCurrentPKStatus();
            // The toast shows only in MOLEST with more than 5 penalty seconds left and the
            // logged-in user as loser. showAnimalStep in NORMAL then resets the view and clears
            // the result just stored.
            if (mCurrStage == PK_STAGE_MOLEST) { //取消，当前处于惩罚状态
                //剩余惩罚超过5秒，且自己是失败方
                if (mCountDownTime > 5 && result.getLoserId() ==  UserUtils.getUserInfo().getUserId()) {
                    PromptUtils.getInstance().showLongToast("对方已离开");
                }
            }
            setCurrStage(PK_STAGE_NORMAL);
            setCountDownTime(COUNT_TIME_START, true);
            showAnimalStep();
        } else if (result.getType() == 3) {
            // Type 3 skips the last second of STATIST: stopping the timer and advancing enters
            // MOLEST, which finds the stored result and shows it.
            if (mCurrStage == PK_STAGE_STATIST && mCountDownTime <= 1) {
                stopCountDownTimer();
                setNextAnimalState();
            }
        }
    }


    /**
     * Throws at once if either star is missing. Otherwise it stops the timer, takes the server
     * stage and time (a time of 0 or less keeps the old one) and draws that stage from scratch.
     */
    public void setCurrViewStage(PKSyncStageBean status) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                , "setCurrViewStage", status.getStage() + ", " + status.getTime() + ", " + (mLeftStarInfo == null) + ", " + (mRightStarInfo == null)));
        if (mLeftStarInfo == null || mRightStarInfo == null) {
            throw new NullPointerException("需要先设置PK主播的信息!");
        }

        stopCountDownTimer();
        setCurrStage(status.getStage());
        setCountDownTime(status.getTime(), true);

        showAnimalStep();
    }

    /**
     * Same check and state update as setCurrViewStage, but nothing is drawn and the stopped timer
     * is not restarted; showAnimalStep has to be called later by another path.
     */
    public void setCurrViewStageTime(PKSyncStageBean status) {
        if (mLeftStarInfo == null || mRightStarInfo == null) {
            throw new NullPointerException("需要先设置PK主播的信息!");
        }

        stopCountDownTimer();
        setCurrStage(status.getStage());
        setCountDownTime(status.getTime(), true);
    }

    /**
     * Hides the VS image and drops its bitmap; posted 3000ms after the VS GIF starts and removed
     * in resetPKView.
     */
    private Runnable delayHideView = new Runnable() {
        @Override
        public void run() {
            vsImg.setVisibility(View.GONE);
            vsImg.setImageBitmap(null);
        }
    };

    /**
     * 如果当前页面可见的，播放VS动画
     */
    public void playVSAnimal(boolean isPlaySvga) {

        // Plays the VS GIF at most once per PK: firstShow is set before the early return, so a
        // skipped call also blocks later ones, and resetPKView clears it. It needs a visible view
        // and a stage before STATIST.
        if (getVisibility() == VISIBLE && !firstShow && mCurrStage < PK_STAGE_STATIST) {
            firstShow = true;
            // Skipped in START and before it, because the START countdown shows the VS GIF itself,
            // and also once the final ten seconds have begun.
            if (isPlaySvga == false || mCurrStage <= PK_STAGE_START || isCountDownTen) {
                return;
            }
            //播放svga动画
            playVSSvga(mMaskStyle ? "pk/play_midway_vs_01.svga" : "pk/play_midway_vs_02.svga");

            vsImg.setVisibility(View.VISIBLE);

            GlideApp.with(MyApplication.getApplication().getApplicationContext())
                    .asGif()
                    .load(R.mipmap.pk_vs_open)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The reflection lookups come before setLoopCount in one try block. If
                            // any of them throws, the error is printed and the GIF keeps its
                            // default loop count.
                            try {
                                Field field2 = GifDrawable.class.getDeclaredField("state");
                                field2.setAccessible(true);
                                Field fUsed = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                        .getDeclaredField("frameLoader");
                                fUsed.setAccessible(true);
                                Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                        .getDeclaredField("gifDecoder");
                                gifDecoderField.setAccessible(true);
                                Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                gifDecoderField.get(fUsed.get(field2.get(resource)));
                                Method mGetDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                mGetDelay.setAccessible(true);
                                // A loop count of 1 makes the GIF play once and stop on its last
                                // frame until delayHideView hides it.
                                resource.setLoopCount(1);
                                resource.getFrameCount();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            }

                            // Returning false lets Glide put the drawable into vsImg as usual.
                            return false;
                        }
                    }).into(vsImg);

            vsImg.postDelayed(delayHideView, 3000);
        }
    }


    public void setCurrPKRole(int role) {
        this.role = role;
    }

    /**
     * Six one-second frames from 5 down to 0, played once, which matches the 6-tick START stage.
     * When they end, the image is hidden and the VS GIF is shown for 3 seconds.
     */
    public void setStart5sAnimation(final ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        //1.创建AnimationDrawable对象
        AnimationDrawablePK anim = new AnimationDrawablePK();
        //2.为AnimationDrawable添加动画帧
        int mThumbIDs[] = {
                R.mipmap.start_5, R.mipmap.start_4, R.mipmap.start_3,
                R.mipmap.start_2, R.mipmap.start_1, R.mipmap.start_0};
        // The loop count matches the six ids above; adding a frame means raising both.
        for (int i = 0; i < 6; i++) {
            //根据id获取图片资源
            Drawable drawable = getResources().getDrawable(mThumbIDs[i]);
            //添加一个动画帧,参数1：作为帧的图片,参数2：该帧的持续时间
            anim.addFrame(drawable, 1000);
        }
        anim.setOneShot(true);
        //3.让ImageShow显示AnimationDrawable
        anim.setAnimationFinishListener(new AnimationDrawablePK.IAnimationFinishListener() {
            @Override
            public void onAnimationFinished() {
                iv.setVisibility(View.GONE);
                iv.setBackground(null);

                //播放VS动画
                vsImg.setVisibility(View.VISIBLE);
                GlideApp.with(MyApplication.getApplication().getApplicationContext())
                        .asGif()
                        .load(R.mipmap.pk_vs_open)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    Field field2 = GifDrawable.class.getDeclaredField("state");
                                    field2.setAccessible(true);
                                    Field fUsed = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                            .getDeclaredField("frameLoader");
                                    fUsed.setAccessible(true);
                                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                            .getDeclaredField("gifDecoder");
                                    gifDecoderField.setAccessible(true);
                                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                    gifDecoderField.get(fUsed.get(field2.get(resource)));
                                    Method mGetDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                    mGetDelay.setAccessible(true);
                                    resource.setLoopCount(1);
                                    resource.getFrameCount();
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                }

                                return false;
                            }
                        }).into(vsImg);

                vsImg.postDelayed(delayHideView, 3000);
            }
        });

        // The frames are set as the background, so finishing clears the background and leaves the
        // image content alone.
        iv.setBackground(anim);
        //4.开始播放动画
        anim.start();
    }

    /**
     * Ten one-second frames, 9 down to 1 and then 0, played once from the moment 9 or fewer
     * seconds remain in SCORE. The view is hidden when they finish.
     */
    public void setEnd10sAnimation(final ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        //1.创建AnimationDrawable对象
        AnimationDrawablePK anim = new AnimationDrawablePK();
        //2.为AnimationDrawable添加动画帧
        int mThumbIDs[] = {
                R.mipmap.end_9, R.mipmap.end_8, R.mipmap.end_7, R.mipmap.end_6,
                R.mipmap.end_5, R.mipmap.end_4, R.mipmap.end_3, R.mipmap.end_2, R.mipmap.end_1,
                R.mipmap.start_0};
        // Ten frames to match the ten ids above.
        for (int i = 0; i < 10; i++) {
            //根据id获取图片资源
            Drawable drawable = getResources().getDrawable(mThumbIDs[i]);
            //添加一个动画帧,参数1：作为帧的图片,参数2：该帧的持续时间
            anim.addFrame(drawable, 1000);
        }
        anim.setOneShot(true);
        //3.让ImageShow显示AnimationDrawable
        anim.setAnimationFinishListener(new AnimationDrawablePK.IAnimationFinishListener() {
            @Override
            public void onAnimationFinished() {
                iv.setVisibility(View.GONE);
            }
        });

        iv.setBackground(anim);
        //4.开始播放动画
        anim.start();
    }

    /**
     * 关注
     *
     * @param issuer
     */
    public void addAttention(final long issuer) {
        // On success a short toast confirms the follow and the follow button is hidden. Failures
        // are logged and then passed to BaseObserver's default handling.
        DefaultRetrofitAPI.api().attentionAdd(issuer, issuer)
                .compose(SwitchSchedulers.<StringResultBean>toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(StringResultBean bean) {
                        ToastUtils.showShortToast(MyApplication.getApplication(), "关注成功！");
                        mTvGz.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s"
                                , "user:addAttention>", "onFailure:" + code + ", " + msg));
                        super.onFailure(code, msg);
                    }
                });

    }

    /**
     * 获取用户信息
     *
     * @param issuer
     */
    public void getUserInfo(final long issuer) {
        // Attention 0 shows the follow button with its label, 1 hides it, and any other value
        // leaves it as it was. The reply's data is used without a null check.
        DefaultRetrofitAPI.api().getTargetUserInfo(issuer)
                .compose(SwitchSchedulers.<UserInfoResult>toMainThread())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult bean) {
                        if (bean.getData().getAttention() == 0) {
                            //未关注
                            mTvGz.setText("关注");
                            mTvGz.setVisibility(View.VISIBLE);
                        } else if (bean.getData().getAttention() == 1) {
                            mTvGz.setVisibility(View.GONE);
                        }
                    }
                });
    }



    /**
     * Callback with a single method, meant to be called once a GIF finishes playing.
     */
    public interface GifListener{
        /**
         * 播放完毕
         */
        void gifPlayComplete();
    }
}
