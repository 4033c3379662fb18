/*
 * Bottom-anchored gift panel that shows four gift pagers, with showGiftType choosing the visible
 * one, along with the user's diamond and gold balances and level progress, and runs the send-gift
 * flow. Button clicks arrive through onViewClick and gift taps through the
 * OnGiftTypeSwitchedListener callbacks. Both paths run local checks (IM connected, not sending to
 * self, phone bound, gift chosen) before sendGift hands the request to the presenter. The
 * presenter answers through fillUserInfo, updateUserCoinCount, setPackGiftList, sendGiftSuccess
 * and sendGiftFailed, which refresh balances, experience and pack counts. Selection indices live
 * in static BaseGiftViewPager fields, and the combo id, isSending and the send-button animations
 * are shared state that onDismiss tears down.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.event.GiftPageJumpEvent;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.event.GotoGuardDetailEvent;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.im.entity.IMStateEntity;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.utils.LevelUtils;
import com.zj.uni.utils.TipHelper;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.widget.IncrExpTextView;
import com.zj.uni.widget.RingView;
import com.zj.uni.widget.gift.BaseGiftViewPager;
import com.zj.uni.widget.gift.BaseNestedGiftPage;
import com.zj.uni.widget.gift.OnGiftTypeSwitchedListener;
import com.zj.uni.widget.gift.SendGiftCountSelectorPopWindow;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物列表DialogFragment
 */
