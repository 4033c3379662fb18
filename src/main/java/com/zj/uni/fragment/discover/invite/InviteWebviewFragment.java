/*
 * Drives the invite-friends screen: it loads invite totals and share materials through the
 * presenter, shows a scrolling marquee of generated reward messages, and opens a share dialog on
 * demand. initEventAndData builds the toolbar and marquee, loadData triggers the two requests, and
 * the presenter's callbacks fill the counters and the sharePic list. The share buttons depend on
 * sharePic, which stays empty until setShareItems runs, so taps before then only show a wait
 * toast. Back press finishes the host activity when this is the only fragment.
 */
package com.zj.uni.fragment.discover.invite;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.fragment.income.invite.InviteIncomeFragment;
import com.zj.uni.fragment.live.ScrollTextViewShare;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.InviteLinkListBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友web
 */

public class InviteWebviewFragment extends MVPBaseListFragment<InviteWebViewContract.View, InviteWebViewPresenter, InviteLinkListBean>
        implements InviteWebViewContract.View {

    /**
     * initToolbar uses this and titleTv without null checks, so the layout is expected to provide
     * both ids.
     */
    @Nullable
    @BindView(R.id.single_list_toolbar)
    Toolbar topToolbar;
    @Nullable
    @BindView(R.id.title_tv)
    TextView titleTv;
    @Nullable
    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.tv_xingguang_count)
    TextView tv_xingguang_count;

    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;

    @BindView(R.id.marqueeText)
    ScrollTextViewShare marqueeText;

    @BindView(R.id.v_invite)
    ImageView vInvite;


    /**
     * Created lazily on the first share tap and reused afterwards, so later taps only refresh its
     * picture list.
     */
    InviteShareDialogFragment inviteShareDialogFragment;
    private static final int REQUEST_READ_CONTACT_PERMISSION = 1000;
    private static final int REQUEST_SEND_MESSAGE_PERMISSION = 1001;
    /**
     * Pool of display names for the marquee; the random draw in initEventAndData never picks index
     * 0.
     */
    String[] names = {"\u8bb8\u4f60\u6765", "\u5fc6\u88ab\u62bd\u6210\u771f\u7a7a", "\u6c14\u8d28\u80dc\u8fc71\u5207",
            "\u6ca1\u6709\u4f60\u66f4\u52a0\u707f\u70c2", "\u552f\u4e00\u7684\u91ce\u5fc3\u5c31\u662f\u4f60",
            "\u4fef\u89c6\u5168\u4e16\u754c", "\u59d0\u6709\u7684\u662f\u813e\u6c14", "\u5360\u636e\u4f60\u4e00\u5207",
            "\u6e32\u67d3\u7684\u534e\u4e3d", "\u8bf7\u6eda\u51fa\u6211\u7684\u89c6\u7ebf", "\u7279\u522b\u5b58\u5728",
            "\u8c01\u6ca1\u5e74\u8f7b\u5f20\u72c2\u8fc7", "\u5973\u4eba\u8981\u6709\u8303\u513f",
            "\u9ad8\u50b2\u7684\u5c0f\u5973\u4eba", "\u6211\u547d\u7531\u6211\u4e0d\u7531\u5929",
            "\u9ad8\u50b2\u5973\u738b", "\u5e26\u7740\u68a6\u60f3\u53bb\u65c5\u884c", "\u5df4\u9ece\u98d8\u843d",
            "\u4e1c\u4eac\u7684\u6a31\u82b1", "\u4e3b\u5bb0\u8005\u4f60\u7684\u7075\u9b42",
            "\u70ed\u95f9\u5b64\u72ec\u592a\u4e45", "\u738b\u8005\u5251\u5578", "\u65e0\u8bed\u95ee\u82cd\u5929",
            "\u55dc\u8840\u98de\u9f99", "\u51c9\u57ce\u5df2\u65e0\u7231", "\u79bb\u6068\u603b\u968f\u98ce",
            "\u6717\u6708\u65e0\u4e91", "\u5929\u51c9\u597d\u4e2a\u79cb", "\u8282\u64cd\u560e\u5623\u8106",
            "\u64ce\u5929\u67f1", "\u6b4c\u5c9b\u793c\u77e2", "\u7d20\u989c\u4e5f\u503e\u57ce",
            "\u5e05\u778e\u4f60\u773c", "\u5b64\u8005\u4f55\u60e7", "\u6325\u5251\u65ad\u5929\u4e0b",
            "\u900d\u9065\u718a\u732b", "\u5fc6\u88ab\u62bd\u6210\u771f\u7a7a", "\u5fae\u7269\u4e4b\u795e",
            "\u70df\u96e8\u8986\u5929\u4e0b", "\u633d\u5f13\u5c04\u5929\u72fc", "\u5200\u950b\u6218\u795e",
            "\u843d\u7b14\u753b\u79cb\u67ab", "\u96e8\u843d\u661f\u8fb0", "\u541b\u60dc\u4f0a\u4eba\u989c",
            "\u6325\u624b\u4e7e\u5764", "\u70b9\u96e8\u843d\u5c71\u5c9a", "\u7a7a\u57ce\u4f9d\u65e7",
            "\u52a8\u611f\u5149\u6ce2", "\u7b14\u843d\u60ca\u98ce\u96e8", "\u4f59\u6e29\u8303\u513f",
            "\u7d2b\u8272\u5076\u7136", "\u534a\u5b63\u96e2\u6b87", "\u592a\u7a7a\u821e\u6b65",
            "\u72c2\u795e\u6218\u5929", "\u72ec\u594f\u5948\u4f55\u6865", "\u60c5\u6b87\u65e0\u6094",
            "\u843d\u82b1\u65e0\u60c5\u256f", "\u6c5f\u5c71\u5bd2\u8272", "\u6668\u66e6\u6012\u98ce",
            "\u72d9\u795e\u731b\u79bd", "\u5929\u5e1d\u6bba\u795e", "\u4e00\u7b11\u52a8\u541b\u5fc3",
            "\u9738\u9053\u59d0", "\u711a\u5929\u72c2", "\u501a\u680f\u542c\u98ce", "\u7231\u5983\u63a5\u65e8",
            "\u68a6\u5f71\u7075\u96ea", "\u9690\u8eab\u5bf9\u5176\u53ef", "\u5c18\u57c3\u672a\u5b9a\u3002",
            "\u4f55\u5904\u7bab\u58f0\u843d", "\u51b0\u4f3c\u7ed5\u6307\u67d4", "\u98ce\u884c\u8005",
            "\u5c81\u6708\u4f60\u522b\u50ac", "\u50b2\u4e16\u4e07\u7269", "\u68a6\u8426\u51e0\u5ea6",
            "\u6cea\u968f\u9752\u4e1d\u6563", "\u5bd2\u5251\u95ee\u5929", "\u6b8b\u53f6\u5322\u60b1",
            "\u9633\u5149\u96e8\u9732", "\u7edd\u5c11\u81f3\u5c0a", "\u79cb\u98ce\u8457\u610f",
            "\u70df\u96e8\u98ce\u98d8\u6e3a", "\u82b1\u51cc\u82e5\u522b\u79bb", "\u6df1\u590f\u591c\u672a\u7720",
            "\u4f55\u6240\u51ac\u6696\u4f55\u6240\u590f\u51c9", "\u66ae\u5149\u6c89\u5bc2",
            "\u4e00\u68a6\u4e8c\u4e09\u5e74", "\u70df\u96e8\u76f8\u601d\u9189", "\u8840\u5f71\u5f11\u9b42\u591c",
            "\u5929\u751f\u5e05\u624d", "\u9006\u6d41\u7684\u9c7c", "\u5b89\u4ee5\u964c", "\u6c38\u6052\u77ac\u95f4",
            "\u5fc6\u88ab\u62bd\u6210\u771f\u7a7a", "\u70df\u82b1\u6613\u51b7\u6d41\u5e74\u6613\u788e",
            "\u76db\u590f\u7e41\u82b1", "\u5317\u6781\u7684\u590f\u5929", "\u821e\u5f71\u51cc\u4e71",
            "\u7684\u751f\u6b7b", "\u6781\u5ea6\u98ce\u6d41"};
    /**
     * Holds the type-1 share entries from the latest setShareItems call and is rebuilt on each
     * call.
     */
    List<InviteLinkListBean> inviteLinkListBeans = new ArrayList<>();
    /**
     * Image URLs handed to the share dialog. After any setShareItems call it holds at least one
     * entry, so an empty list means the data has not arrived yet.
     */
    List<String> sharePic = new ArrayList<>();

    /**
     * The ten generated marquee messages.
     */
    List<String> demographicsList = new ArrayList<>();

    /**
     * Wraps all arguments in one Object array stored under "fragment_args"; its elements must be
     * serializable for the bundle to be saved.
     */
    public static InviteWebviewFragment newInstance(Object... args) {
        Bundle bundle = new Bundle();
        InviteWebviewFragment f = new InviteWebviewFragment();
        bundle.putSerializable("fragment_args", args);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_friend_web;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Turns on hardware acceleration for the whole host window, not just this fragment's
        // views.
        _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initToolbar("邀请好友");
        // Builds ten reward messages from randomly drawn names.
        for (int i = 0; i < 10; i++) {
            // Math.random() is below 1, so the index runs from 1 to names.length - 1. The same
            // number times 10 is shown as the reward; for example, index 12 gives 120.
            int randomNumber = (int) (Math.random() * (names.length - 1) + 1);
            String name = names[randomNumber];
            String randomMsg;
            // Names of three or more characters are cut to their first two characters plus "***";
            // shorter names are shown whole.
            if (name.length() >= 3) {
                randomMsg = "恭喜" + name.substring(0, 2) + "***通过邀请赚取了" + randomNumber * 10 + "收益";

            } else {
                randomMsg = "恭喜" + name + "通过邀请赚取了" + randomNumber * 10 + "收益";
            }
            demographicsList.add(randomMsg);
        }
        marqueeText.setList(getActivity(), demographicsList);
        marqueeText.startScroll();
    }

    @Override
    public void setShareItems(List<InviteLinkListBean> items) {
        // Both lists are cleared first, so a repeated response replaces earlier entries instead of
        // appending to them.
        inviteLinkListBeans.clear();
        sharePic.clear();
        for (int i = 0; i < items.size(); i++) {
            // Type 1 entries are kept as link items; every other type contributes only its image
            // URL to the share pictures.
            if (items.get(i).getType() == 1) {
                inviteLinkListBeans.add(items.get(i));
            } else {
                sharePic.add(items.get(i).getImageUrl());
            }
        }
        // When the response has no image entries, the cached user's avatar URL becomes the only
        // share picture, so sharing works once any response arrives.
        if (sharePic.size() == 0) {
            sharePic.add(Cache.getUserInfo().getAvatarUrl());
        }
    }

    @Override
    public void setUserAsset(AssetQueryBean data) {

    }

    @Override
    public void setInviteInfo(int totalInvite, double starLightTotal) {//赋值邀请人数跟星光
        tvInviteCount.setText(String.valueOf(totalInvite));
        // The star-light total is floored to a whole number before display, so 12.7 shows as 12
        // and -0.5 as -1.
        tv_xingguang_count.setText("" + (long) Math.floor(starLightTotal));
    }

    @Override
    protected void loadData() {
        // Both requests are issued together and may complete in either order, since each callback
        // updates separate state. The user asset is not requested here.
        presenter.getInviteInfo();
        presenter.getShareItems();
    }

    @Override
    public BaseRecyclerListAdapter<InviteLinkListBean, ?> createAdapter() {
        return null;
    }

    /**
     * Sets the title text; the navigation click handler is attached only on API 21 and above.
     */
    private void initToolbar(String title) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topToolbar.setNavigationOnClickListener(view -> onNavigationClick());
        }
        titleTv.setText(title);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true after finishing the activity to consume the back press; otherwise the default
     * back handling runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        //fragment的栈数等于1 退出此页面
        if (getFragmentManager().getFragments().size() == 1) {
            _mActivity.finish();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * title_right opens the income page, while top6 and v_invite both lead to the share dialog.
     */
    @OnClick({
            R.id.title_right,
            R.id.top6,
            R.id.v_invite
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right://点击我的收益
                UMengConfig.onEvent("Uni_4010022");
                // Opens the income page in a router activity, passing the value 1 as its argument.
                RouterFragmentActivity.start(_mActivity,
                        true, InviteIncomeFragment.class, new Object[]{1});
                break;
            // There is no break here, so a tap on top6 falls through to the v_invite branch, logs
            // both events and runs the same dialog logic.
            case R.id.top6://点击下方的分享按钮
                UMengConfig.onEvent("Uni_4010016_2");
            case R.id.v_invite://点击邀请好友按钮
                UMengConfig.onEvent("Uni_4010016_1");
                // sharePic is empty until setShareItems runs, so early taps only show a loading
                // toast.
                if (sharePic.size() <= 0) {
                    PromptUtils.getInstance().showShortToast("正在加载数据，请稍后");
                } else {
                    if (inviteShareDialogFragment == null) {
                        inviteShareDialogFragment = new InviteShareDialogFragment();
                    }
                    // The dialog receives the current picture list on every tap, even when it is
                    // already showing.
                    inviteShareDialogFragment.setSharePic(sharePic);
                    // Stops if the activity is closing or the dialog is already attached, removing
                    // or visible, so repeated taps never show it twice.
                    if (_mActivity.isFinishing() || inviteShareDialogFragment.isAdded() || inviteShareDialogFragment.isRemoving() || inviteShareDialogFragment.isVisible()) {
                        break;
                    }
                    inviteShareDialogFragment.show(_mActivity.getSupportFragmentManager(), "InviteShareDialogFragment");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取设备读取电话簿权限
     */
    public void checkCallPermission(String permission, String sendPermission, int request) {
        // 把需要使用而没通过的权限一并申请
        if (ContextCompat.checkSelfPermission(MyApplication.getApplication()
                , permission) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(MyApplication.getApplication()
                        , sendPermission) != PackageManager.PERMISSION_GRANTED) {

            // Both permissions are requested together whenever either one is missing; the outcome
            // comes back with the given request code through the activity's permission-result
            // callback.
            ActivityCompat.requestPermissions(_mActivity, new String[]{permission, sendPermission}, request);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }


}
