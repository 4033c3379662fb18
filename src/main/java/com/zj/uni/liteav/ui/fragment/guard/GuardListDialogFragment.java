/*
 * Shows a centered dialog listing a room's guards. loadData asks the presenter for the guard list
 * of roomId, and getGuardListSuccess puts the first returned entry into a header view and the
 * remaining entries into the adapter's rows. Role, room id, the viewer's own guard type and due
 * time arrive through the arguments Bundle built by getInstance and are copied into fields before
 * the base setup runs. Tapping the header or a row opens a user info dialog through
 * LiveDialogManager. The join button opens the guard detail dialog and closes this one.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.RoomOnlineListResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.List;

/**
 * desc   : 守护列表弹窗
 */
public class GuardListDialogFragment extends MVPBaseListDialogFragment<GuardListConstract.View, GuardListPresenter, RoomOnlineListBean> implements GuardListConstract.View {
    public static final String ROOM_ID = "roomId";
    public static final String ROOM_ROLE = "roomRole";
    public static final String GUARD_TYPE = "guardType";
    public static final String GUARD_DUE_TIME = "guardDueTime";
    /**
     * One shared instance handed out by getInstance; each call reuses it and replaces its
     * arguments.
     */
    private static GuardListDialogFragment guardListDialogFragment;
    private TextView tvHeadGuradValue;
    private RoundImageView rivHeadHead;
    private TextView tvHeadName;
    private ImageView ivHeadGuardType;
    private ImageView ivHeadGuardSex;
    private ImageView ivHeadGuardLevel;
    private View headView;

    private int role;
    private long roomId;
    private int myGuardType;
    private String guardDueTime;
    TextView tvGuardListCount;
    TextView tvGuardListDueTime;
    ImageView ivGuardListGoJoin;
    RelativeLayout rlJoin;

