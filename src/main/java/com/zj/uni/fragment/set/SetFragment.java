/*
 * Drives a settings screen. On setup it sets the toolbar title, shows the cache size, and matches
 * the new-message switch to the canVibrate flag in Cache. Every click on a bound row arrives in
 * setClick, which does one of four things: opens a fragment through RouterFragmentActivity, clears
 * the cache and refreshes its label, flips the canVibrate flag, or tears down the session after a
 * confirmation dialog and returns to login. onResume reads the cached user again each time the
 * screen shows, to refresh the masked phone number.
 */
package com.zj.uni.fragment.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.autoReply.AutoReplyFragment;
import com.zj.uni.fragment.me.bindaccount.AccountSafeFragment;
import com.zj.uni.fragment.me.bindaccount.BindAccountFragment;
import com.zj.uni.fragment.set.about.AboutUniFragment;
import com.zj.uni.fragment.set.backlist.BackListFragment;
import com.zj.uni.fragment.set.feedback.FeedbackFragment;
import com.zj.uni.fragment.set.msgmanage.MsgManageFragment;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DataCleanManager;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;

public class SetFragment extends MVPBaseFragment<SetContract.View, SetPresenter> implements SetContract.View {

    /**
     * View fields have package access so that SetFragment_ViewBinding, in the same package, can
     * assign them; they are null before binding and after unbind.
     */
    Switch message_tip_sw;

    TextView set_logout;

    LinearLayout set_message_ly;

    LinearLayout set_backlist_ly;

    LinearLayout set_about_uni_ly;

    LinearLayout set_feedback_ly;

    LinearLayout set_clean_cache_ly;

    LinearLayout set_auto_message_ly;

    LinearLayout set_bind_account_ly;

    LinearLayout set_safe_account_ly;

    TextView set_cache_size_tv;

    TextView set_myphone_tv;

    /**
     * User read from Cache on each onResume; it stays null when no user is cached.
     */
    private UserInfo u;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initToolbar();
        getcachesize();
    }

    /**
     * Does two jobs: it writes the total cache size into set_cache_size_tv, and it seeds or reads
     * the canVibrate flag to set the switch.
     */
    private void getcachesize() {
        String cacheSize = null;
        // If reading the size throws, the stack trace is printed and cacheSize stays null, so the
        // label is given null.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(_mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        set_cache_size_tv.setText(cacheSize);
        // With no flag stored, it defaults to true and checks the switch, so the later cast in
        // setClick finds a Boolean.
        if (Cache.get("canVibrate") == null) {
            Cache.add("canVibrate", true);
            message_tip_sw.setChecked(true);
        } else {
            // The stored value is cast to boolean, so it must be a Boolean; the switch simply
            // mirrors it.
            if ((boolean) Cache.get("canVibrate")) {
                message_tip_sw.setChecked(true);
            } else {
                message_tip_sw.setChecked(false);
            }
        }
    }

    private void initToolbar() {
        setBarTitle("设置");
    }

    /**
     * Single click handler for all ten views wired in SetFragment_ViewBinding. It branches on the
     * view id, so an id added to the binding needs a case here or its click does nothing.
     */
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.set_safe_account_ly:
                // Each navigation case first logs its event code, where it has one, then opens the
                // target fragment inside RouterFragmentActivity.
                UMengConfig.onEvent("Uni_4010032");
                RouterFragmentActivity.start(_mActivity, AccountSafeFragment.class);
                break;
            case R.id.set_bind_account_ly:
                RouterFragmentActivity.start(_mActivity, BindAccountFragment.class);
                break;
            case R.id.set_auto_message_ly:
                UMengConfig.onEvent("Uni_4010038");
                RouterFragmentActivity.start(_mActivity, AutoReplyFragment.class);
                break;
            case R.id.set_clean_cache_ly:
                UMengConfig.onEvent("Uni_4010042");
                // Clearing runs before getcachesize so the label shows the size left afterwards; a
                // toast then reports completion.
                DataCleanManager.clearAllCache(_mActivity);
                getcachesize();
                PromptUtils.getInstance().showShortToast("清除缓存完成");
                break;
            case R.id.set_feedback_ly:
                RouterFragmentActivity.start(_mActivity, FeedbackFragment.class);
                break;
            case R.id.set_about_uni_ly:
                RouterFragmentActivity.start(_mActivity, AboutUniFragment.class);
                break;
            case R.id.set_message_ly://设置-消息管理
                UMengConfig.onEvent("Uni_4010033");
                RouterFragmentActivity.start(_mActivity, MsgManageFragment.class);
                break;
            case R.id.set_backlist_ly:
                UMengConfig.onEvent("Uni_4010041");
                RouterFragmentActivity.start(_mActivity, BackListFragment.class);
                break;
            case R.id.message_tip_sws://新消息提示开关
                UMengConfig.onEvent("Uni_4010037");
                // The Switch has already toggled its own checked state by the time this click
                // arrives, so flipping the cached flag keeps the two in step. The cast relies on
                // getcachesize having stored canVibrate.
                if ((boolean) Cache.get("canVibrate")) {
                    Cache.add("canVibrate", false);
                } else {
                    Cache.add("canVibrate", true);
                }
                break;
            case R.id.set_logout:
                // Logout goes ahead only from the dialog's right button; the left button does
                // nothing.
                CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "确定退出登录吗？", "取消", "确定", new CenterTipDialog.OnClickListener() {

                    @Override
                    public void onLeftBtnClick() {
                    }

                    // Teardown order: stop IM, reset the unread-message and login preferences, log
                    // the user out, empty Cache and the database, then finish every activity and
                    // open the login screen.
                    @Override
                    public void onRightBtnClick() {
                        // 清除IM本地信息
                        IMLiveKit.Companion.getInstance().unInitIM();

                        // Each edit is committed on its own with commit(), which writes
                        // synchronously, so the values are stored before the activities are
                        // finished.
                        Preferences.edit().putString("user_message_unreadcount_normal", "").commit();
                        Preferences.edit().putBoolean("user_message_unreadcount_kefu", false).commit();
                        //家族
                        Preferences.edit().putBoolean("user_message_unreadcount_jiazu", false).commit();
                        //系统
                        Preferences.edit().putBoolean("user_message_unreadcount_system", false).commit();

                        //退出登录，清除用户id和token
                        Preferences.edit().putLong("suer_id_key", 0).commit();
                        Preferences.edit().putString("user_tokenc_key", "").commit();
                        UserUtils.logout();
                        // If Cache.clear removes every entry, canVibrate goes too, and the next
                        // getcachesize seeds it back to true.
                        Cache.clear();
                        DBHelper.getIntance().deletall();
                        BaseApplication.finishAllActivity();
                        // Started last, after every existing activity has been asked to finish, so
                        // the login screen is what remains.
                        LoginActivity.start(_mActivity);
                    }
                });
                break;
        }
    }

    /**
     * Runs each time the screen returns to the foreground, so a phone number changed on another
     * screen is shown without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        u = Cache.getUserInfo();
        // With no cached user, the phone label keeps whatever it showed before.
        if (u == null) {
            return;
        }
        // Only a non-empty number that passes isUniChinaPhoneLegal is shown, masked by
        // getHidePhoneNO; anything else blanks the label.
        if (!TextUtils.isEmpty(u.getMobile()) && StringUtils.isUniChinaPhoneLegal(u.getMobile())) {
            set_myphone_tv.setText(StringUtils.getHidePhoneNO(u.getMobile()));
        } else {
            set_myphone_tv.setText("");
        }
    }

}