public class GiftListDialogFragment extends MVPBaseDialogFragment<GiftListDialogContract.View, GiftListDialogPresenter>
    implements OnGiftTypeSwitchedListener, SendGiftCountSelectorPopWindow.OnSendGiftCountSelectListener, GiftListDialogContract.View {

  /**
   * 普通情况下弹出礼物框
   */
  public static final int SHOW_TYPE_NORMAL = 0;
  /**
   * 守护礼物框
   */
  public static final int SHOW_TYPE_GUARD = 1;

  /**
   * Index into viewPagers for every getSelectedGift and getCurrentItem lookup; in this class only
   * the tab clicks change it, to 0 or 3.
   */
  private int showGiftType = SHOW_TYPE_NORMAL; // 当前展示的礼物类型
  /**
   * Set only through setGuardType; while it is zero or less, sendGift refuses gifts whose type is
   * 3 and posts GotoGuardDetailEvent instead.
   */
  private int guardType = 0; // 观众的守护等级
  //礼物收礼人id
  private long gainerId;
  /**
   * Last balances passed to updateUserCoinCount; sendGift compares coinCount with unit price times
   * count to choose between sending and opening recharge.
   */
  private long coinCount, goldCount;
  /**
   * 展示礼物的四种viewpager
   */
  private BaseGiftViewPager[] viewPagers = new BaseGiftViewPager[4];
  /**
   * Shows the experience gained after a paid send; clicking it closes the dialog, the same as the
   * close view.
   */
  @BindView(R.id.id_incr_exp_text)
  public IncrExpTextView tvIncrExpText;
  //钻石数量
  @BindView(R.id.iv_gift_dialog_user_assets)
  public TextView ivGiftDialogUserAssets;
  //金币 按钮
  @BindView(R.id.iv_gift_dialog_user_assets_gold)
  public TextView ivGiftDialogUserAssetsGold;
  //首充卡 按钮
  @BindView(R.id.img_charge_day)
  public ImageView ivChargeDay;
  /**
   * Hidden in initEventAndData once the per-user recharge preference is non-zero; clicking it
   * opens a web page with the user id and access token as query parameters.
   */
  @BindView(R.id.iv_charge_tip)
  public ImageView ivChargeTip;
  //用户经验等级
  @BindView(R.id.tv_user_level)
  public TextView tvUserLevel;
  //用户经验条
  @BindView(R.id.gift_list_bottom_progress_bar)
  public ProgressBar mProgress;
  /**
   * Ring countdown shown while a send is in progress; its finish listener returns the buttons to
   * idle and clears isSending.
   */
  @BindView(R.id.json_4096)
  public RingView cpb_ringview;
  //升级所需经验值
  @BindView(R.id.tv_user_need_exp)
  public TextView tvUserNeedExp;
  //礼物标题
  @BindView(R.id.id_page_name)
  public TextView mSelectGiftName;
  //礼物描述
  @BindView(R.id.id_page_desc)
  public TextView mSelectGiftDesc;
  //页面指示器
  @BindView(R.id.id_combo_layout)
  public LinearLayout mPageIndicator;
  //礼物数量
  @BindView(R.id.edt_combo_count)
  public TextView mCountEditView;
  //礼物数量点
  @BindView(R.id.count_tag)
  public ImageView mCountRightTag;
  //中奖图片
  @BindView(R.id.img_gift_wins)
  public ImageView img_gift_wins;
  //赢礼物滚动
  @BindView(R.id.tv_gift_wins)
  public TextView tv_gift_wins;
  /**
   * Tapping it opens the count selector; setCounts enables it only when the selected gift offers
   * more than one count.
   */
  @BindView(R.id.count_edit_layout)
  public LinearLayout count_edit_layout;
  //中奖提示布局
  @BindView(R.id.ll_gift_wins)
  public LinearLayout ll_gift_wins;
  /**
   * All four pagers are stacked in this frame, and resetGiftSelect toggles their visibility so
   * that only the current one shows.
   */
  @BindView(R.id.id_page_viewpager)
  public FrameLayout mGiftFrameLayout;   //礼物区域
  /**
   * animator shrinks this button at the start of a send, and animator0 restores it at the end.
   */
  @BindView(R.id.send_button)
  public View mSendButton;
  @BindView(R.id.llChangeGiftType)
  public LinearLayout llChangeGiftType; // 礼物页面上方的切换背包/普通的区域
  @BindView(R.id.tv_type_normal)
  public TextView tvTypeNormal; // 礼物页面上方的普通礼物按钮
  /**
   * llSendCount and rlSendButton swap visibility: the count row shows when idle, and rlSendButton
   * with the ring shows while a send is in progress.
   */
  @BindView(R.id.llSendCount)
  public LinearLayout llSendCount;
  @BindView(R.id.rl_send_button)
  public RelativeLayout rlSendButton;

  //点击连击弹出框
  private SendGiftCountSelectorPopWindow mSendGiftCountSelectorPopWindow;
  /**
   * Made lazily in sendGift and reused by every send until stopGiftCombo clears it, so a run of
   * sends shares one id; onSetCombolID can replace it from outside.
   */
  private String comboId; //连击id，中间不变
  /**
   * Reset to false in initEventAndData and set to true only at the end of fillUserInfo.
   */
  private boolean loadUserDataSuccess; //true：只有加载完了用户金币和经验才能发送礼物
  /**
   * Changed only by setBindPhone; while it is false, a send posts the bind-phone FragmentEvent and
   * closes the dialog.
   */
  private boolean hasBindPhone; //true：礼物页面通知UI判断用户已经绑定了手机号
  /**
   * Set by setHasConnectIM or IMStateEntity events, and cleared in onDismiss, so each reopen waits
   * for a fresh signal.
   */
  private boolean hasConnectIM = false; //true：presenter通知UI连接IM了
  /**
   * mUserLevel and mUserExp are overwritten by fillUserInfo; updateUserCoinCount then advances
   * mUserExp locally after each send, so the bar moves without a new request.
   */
  private int mUserLevel; // 用户等级
  private long mUserExp; // 用户经验
  /**
   * Kept after the first creation; the guard in onViewClick stops the same instance from being
   * shown twice.
   */
  private ScrapToGiftListDialogFragment scrapToGiftListDialogFragment;
  /**
   * True from the start of the send animation chain until the ring finishes, animator0 ends,
   * setButtons resets it or the dialog is dismissed; it selects the branch in
   * showCountProgressDialog.
   */
  private boolean isSending = false;
  /**
   * Send-button animation chain, built lazily on the first send: animator runs on mSendButton, and
   * its end starts animator1 on rlSendButton. animator1's end starts the ring; the ring's finish
   * starts animator10 on rlSendButton, and animator10's end starts animator0 on mSendButton.
   */
  AnimationSet animator;
  AnimationSet animator0;
  AnimationSet animator1;
  AnimationSet animator10;
  /**
   * Win banner pair built once in setWinGiftAnimators: animatorsToRWin plays first and starts
   * animatorsWin when it ends, and animatorsWin's end hides ll_gift_wins.
   */
  private AnimationSet animatorsWin = null;
  private AnimationSet animatorsToRWin = null;
  /**
   * Time in milliseconds of the last accepted send-button click; isCanSendTime compares against it
   * to enforce a 120 ms gap.
   */
  private long sendTime = 0L;

  /**
   * The receiver of sent gifts; sendGift rejects values of zero or less, and both send paths
   * reject the current user's own id.
   */
  public void setGainerId(long gainerId) {
    this.gainerId = gainerId;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle takes effect only when called before the dialog is created, so it belongs in
    // onCreate.
    setStyle(STYLE_NO_TITLE, R.style.BottomDialogTransparent);

  }

  @Override
  protected int getLayoutId() {
    // requestWindowFeature has to run before the dialog's content is set, so it is called here
    // before the layout id is returned.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    return R.layout.layout_gift_dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // A dim amount of 0 leaves the content behind undimmed; the window is full screen width and
    // wraps its content height at the bottom, and the changed attributes are written back by
    // setAttributes.
    layoutParams.dimAmount = 0f;
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.BottomDialog_Animation);
    window.setLayout(getResources().getDisplayMetrics().widthPixels,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setAttributes(layoutParams);
    // Back and outside touches both close the panel, and each close goes through onDismiss.
    getDialog().setCancelable(true);
    getDialog().setCanceledOnTouchOutside(true);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // Pagers are created only when missing, so an instance shown again keeps its pagers and their
    // data; the switch listener is attached each time, and each pager is built with its own index.
    for (int i = 0; i < viewPagers.length; i++) {
      if (viewPagers[i] == null) {
        viewPagers[i] = new BaseGiftViewPager(getContext(), i);
      }
      viewPagers[i].setOnGiftTypeSwitched(this);
    }
    // 先从旧的父布局中移除
    if (viewPagers[0].getParent() != null) {
      ((ViewGroup) viewPagers[0].getParent()).removeAllViews();
    }
    // removeAllViews above clears every child of viewPagers[0]'s old parent, which detaches any
    // pagers that shared that parent; all four are then added here in index order.
    mGiftFrameLayout.addView(viewPagers[0]);  //普通礼物
    mGiftFrameLayout.addView(viewPagers[1]);
    mGiftFrameLayout.addView(viewPagers[2]);
    mGiftFrameLayout.addView(viewPagers[3]);
    // Builds one dot per page of the visible pager; resetGiftSelect then colors the tabs, shows
    // the gift detail and resets the count to 1.
    resetPageIndicator(viewPagers[showGiftType].getPageCount());
    resetGiftSelect(showGiftType);
    updateGiftDetail();
    updatePageIndicator();
    mSendGiftCountSelectorPopWindow = new SendGiftCountSelectorPopWindow(getContext(), this);    //礼物弹框初始化
    // Sending stays blocked in sendGift until the presenter answers the request below through
    // fillUserInfo.
    loadUserDataSuccess = false;
    presenter.getUserAttrs();
    // The preference key is the literal prefix plus the user id, so each account has its own flag,
    // and any non-zero value hides the recharge tip.
    if (Preferences.getInt("userIsRecharge"+ Cache.getUserInfo().getUserId(), 0) != 0) {
      ivChargeTip.setVisibility(View.GONE);
    }
  }

  // 重置礼物页面的切换背包/普通按钮
  private void resetGiftSelect(int showType) {
    // Tab children are matched to viewPagers by index, so tab order must follow pager order, every
    // child must be a TextView and there can be at most four. For example, with showType 3 the
    // fourth tab turns light and viewPagers[3] becomes the only visible pager.
    for (int i = 0; i < llChangeGiftType.getChildCount(); i++) {
      TextView tv = (TextView) llChangeGiftType.getChildAt(i);
      if (i == showType) {
        tv.setTextColor(Color.parseColor("#f5f5f5"));
        viewPagers[i].setVisibility(View.VISIBLE); // 设置展示的礼物
      } else {
        tv.setTextColor(Color.parseColor("#999999"));
        viewPagers[i].setVisibility(View.GONE);
      }
    }
    // 刷新礼物详情：礼物名、描述等
    updateGiftDetail();
    updatePageIndicator();
    // A count of 1 also runs stopGiftCombo, so switching tabs ends any running combo.
    onSendGiftCountSelected(1);
  }

  /**
   * UI展示用户经验，刷新用户金币
   */
  @Override
  public void fillUserInfo(UserAttrInfo userAttrInfo) {
    // With non-null attributes the cached user is updated and stored again; with null, the values
    // already in the cache are shown.
    UserInfo userInfo = Cache.getUserInfo();
    if (userAttrInfo != null) {
      userInfo.setUserLevel(userAttrInfo.getUserLevel());
      userInfo.setUserExp(userAttrInfo.getUserEx());  //用户的经验值
      userInfo.setLevelUpNeedExpUser(userAttrInfo.getUserNextEx());
      userInfo.setUniZuanshi(userAttrInfo.getKucoin());
      Cache.addUserInfo(userInfo);
    }
    mUserLevel = (int) userInfo.getUserLevel();
    tvUserLevel.setText("LV" + mUserLevel);
    mUserExp = userInfo.getUserExp();
    // Progress is the percentage covered from the current level's starting experience to the next
    // level's start. For example, a start of 1000, next 2000 and experience 1500 gives (500 /
    // 1000) * 100 = 50.
    double levelExp = LevelUtils.getUserExpByLevel(mUserLevel);  //当前等级的起始经验
    double nextLevelExp = LevelUtils.getUserNextExpByLevel(mUserLevel);
    // At level 120 the full-level text replaces the remaining-experience text.
    tvUserNeedExp.setText(mUserLevel == 120 ? "已满级" : "需" + (int) (nextLevelExp - mUserExp) + "升级"); //差多少升级
    int progress = (int) (((mUserExp - levelExp) / (nextLevelExp - levelExp)) * 100);
    mProgress.setProgress(progress);
    // Gold and price are passed as 0, so only the balance labels change and no experience is
    // added; the gift type has no effect when the price is 0.
    updateUserCoinCount(userInfo.getUniZuanshi(), 0, 5, 0);
    loadUserDataSuccess = true;
  }

  @Override
  public void setPackGiftList(GiftListResult giftListResult) {
    updateGift(giftListResult);
  }

  /**
   * Single click handler that dispatches on view id; each branch either opens another screen and
   * closes the panel, switches the pager type, or starts a send.
   */
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.count_edit_layout:
        // The count selector opens only when a gift is selected and the pack pager (3) is not the
        // one showing.
        if (mSendGiftCountSelectorPopWindow != null && viewPagers[showGiftType].getSelectedGift() != null) {
          if (showGiftType != 3) {
            // The comma-separated count list is reversed in place, because Arrays.asList writes
            // through to t, and is then filtered to the nine values below in that reversed order.
            // For example, "1,10,99,7" becomes 99, 10, 1.
            String[] t = (viewPagers[showGiftType].getSelectedGift().getGiftNum()).split(",");
            List<String> list = new ArrayList<>();
            Collections.reverse(Arrays.asList(t));
            for (String s : t) {
              switch (s) {
                case "10":
                  list.add(s);
                  break;
                case "33":
                  list.add(s);
                  break;
                case "66":
                  list.add(s);
                  break;
                case "188":
                  list.add(s);
                  break;
                case "520":
                  list.add(s);
                  break;
                case "1314":
                  list.add(s);
                  break;
                case "1":
                  list.add(s);
                  break;
                case "52":
                  list.add(s);
                  break;
                case "99":
                  list.add(s);
                  break;
              }

            }
            // The popup is 150dp wide and 60dp tall per entry, so three entries give 180dp.
            mSendGiftCountSelectorPopWindow.show(view, DisplayUtils.dp2px(150), DisplayUtils.dp2px(60) * list.size(), list);
          }
        }
        break;

      case R.id.id_incr_exp_text:
      case R.id.id_close_view:
        dismiss();
        break;
      //首充卡
      case R.id.img_charge_day:
        // The charge dialog is requested only when LiveDialogManager has been initialized, but the
        // panel closes either way.
        if (LiveDialogManager.isInit()) {
          LiveDialogManager.getInstance().roomChargeDialogDialog(false);
        }
        dismiss();
        break;
      case R.id.img_send_button:   //点击赠送礼物按键
      case R.id.send_button:
        // isCanSendTime returns true for a click within 120 ms of the last accepted one, and that
        // click is dropped here.
        if (isCanSendTime()) {
          return;
        }
        // Vibration runs unless the cached canVibrate flag is explicitly false; a missing entry
        // counts as enabled.
        if (Cache.get("canVibrate") == null || (boolean) Cache.get("canVibrate")) {
          TipHelper.Vibrate(getActivity(), new long[]{0, 100}, false);
        }
        // An empty cached mobile number posts the BIND_PHONE string event and stops. This happens
        // before the hasBindPhone check below, which posts a FragmentEvent instead.
        if(TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
          EventBus.getDefault().post("BIND_PHONE");
          return;
        }
        if (!hasConnectIM) {
          PromptUtils.getInstance().showShortToast("正在连接服务器...");
          LogUtils.e("IMMessageMgr", "hasConnectIM: " + hasConnectIM);
          LogHelper.savaNomarlLog(MyApplication.getApplication(),"IMMessageMgr 送礼失败：hasConnectIM: " + hasConnectIM);
          return;
        }
        if (gainerId == Cache.getUserInfo().getUserId()) {
          PromptUtils.getInstance().showShortToast("您当前正在开播，礼物不能赠送给本人。");
          dismiss();
          return;
        }
        if (!hasBindPhone) {
          EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_BIND_PHONE));
          dismiss();
          return;
        }
        if (viewPagers[showGiftType].getSelectedGift() == null) {
          PromptUtils.getInstance().showShortToast("请选择礼物。");
          return;
        }

        // The send animation starts or restarts before sendGift runs its own checks, so it plays
        // even when sendGift then reports a failure; success needs no action here.
        showCountProgressDialog();
        sendGift(new LimitClickComboBySendGiftCallBack() {
          @Override
          public void onSuccess() {
          }

          @Override
          public void onFailed(String err) {
            PromptUtils.getInstance().showLongToast(err);
          }
        });
        break;
      case R.id.iv_charge_tip:
        // The separator is ? or & depending on whether the URL already holds a query, and then the
        // user id and access token are appended as plain query parameters.
        String url = APIConfig.getShareHostWithHTTPS() + "activity/first-charge.html";
        if (url.contains("?")) {
          url = url + "&";
        } else {
          url = url + "?";
        }
        url += "userId=" + Cache.getUserInfo().getUserId() + "&accessToken=" + Cache.getAccessToken().getAccessToken();


        WebViewDialogFragment.newInstance(url, 2).show(getActivity().getSupportFragmentManager(), WebViewDialogFragment.class.getSimpleName());
        break;
      // 去充值的按钮
      case R.id.iv_gift_dialog_user_assets:
      case R.id.iv_gift_dialog_user_goto_charge:
        RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
        dismiss();
        break;
      case R.id.iv_gift_dialog_user_assets_gold:
        if (LiveDialogManager.isInit()) {
          LiveDialogManager.getInstance().showGameListDialog(false);
        }
        dismiss();
        break;
      // 去兑币的按钮
      case R.id.tv_type_chip_ex:
        // The exchange dialog instance is reused, and it is not shown again while it is visible,
        // added, or while any fragment holds its tag; the gift panel closes only when the exchange
        // dialog actually opens.
        if (scrapToGiftListDialogFragment == null) {
          scrapToGiftListDialogFragment = ScrapToGiftListDialogFragment.newInstance();
        }
        // 判断ScrapToGiftListDialogFragment是否正在展示
        if (scrapToGiftListDialogFragment.isVisible()
            || scrapToGiftListDialogFragment.isAdded()
            || getFragmentManager().findFragmentByTag("ScrapToGiftListDialogFragment") != null) {
          return;
        }

        scrapToGiftListDialogFragment.show(getFragmentManager(), "ScrapToGiftListDialogFragment");
        dismiss();
        break;
      case R.id.tv_type_normal:
        // Tapping the tab that is already showing does nothing; otherwise the dots are rebuilt for
        // that pager before resetGiftSelect updates the tabs, detail and count.
        if (showGiftType == 0) {
          return;
        }
        showGiftType = 0;
        resetPageIndicator(viewPagers[0].getPageCount());
        resetGiftSelect(showGiftType);
        break;
      // 所有背包礼物
      case R.id.tv_type_pack:
        if (showGiftType == 3) {
          return;
        }
        showGiftType = 3;
        resetPageIndicator(viewPagers[3].getPageCount());
        resetGiftSelect(showGiftType);
        break;
    }
  }

  /**
   * Two branches keyed on isSending. During a send, a new tap only restarts the ring countdown,
   * which extends the in-progress state by another full ring. When idle, the four animations are
   * built if missing, the chain starts with animator, and isSending becomes true at once.
   */
  private void showCountProgressDialog() {
    LogUtils.e("liveInRoom", "liveInRoom isSending=" + isSending);
    if (isSending) {
      cpb_ringview.setAnglesData(new String[]{"1", "1", "1"});
      cpb_ringview.initPaint(new String[]{"#FF3336", "#FF3336", "#FF3336"});
      cpb_ringview.setRingStrokeWidth(40);
      cpb_ringview.showViewWithAnimation(2000);
      // Acts only while isSending is still true, so a ring that ends after setButtons or onDismiss
      // has already reset the state changes nothing.
      cpb_ringview.addListener(new RingView.OnFinishListener() {
        @Override
        public void onFinish() {
          LogUtils.e("liveInRoom", "liveInRoom onFinish");
          if (isSending) {
            if (rlSendButton != null) {
              rlSendButton.setVisibility(View.VISIBLE);
            }
            if (llSendCount != null) {
              llSendCount.setVisibility(View.GONE);
            }
            isSending = false;
            if (animator10 != null && rlSendButton != null) {
              rlSendButton.startAnimation(animator10);
            }
          }
        }
      });
      cpb_ringview.showViewWithAnimation();
    } else {
      // Each animation is created once and stays in its field until onDismiss clears it, so its
      // listener is registered once per creation.
      if (animator == null) {
        animator = GiftAnimationUtil.scaleGiftNum6(mSendButton, 1.0f, 0.0f, 100);
        animator.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Shrink finished: show the in-progress area, hide the count row, then play animator1
            // on rlSendButton.
            Log.e("liveInRoom", "animator onAnimationEnd=" + isSending);
            if (animator != null) {
              animator.cancel();
            }
            if (rlSendButton != null) {
              rlSendButton.setVisibility(View.VISIBLE);
            }
            if (llSendCount != null) {
              llSendCount.setVisibility(View.GONE);
            }
            if (animator1 != null && rlSendButton != null) {
              rlSendButton.startAnimation(animator1);
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
      }
      if (animator1 == null) {
        animator1 = GiftAnimationUtil.scaleGiftNum5(rlSendButton, 0.0f, -50.0f, 0, 1.3f, 300);
        animator1.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // The ring starts only after rlSendButton's animation has ended; its finish listener
            // does the same work as the one in the sending branch.
            Log.e("liveInRoom", "animator1 onAnimationEnd=" + isSending);
            if (animator1 != null) {
              animator1.cancel();
            }
            cpb_ringview.setAnglesData(new String[]{"1", "1", "1"});
            cpb_ringview.initPaint(new String[]{"#FF3336", "#FF3336", "#FF3336"});
            cpb_ringview.setRingStrokeWidth(40);
            cpb_ringview.showViewWithAnimation(2000);
            cpb_ringview.addListener(new RingView.OnFinishListener() {
              @Override
              public void onFinish() {
                LogUtils.e("liveInRoom", "liveInRoom onFinish");
                if (isSending) {
                  if (rlSendButton != null) {
                    rlSendButton.setVisibility(View.VISIBLE);
                  }
                  if (llSendCount != null) {
                    llSendCount.setVisibility(View.GONE);
                  }
                  isSending = false;
                  if (animator10 != null && rlSendButton != null) {
                    rlSendButton.startAnimation(animator10);
                  }
                }
              }
            });
            cpb_ringview.showViewWithAnimation();
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
      }
      if (animator0 == null) {
        animator0 = GiftAnimationUtil.scaleGiftNum6(mSendButton, 0.0f, 1.0f, 100);
        animator0.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Last step of the chain: restores the idle layout and clears isSending.
            Log.e("liveInRoom", "animator0 onAnimationEnd=" + isSending);
            if (animator0 != null) {
              animator0.cancel();
            }
            if (rlSendButton != null) {
              rlSendButton.setVisibility(View.GONE);
            }
            if (llSendCount != null) {
              llSendCount.setVisibility(View.VISIBLE);
            }
            isSending = false;
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
      }
      if (animator10 == null) {
        animator10 = GiftAnimationUtil.scaleGiftNum5(rlSendButton, -100.0f, 0, 1.3f, 0.0f, 300);
        animator10.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Hides rlSendButton and starts animator0, which brings mSendButton back.
            Log.e("liveInRoom", "animator10 onAnimationEnd=" + isSending);
            if (animator10 != null) {
              animator10.cancel();
            }
            if (rlSendButton != null) {
              rlSendButton.setVisibility(View.GONE);
            }
            if (llSendCount != null) {
              llSendCount.setVisibility(View.VISIBLE);
            }
            if (animator0 != null && mSendButton != null) {
              mSendButton.startAnimation(animator0);
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
      }
      // isSending is set right after the start, so taps during the chain take the ring-only
      // branch.
      if (animator != null && mSendButton != null) {
        mSendButton.startAnimation(animator);
      }
      isSending = true;
    }
  }

  /**
   * 刷新用户金币和经验，尤其是发送礼物之后，需要刷新金币，刷新经验需要知道本次发送了什么礼物
   * 礼物经验数量 = 消费*倍数
   */
  @Override
  public void updateUserCoinCount(long coin, long gold, int giftType, long giftPrice) {
    // Experience gained is ten times the price, or exactly the price for gift type 4; for example,
    // a price of 30 gives 300, or 30 for type 4. When the price is zero or less, only the labels
    // change.
    coinCount = coin;
    goldCount = gold;
    ivGiftDialogUserAssets.setText(String.valueOf(coin));
    ivGiftDialogUserAssetsGold.setText(String.format("%d金币 >", gold));
    if (giftPrice > 0) { // 有消费，增加经验
      long exp = 10 * giftPrice;
      if (giftType == 4) { // 返充卡按1倍计算
        exp = giftPrice;
      }
      tvIncrExpText.showExpText(exp);
      // 用户等级，刷新经验相关
      // 最大等级120级，达到后不再刷新经验
      if (mUserLevel >= 120) {
        return;
      }
      // Below level 120 the local experience is increased; reaching the next level's start
      // requests fresh attributes instead of drawing here, and fillUserInfo redraws with the new
      // level.
      double levelExp = LevelUtils.getUserExpByLevel(mUserLevel);
      double nextLevelExp = LevelUtils.getUserNextExpByLevel(mUserLevel);
      mUserExp += exp;
      if (mUserExp >= nextLevelExp) {
        // 刚好送的这一份礼物给升级了，重新请求用户资料
        presenter.getUserAttrs();
        return;
      }
      // Primary progress uses the new experience, and secondary progress adds exp once more on
      // top. For example, a start of 1000, next 2000 and experience 1500 before a gain of 100
      // gives a primary of 60 and a secondary of 70.
      tvUserNeedExp.setText("需" + (int) (nextLevelExp - mUserExp) + "升级");
      double curPrecent = mUserExp - levelExp;
      int progress = (int) ((curPrecent / (nextLevelExp - levelExp)) * 100);
      mProgress.setProgress(progress);
      progress = (int) ((mUserExp + exp - levelExp) / (nextLevelExp - levelExp) * 100);
      mProgress.setSecondaryProgress(progress);
    }
  }

  // 发送礼物成功，背包礼物则更新剩余数量或重新拉取背包礼物列表
  @Override
  public void sendGiftSuccess(long giftId, int giftNum, int giftType, long winLargeKucoin, long winSmallKucoin) {
    // The gift is looked up in the visible pager; when found, an IM112Gift is built from the
    // cached user and gift data and posted on EventBus, with anchor id gainerId and the anchor
    // experience fields set to 0.
    GiftBean bean = viewPagers[showGiftType].getGiftBeanById((int) giftId);
    if (bean != null) {
      UserInfo userInfo = UserUtils.getUserInfo();
      IM112Gift iM112Gift = new IM112Gift();
      IM112Gift.IM112GiftData giftData = new IM112Gift.IM112GiftData();
      giftData.setAnchorNickName(userInfo.getNickName());
      giftData.setNickname(userInfo.getNickName());
      giftData.setUserId(userInfo.getUserId());
      giftData.setAvatar(userInfo.getAvatarUrl());
      giftData.setUserLevel((int) userInfo.getUserLevel());
      giftData.setAnchorLevel((int) userInfo.getAnchorLevel());
      giftData.setUserIdAnchorLevel((int) userInfo.getAnchorLevel());
      giftData.setAnchorExp(0);
      giftData.setIsAnchor(userInfo.getIsAnchor() != 0);
      giftData.setAnchorNextLevelExp(0);
      giftData.setAnchorId(gainerId);
      giftData.setMedal(userInfo.getMedal());
      giftData.setTodayFirstChargeMedal(userInfo.getTodayFirstChargeMedal());
      giftData.setIconUrl(bean.getIconUrl());
      giftData.setAnimationUrl(bean.getAnimationUrl());
      giftData.setGiftId((int) giftId);
      giftData.setGiftName(bean.getGiftName());
      giftData.setCount(giftNum); // 礼物数量
      giftData.setGiftType(giftType);
      // Only the small win amount goes into the event; the banner shows both amounts added
      // together, so 20 small and 18 large show 38.
      if (winSmallKucoin == 0) {
        giftData.setWinKucoin(0);
      } else {
        giftData.setWinKucoin(winSmallKucoin);
      }
      iM112Gift.setData(giftData);
      EventBus.getDefault().post(iM112Gift);

      if (winSmallKucoin != 0 || winLargeKucoin != 0) { // 赢得钻石
        setWinGiftAnimators(winSmallKucoin + winLargeKucoin);
      }

    }

    // For types 5 and 7, the pack pager entry with this id loses the sent count, and a reported
    // count of 0 is treated as 1. A stored count that cannot be parsed counts as 0, which leads to
    // a reload. For example, 5 held and 2 sent leaves 3 and redraws that item; 2 held and 2 sent
    // resets the pack selection and refetches the list.
    if (giftType == 5 || giftType == 7) { //发送的是背包礼物
      if (giftNum == 0) {
        giftNum = 1;
      }
      for (int i = 0; i < viewPagers[3].getGiftBeanList().size(); i++) { // 查看剩余背包礼物数量，更新背包礼物数量
        if (viewPagers[3].getGiftBeanList().get(i).getGiftId() == giftId) {
          int giftNumPack = 0;
          try {
            giftNumPack = Integer.parseInt(viewPagers[3].getGiftBeanList().get(i).getGiftNum());
          } catch (Exception e) {
          }
          if (giftNumPack <= giftNum) {
            // 背包礼物全部送出去了，要刷新剩余背包礼物
            BaseGiftViewPager.mGlobalPackSelectedIndex = 0;
            presenter.getPackGiftList();
            return;
          } else {
            viewPagers[3].getGiftBeanList().get(i).setGiftNum((giftNumPack - giftNum) + "");
            viewPagers[3].notifyItemsChanged(i, BaseGiftViewPager.mGlobalPackSelectedIndex);
            return;
          }
        }
      }
    }

  }

  @Override
  public void sendGiftFailed(long giftId, int giftType, int code, String message, LimitClickComboBySendGiftCallBack clickCallBack) {
    // Code -200021 never passes a message to the callback, whatever the gift type; for pack types
    // 5 and 7 it also runs a command that reinitialises the pack gifts.
    if ((giftType == 5 || giftType == 7) && code == -200021) { // 背包礼物发送失败，重新初始化背包礼物
      CommandCenter.instance().exeCommand(new Command(CommandID.INIT_PACK_GIFTS_AND_SAVE_PICS));
    }

    // Type 4 with -200020 and a non-empty message shows a centered tip dialog and closes the
    // panel. -200003 closes the panel and posts GotoChargeEvent after an empty failure message.
    // Any other code except -200021 passes the server message to the callback.
    if (!TextUtils.isEmpty(message) && giftType == 4 && code == -200020) {
      CenterTipDialog.getDefault().showTipDialog(getActivity(), "余额提示", message, "", "确定", null);
      dismiss();
    } else if (code == -200003) {
      clickCallBack.onFailed("");
      dismiss();
      EventBus.getDefault().post(new GotoChargeEvent());
    } else {
      if (code != -200021) { //-200021 时刷新口袋礼物
        clickCallBack.onFailed(message);
      }
    }
    LogHelper.savaNomarlLog(MyApplication.getApplication(), "sendGiftFailed: giftId: " + giftId + " code: " + code);

  }

  //点击发送礼物
  private void sendGift(LimitClickComboBySendGiftCallBack clickCallBack) {
    // Checks run in this order: user data loaded, gift selected, logged in, positive receiver id,
    // level requirement, count parsing, guard requirement, then balance. Each failure goes to the
    // callback, except low balance, which closes the panel and posts GotoChargeEvent without
    // calling it.
    if (!loadUserDataSuccess) { // 用户的信息还没加载好
      clickCallBack.onFailed("正在初始化，请稍等!");
      return;

    }
    GiftBean selectedBean = viewPagers[showGiftType].getSelectedGift(); // 获得用户选择的礼物
    if (selectedBean != null) {
      try {
        if (UserUtils.isAlreadyLogin()) {
          if (gainerId <= 0) {
            clickCallBack.onFailed("收礼人不存在!");
            return;
          }
          // Only gifts whose title value is above 5 go through UserUtils.checkGiftLevel, and a
          // non-empty hint blocks the send.
          if (selectedBean.getGiftTitle() > 5) {
            String levelHint = UserUtils.checkGiftLevel(selectedBean.getGiftTitle(), mUserLevel);
            if (!TextUtils.isEmpty(levelHint)) { // 本人等级不够直接本地判断
              clickCallBack.onFailed(levelHint);
              return;
            }
          }
          // Non-numeric count text throws NumberFormatException, which the catch below reports.
          // The total is the unit price times the count, for example 66 × 10 = 660.
          final int giftNumber = Integer.valueOf(mCountEditView.getText().toString());
          long giftTotalPrice = selectedBean.getGiftPrice() * giftNumber;
          // 未开通守护时发送守护礼物，跳转到守护详情
          if (guardType <= 0) {
            // type：礼物类型 guard守护礼物
            if (selectedBean.getGiftType() == 3) {
              clickCallBack.onFailed("");
              dismiss();
              EventBus.getDefault().post(new GotoGuardDetailEvent());
              return;
            }
          }
          // 判断余额是否足够
          if (selectedBean.getGiftType() != 4 && selectedBean.getGiftType() != 5
              && coinCount < giftTotalPrice && !selectedBean.isFree()) { // 余额不足
            // Gift types 4 and 5 and free gifts skip the balance check; otherwise a balance below
            // the total opens recharge instead of sending.
            dismiss();
            EventBus.getDefault().post(new GotoChargeEvent());
          } else {
            if (TextUtils.isEmpty(comboId)) { // 连续发消息的时候ID是一样的
              // A new id is made only when none is held: a random UUID with its dashes removed.
              comboId = UUID.randomUUID().toString().replaceAll("[-:]", "");
            }
            presenter.sendGift(gainerId, selectedBean.getGiftId(), giftNumber, comboId, selectedBean.getGiftType(), giftTotalPrice, clickCallBack);
          }
        } else {
          clickCallBack.onFailed("请登录");
        }
      } catch (NumberFormatException e) {
        clickCallBack.onFailed("礼物数量不对");
      }
    } else {
      clickCallBack.onFailed("请选择一个礼物");
    }
  }

  /**
   * 取消礼物连击，正常传null，错误的时候传递错误信息进去展示
   */
  private void stopGiftCombo(String message) {
    // Clearing comboId makes the next sendGift start a new combo; only the pager's current page
    // has its combo cleared.
    comboId = null;
    if (!TextUtils.isEmpty(message)) {
      PromptUtils.getInstance().showShortToast(message);
    }
    int curPage = viewPagers[showGiftType].getCurrentItem();
    BaseNestedGiftPage page = viewPagers[showGiftType].getPageView(curPage);
    if (page != null) {
      page.clearCombo();
    }
  }

  /**
   * 用户切换了礼物之后，需要刷新数量选择器，和礼物描述
   */
  @Override
  public void onGiftSwitched(GiftBean gift, int position) {
    // Order of work: secondary progress preview, count selector enablement, reset of any running
    // send animation, then the pager is given the new position and the stored global index.
    Log.e("wcg", "wcg index=" + position + "  electedGift=" + gift.getGiftName());
    setProgresses(gift);
    setCounts(gift);
    setButtons();
    // The stored index comes from the BaseGiftViewPager static field for the visible type.
    int appGlobalPosition = BaseGiftViewPager.mGlobalSelectedIndex;
    switch (showGiftType) {
      case 0:
        appGlobalPosition = BaseGiftViewPager.mGlobalSelectedIndex;
        break;
      case 1:
        appGlobalPosition = BaseGiftViewPager.mGlobalGuardSelectedIndex;
        break;
      case 2:
        appGlobalPosition = BaseGiftViewPager.mGlobalGoldSelectedIndex;
        break;
      case 3:
        appGlobalPosition = BaseGiftViewPager.mGlobalPackSelectedIndex;
        break;
      case 4:
        appGlobalPosition = BaseGiftViewPager.mGlobalScrapSelectedIndex;
        break;
    }
    viewPagers[showGiftType].notifyItemsChanged(position, appGlobalPosition); // 刷新Adapter应用全局选中位置
    // Going back to a count of 1 also stops the combo through onSendGiftCountSelected.
    onSendGiftCountSelected(1); // 默认到1
    updateGiftDetail();
  }

  private void setCounts(GiftBean gift) {
    Log.e("wcg", "wcg isetCounts=" + gift.getGiftNum());
    // A comma means several counts are offered: "1,10" enables the selector, while "1" disables it
    // and hides the tag.
    if (gift.getGiftNum().contains(",")) { // 有多个可选数量时才能选择
      mCountRightTag.setVisibility(View.VISIBLE);
      count_edit_layout.setEnabled(true);
    } else {
      mCountRightTag.setVisibility(View.INVISIBLE);
      count_edit_layout.setEnabled(false);
    }
  }

  private void setButtons() {
    Log.e("wcg", "wcg setButtons=");
    // When idle this does nothing. Mid-send it cancels three of the animations, shows rlSendButton
    // and plays animator10, whose end restores the idle layout through animator0.
    if (isSending) {
      if (animator != null) {
        animator.cancel();
      }
      if (animator1 != null) {
        animator1.cancel();
      }
      if (animator0 != null) {
        animator0.cancel();
      }
      isSending = false;
      rlSendButton.setVisibility(View.VISIBLE);
      llSendCount.setVisibility(View.GONE);
      if (animator10 != null && rlSendButton != null) {
        rlSendButton.startAnimation(animator10);
      }
    }
  }

  /**
   * 切换显示某一页
   */
  @Override
  public void onGiftPageSwitched(int pageIndex) {
    // 当前显示的礼物页面移动到新的页面上，那么之前的combo动画就要清除
    if (viewPagers[showGiftType].getCurrentItem() != pageIndex) {
      // setCurrentItem is called only when the page actually differs, so there is no redundant
      // smooth scroll.
      viewPagers[showGiftType].setCurrentItem(pageIndex, true);
    }
    updateGiftDetail();
    updatePageIndicator();
    // 清除本页外的所有其他页面的连击
    for (int i = 0; i < viewPagers[showGiftType].getPageCount(); i++) {
      if (i != pageIndex) {
        BaseNestedGiftPage page = viewPagers[showGiftType].getPageView(i);
        if (page != null) {
          page.clearComboButtonViewGift();
        }
      }
    }
  }

  /**
   * 礼物点击回调
   */
  @Override
  public void onGiftSend(LimitClickComboBySendGiftCallBack clickCallBack) {
    // Runs the same checks as the send button, without the throttle, vibration and mobile-number
    // checks; each failure here also goes to clickCallBack.onFailed.
    if (!hasConnectIM) {
      PromptUtils.getInstance().showShortToast("正在连接服务器...");
      LogUtils.e("IMMessageMgr", "hasConnectIM: " + hasConnectIM);
      LogHelper.savaNomarlLog(MyApplication.getApplication(),"IMMessageMgr 送礼失败：hasConnectIM: " + hasConnectIM);
      clickCallBack.onFailed("正在连接服务器...");
      return;
    }
    if (gainerId == Cache.getUserInfo().getUserId()) {
      PromptUtils.getInstance().showShortToast("您当前正在开播，礼物不能赠送给本人。");
      clickCallBack.onFailed("您当前正在开播，礼物不能赠送给本人。");
      dismiss();
      return;
    }
    if (!hasBindPhone) {
      EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_BIND_PHONE));
      clickCallBack.onFailed("");
      dismiss();
      return;
    }
    if (viewPagers[showGiftType].getSelectedGift() == null) {
      PromptUtils.getInstance().showShortToast("请选择礼物。");
      clickCallBack.onFailed("请选择礼物。");
      return;
    }
    sendGift(clickCallBack);
  }

  // 用户点击了礼物combo之后回调
  @Override
  public void onSetCombolID(String comboID) {
    comboId = comboID;
  }

  // 更新礼物详情：礼物名、描述等
  private void updateGiftDetail() {
    // With no selected gift, both labels become INVISIBLE, so they keep their layout space.
    GiftBean bean = viewPagers[showGiftType].getSelectedGift();
    if (bean != null) {
      if (mSelectGiftName != null) {
        mSelectGiftName.setVisibility(View.VISIBLE);
        mSelectGiftName.setText(bean.getGiftName());
      }
      if (mSelectGiftDesc != null) {
        mSelectGiftDesc.setVisibility(View.VISIBLE);
        // The description fills the format string with the gift's anchor starlight and sunlight
        // values.
        mSelectGiftDesc.setText(String.format("对方可得%s星光，%s热度", bean.getAnchorStarlight(), bean.getAnchorSunlight()));
      }
    } else {
      if (mSelectGiftName != null) {
        mSelectGiftName.setVisibility(View.INVISIBLE);
      }
      if (mSelectGiftDesc != null) {
        mSelectGiftDesc.setVisibility(View.INVISIBLE);
      }
    }
  }

  //更新指示点的位置（滑动之后）
  private void updatePageIndicator() {
    // Asks the current page view for its offset and lights that dot; nothing changes when the
    // pager returns no page view.
    int currentPage = viewPagers[showGiftType].getCurrentItem();
    BaseNestedGiftPage currentPageView = viewPagers[showGiftType].getPageView(currentPage);
    if (currentPageView != null) {
      int offset = currentPageView.getOffsetOfPage();
      drawPageIndicatorPoint(offset);
    }
  }

  // 更新指示器的数量/位置
  private void resetPageIndicator(int pageCount) {
    // Page counts below 1 are drawn as one dot, and a single dot is hidden. For example, 0 or 1
    // pages give one invisible dot, and 3 pages give three visible dots, each with 4dp side
    // margins.
    if (mPageIndicator != null) {
      mPageIndicator.removeAllViews();
    }
    if (pageCount < 1) {
      pageCount = 1;
    }
    if (mPageIndicator != null) {
      if (pageCount == 1) {
        mPageIndicator.setVisibility(View.INVISIBLE);
      } else {
        mPageIndicator.setVisibility(View.VISIBLE);
      }
    }
    for (int i = 0; i < pageCount; i++) {
      ImageView iv = new ImageView(getContext());
      iv.setBackgroundResource(R.mipmap.img_expression_point_normal);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = DisplayUtils.dp2px(4);
      params.rightMargin = DisplayUtils.dp2px(4);
      if (mPageIndicator != null) {
        mPageIndicator.addView(iv, params);
      }
    }

  }

  // 选中某一页面，则要更新指示器的位置
  private void drawPageIndicatorPoint(int offset) {
    // The dot whose index equals offset gets the selected image; an offset outside the dot range
    // leaves every dot normal.
    int count = mPageIndicator.getChildCount();
    for (int i = 0; i < count; i++) {
      View iv = mPageIndicator.getChildAt(i);
      iv.setBackgroundResource(offset == i ? R.mipmap.img_expression_point_selected : R.mipmap.img_expression_point_normal);
    }
  }

  @Override
  public void onSendGiftCountSelected(int count) {
    // Every count change ends the combo first; a count of zero or less leaves the text unchanged.
    stopGiftCombo(null);
    if (count > 0) {
      if (mCountEditView != null) {
        mCountEditView.setText(String.format("%d", count));
      }
    }
    viewPagers[showGiftType].getSelectedGift();

  }

  @Override
  public void onSendGiftCountDismiss() {
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Cancels, resets and drops the four send animations so the next send rebuilds them, returns
    // the buttons to idle, stops the win banner, closes the count popup and ends the combo. The
    // dismiss is then forwarded to the host context when it listens, IM is marked disconnected
    // until an event or setHasConnectIM sets it again, and the presenter's disposables are
    // cleared.
    super.onDismiss(dialog);
    Log.e("wcggg", "onDismiss ");
    if (animator0 != null) {
      animator0.cancel();
      animator0.reset();
      animator0 = null;
    }
    if (animator10 != null) {
      animator10.cancel();
      animator10.reset();
      animator10 = null;
    }
    if (animator != null) {
      animator.cancel();
      animator.reset();
      animator = null;
    }
    if (animator1 != null) {
      animator1.cancel();
      animator1.reset();
      animator1 = null;
    }
    isSending = false;
    if (rlSendButton != null) {
      rlSendButton.setVisibility(View.GONE);
    }
    if (llSendCount != null) {
      llSendCount.setVisibility(View.VISIBLE);
    }
    // The win animations are only cancelled and reset, not dropped, so setWinGiftAnimators reuses
    // them.
    if (animatorsToRWin != null) {
      animatorsToRWin.cancel();
      animatorsToRWin.reset();
    }
    if (animatorsWin != null) {
      animatorsWin.cancel();
      animatorsWin.reset();
    }

    if (mSendGiftCountSelectorPopWindow != null && mSendGiftCountSelectorPopWindow.isShowing()) {
      mSendGiftCountSelectorPopWindow.dismiss();
    }
    stopGiftCombo(null);
    if (getContext() instanceof DialogInterface.OnDismissListener) {
      ((DialogInterface.OnDismissListener) getContext()).onDismiss(dialog);
    }

    hasConnectIM = false; // 关闭后把IM标记为未连接，再次打开时IM可能已经断开
    presenter.clearDisposables();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // The cancel is forwarded to the host context when it implements OnCancelListener.
    if (getContext() instanceof DialogInterface.OnCancelListener) {
      ((DialogInterface.OnCancelListener) getContext()).onCancel(dialog);
    }
  }


  public void updateGift(GiftListResult giftListResult) {
    // The result's type picks the pager to update and the static selection index to reset to 0, so
    // it must lie within 0 to 3 to index viewPagers. The dots are then rebuilt from the visible
    // pager, which may not be the one just updated.
    switch (giftListResult.getGiftType()) {
      case 0:
        BaseGiftViewPager.mGlobalSelectedIndex = 0; // 重置全局选中位置
        break;
      case 1:
        BaseGiftViewPager.mGlobalGuardSelectedIndex = 0;
        break;
      case 2:
        BaseGiftViewPager.mGlobalGoldSelectedIndex = 0;
        break;
      case 3:
        BaseGiftViewPager.mGlobalPackSelectedIndex = 0;
        break;
      case 4:
        break;
    }
    viewPagers[giftListResult.getGiftType()].update(giftListResult);
    onSendGiftCountSelected(1); // 数量选择框默认到1
    updateGiftDetail(); // 刷新礼物详情
    viewPagers[giftListResult.getGiftType()].setShowPage(0);
    // 重置指示点，显示第一个点
    resetPageIndicator(viewPagers[showGiftType].getPageCount());
    updatePageIndicator();

  }

  public void setGuardType(int guardType) {
    this.guardType = guardType;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The pack list is requested on every resume, and the presenter's setPackGiftList passes the
    // result to updateGift.
    presenter.getPackGiftList();
  }

  public void setBindPhone(boolean bindPhone) {
    this.hasBindPhone = bindPhone;
  }

  public void setHasConnectIM(boolean hasConnectIM) {
    this.hasConnectIM = hasConnectIM;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftPageJumpEvent giftPageJumpEvent) {
    // Only logs when this event arrives.
    Log.e("wcggg", "礼物面板滑动到底跳转 ");
  }

  public void setWinGiftAnimators(long num) {
    // The text is set first. The pair is built when either animation is missing; otherwise both
    // are cancelled so that a new win restarts the banner. The banner is then made visible and
    // animatorsToRWin started, and animatorsWin follows it.
    tv_gift_wins.setText(buildWins(num + ""));
    if (animatorsWin == null || animatorsToRWin == null) {
      animatorsWin = GiftAnimationUtil.createFadeAnimatorsWin(ll_gift_wins, 0f, DisplayUtils.dp2px(-300), 350, 3000);
      animatorsWin.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animator) {
          if (ll_gift_wins != null) {
            ll_gift_wins.setVisibility(View.GONE);
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      });
      animatorsToRWin = GiftAnimationUtil.createFadeAnimatorsToRWin(ll_gift_wins, DisplayUtils.dp2px(-300), 0f, 350, 0);
      animatorsToRWin.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animator) {
          if (ll_gift_wins != null && animatorsWin != null) {
            ll_gift_wins.startAnimation(animatorsWin);
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
      });
    } else {
      if (animatorsToRWin != null) {
        animatorsToRWin.cancel();
      }
      if (animatorsWin != null) {
        animatorsWin.cancel();
      }
    }
    ll_gift_wins.setVisibility(View.VISIBLE);
    ll_gift_wins.setBackgroundResource(R.mipmap.send_gift_win_bg);
    img_gift_wins.setImageResource(R.mipmap.send_gift_win_txt);
    if (ll_gift_wins != null && animatorsToRWin != null) {
      ll_gift_wins.startAnimation(animatorsToRWin);
    }

  }

  private SpannableString buildWins(String num) {
    String cValue = "喜获" + num + "钻石";
    // Colors the text from the two-character prefix through the end of the number; for example,
    // num "38" builds "喜获38钻石" with the span covering indices 2 to 4, which is "38".
    SpannableString value = new SpannableString(cValue); //喜获38钻石
    value.setSpan(new ForegroundColorSpan(Color.parseColor("#F8D563")), 2, ("喜获" + num).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return value;
  }

  @Subscribe
  public void onEvent(IMStateEntity imStateEntity) {
    // CONNECTED or JOIN_GROUP allows sending and DISCONNECT blocks it, while other states leave
    // the flag as it is. Without a thread mode, EventBus delivers on the posting thread.
    if (imStateEntity != null) {
      if (imStateEntity.getState() == IMStateEntity.STATE.STATE_CONNECTED
          || imStateEntity.getState() == IMStateEntity.STATE.STATE_JOIN_GROUP) {
        hasConnectIM = true;
      } else if (imStateEntity.getState() == IMStateEntity.STATE.STATE_DISCONNECT) {
        hasConnectIM = false;
      }
    }
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  /**
   * 设置礼物的进度条，每增加一个礼物，重新设置一遍进度
   */
  public void setProgresses(GiftBean gift) {
    // Previews the selected gift's experience for one unit at the 1:10 ratio as secondary
    // progress. For example, a start of 1000, next 2000, experience 1500 and price 20 give (500 +
    // 200) / 1000 * 100 = 70.
    double levelExp = LevelUtils.getUserExpByLevel(mUserLevel);
    double nextLevelExp = LevelUtils.getUserNextExpByLevel(mUserLevel);
    int extExp = gift.getGiftPrice() * 10; // 将要增加的经验了，当前1:10
    double curPrecent = mUserExp - levelExp + extExp;
    int progress = (int) ((curPrecent / (nextLevelExp - levelExp)) * 100);
    mProgress.setSecondaryProgress(progress);
  }

  public boolean isCanSendTime() {
    // Returns false and records the time when more than 120 ms have passed since the last accepted
    // click; a quicker click returns true and leaves the time unchanged. For example, after an
    // accepted click, a second one 100 ms later is rejected and a third at 130 ms is accepted.
    if (System.currentTimeMillis() - sendTime > 120) {
      sendTime = System.currentTimeMillis();
      return false;
    }
    LogUtils.e("wcggg", "送礼太快 才过去=" + (System.currentTimeMillis() - sendTime));
    return true;

  }
}