    /**
     * role        角色
     * roomId      房间ID
     * guardType   我的守护类型
     * guardDueTime 我的守护到期日期
     */
    public static GuardListDialogFragment getInstance(int role, long roomId, int guardType, String guardDueTime) {
        // Double-checked creation: the null test is repeated inside the lock so two threads that
        // both pass the first check still create only one instance.
        if (guardListDialogFragment == null) {
            synchronized (GuardDetailDialogFragment.class) {
                if (guardListDialogFragment == null) {
                    guardListDialogFragment = new GuardListDialogFragment();
                }
            }
        }
        // A fresh Bundle is set on every call, so the values from the latest call are the ones
        // onViewCreated reads.
        Bundle bundle = new Bundle();
        bundle.putInt(ROOM_ROLE, role);
        bundle.putLong(ROOM_ID, roomId);
        bundle.putInt(GUARD_TYPE, guardType);
        bundle.putString(GUARD_DUE_TIME, guardDueTime);
        guardListDialogFragment.setArguments(bundle);

        return guardListDialogFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields are filled before super.onViewCreated so they are already set when the base
        // class's setup runs; with no arguments they keep their defaults of 0 and null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            role = arguments.getInt(ROOM_ROLE);
            roomId = arguments.getLong(ROOM_ID);
            myGuardType = arguments.getInt(GUARD_TYPE);
            guardDueTime = arguments.getString(GUARD_DUE_TIME);
        }
        super.onViewCreated(view, savedInstanceState);
        setFooterText("~没有更多了~");
    }

    @Override
    protected int getLayoutId() {
        // Removes the dialog's title bar; Android only accepts requestFeature before the window's
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dialog_fragment_guard_list;
    }

    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The header shows the top guard at a fixed 170dp height and is attached to the adapter
        // before any data arrives, so getGuardListSuccess only has to fill its views.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_guard_list, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(170)));
        rivHeadHead = headView.findViewById(R.id.riv_head_head);
        tvHeadName = headView.findViewById(R.id.tv_head_name);
        tvHeadGuradValue = headView.findViewById(R.id.tv_head_gurad_value);
        ivHeadGuardType = headView.findViewById(R.id.iv_head_guard_type);
        ivHeadGuardSex = headView.findViewById(R.id.iv_head_guard_sex);
        ivHeadGuardLevel = headView.findViewById(R.id.iv_head_guard_level);
        adapter.setHeaderView(headView);
        setSwipeToRefreshEnabled(false);
        adapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // Row data is a RoomOnlineListBean, and its uid selects whose info dialog opens.
                RoomOnlineListBean bean = (RoomOnlineListBean) data;
                LiveDialogManager.getInstance().showUserInfoDialog(bean.getUid());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        });
        setCancelable(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 判断是否为自己
        if (roomId == Cache.getUserInfo().getUserId()) {
            ivGuardListGoJoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window is set up here, after the dialog exists: centered, with a transparent
        // background so the layout's own shape shows, a bottom-dialog animation, wrap-content
        // width and a fixed 460dp height.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(460));
    }

    @Override
    public BaseRecyclerListAdapter<RoomOnlineListBean, ?> createAdapter() {
        return new GuardListAdapter(getActivity(), 1);
    }

    @Override
    protected void loadData() {
        // Asks for the guards of roomId with type 0; the result comes back through
        // getGuardListSuccess.
        presenter.getGuardList(roomId, 0);
    }

    @Override
    protected void updateList(List<RoomOnlineListBean> cachedList) {
        adapter.setData(cachedList);
    }

    @Override
    public void getGuardListSuccess(RoomOnlineListResult roomOnlineListResult) {
        // A null result, a null list or an empty list switches to state 2 and leaves the header
        // and rows untouched.
        if (roomOnlineListResult == null || roomOnlineListResult.getDataList() == null || roomOnlineListResult.getDataList().size() <= 0) {
            switchViewState(2);
        } else {
            // The count uses the size before the header entry is removed, so 3 returned guards
            // give "3人已开通守护", with one guard in the header and two in the rows.
            tvGuardListCount.setText(roomOnlineListResult.getDataList().size() + "人已开通守护");
            if (!TextUtils.isEmpty(guardDueTime)) {
                tvGuardListDueTime.setVisibility(View.VISIBLE);
                tvGuardListDueTime.setText(guardDueTime + "到期");
            } else {
                tvGuardListDueTime.setVisibility(View.GONE);
            }

            // The listener reads headUserId when tapped, so it sees the uid stored further down in
            // this method.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveDialogManager.getInstance().showUserInfoDialog(headUserId);
                }
            });
            // 填充数据  设置守护信息
            try {
                // A NullPointerException while loading the avatar is caught and logged so the rest
                // of the header is still filled.
                UserUtils.loadHead(this, roomOnlineListResult.getDataList().get(0).getAvatar(), rivHeadHead);
            } catch (NullPointerException e) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "rivHeadHead is null!!!");
            }
            tvHeadName.setText(roomOnlineListResult.getDataList().get(0).getNickname());
            tvHeadGuradValue.setText("守护值：" + StringUtil.formatNumberForDiamonds(roomOnlineListResult.getDataList().get(0).getGuardValue()));
            ivHeadGuardType.setImageResource(UserUtils.getGuardTypeImgId(roomOnlineListResult.getDataList().get(0).getGuardType()));
            // A sex value of 1 picks user_sex; any other value picks anchor_sex.
            ivHeadGuardSex.setImageResource(roomOnlineListResult.getDataList().get(0).getSex() == 1 ? R.mipmap.user_sex : R.mipmap.anchor_sex);
            UserUtils.setLevelImageResource(ivHeadGuardLevel, roomOnlineListResult.getDataList().get(0).getUserLevel(), false);

            switchViewState(0);

            headUserId = roomOnlineListResult.getDataList().get(0).getUid();
            // The first entry is dropped from the list only when more follow; with a single guard
            // the adapter data is not replaced, so that guard appears only in the header.
            if (roomOnlineListResult.getDataList().size() > 1) {
                roomOnlineListResult.getDataList().remove(0);
                updateList(roomOnlineListResult.getDataList());
            }
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * Uid of the guard shown in the header; 0 until the first successful load.
     */
    private long headUserId;

    /**
     * Bound to the join button by the generated view binding. Opens the guard detail dialog with
     * the viewer's role, guard type and due time, then dismisses the list.
     */
    public void onViewClicked() {
        LiveDialogManager.getInstance().showGuardDetailDialog(role, myGuardType, guardDueTime);
        dismiss();
    }
}
