/*
 * Binds the child views of an InteractionLinearLayoutCopy to its fields and sends their clicks and
 * touches to its handler methods, in ButterKnife style. The constructor looks up each view by
 * resource id under the source view, casts it to the type the field expects and stores it on the
 * target. Views that also get a listener keep a second, uncast reference in this binder's own
 * fields. Call unbind() once after construction: it clears the target's fields, detaches every
 * listener and drops the held views.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.banner.BannerView;

public class InteractionLinearLayoutCopy_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() reads a null here as a second call.
     */
    private InteractionLinearLayoutCopy target;

    /**
     * Each view that received a listener is kept so unbind() can detach it. For the close view,
     * which has no target field, this is the binder's only handle.
     */
    private View tvMessageMoreView;
    private View gameView;
    private View recordView;
    private View pkView;
    private View giftView;
    private View shareView;
    private View missionView;
    private View messageView;
    private View moreView;
    private View roomInputView;
    private View micLayView;
    private View headImgView;
    private View closeView;

    /**
     * Searches the target itself as the root. This compiles only because the target is a View; use
     * the two-argument form when the views sit under another container.
     */
    public InteractionLinearLayoutCopy_ViewBinding(InteractionLinearLayoutCopy target) {
        this(target, target);
    }

    /**
     * Every lookup is required. Utils.findRequiredView throws IllegalStateException, quoting the
     * description string, when an id is missing under source. castView throws when the found view
     * is not of the requested class. A layout that drops or retypes one of these ids therefore
     * fails here at bind time, not later with a null.
     */
    public InteractionLinearLayoutCopy_ViewBinding(final InteractionLinearLayoutCopy target, View source) {
        this.target = target;

        // edgeList is stored as a plain View with no cast, so a view of any type with this id is
        // accepted.
        target.edgeList = Utils.findRequiredView(source, R.id.edgeList, "field 'edgeList'");
        target.lvChatList = Utils.findRequiredViewAsType(source, R.id.lvChatList, "field 'lvChatList'", NestedRecyclerView.class);
        // Scratch variable reused by each block: find the view once, cast it for the field, then
        // keep the uncast reference for listener cleanup.
        View view ;
        view = Utils.findRequiredView(source, R.id.tv_message_more, "field 'tvMessageMore' and method 'onClickButtonListener'");
        target.tvMessageMore = Utils.castView(view, R.id.tv_message_more, "field 'tvMessageMore'", TextView.class);
        tvMessageMoreView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable callback
        // runs, so a rapid double tap reaches the handler once. Every click-bound view here shares
        // onClickButtonListener, which receives the clicked view as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_room_game, "field 'mLiveRoomGame' and method 'onClickButtonListener'");
        target.mLiveRoomGame = Utils.castView(view, R.id.iv_live_room_game, "field 'mLiveRoomGame'", ImageView.class);
        gameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // The record button is the only view here wired for raw touch events rather than clicks,
        // so the target sees every MotionEvent, including press and release.
        view = Utils.findRequiredView(source, R.id.iv_live_room_record, "field 'mRecordButton' and method 'onTouchButtonListener'");
        target.mRecordButton = Utils.castView(view, R.id.iv_live_room_record, "field 'mRecordButton'", ImageView.class);
        recordView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The handler's boolean goes straight back to the view: true consumes the event,
                // false lets the view's own touch handling run.
                return target.onTouchButtonListener(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_room_pk, "field 'mShowPKButton' and method 'onClickButtonListener'");
        target.mShowPKButton = Utils.castView(view, R.id.iv_live_room_pk, "field 'mShowPKButton'", ImageView.class);
        pkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_room_gift, "field 'mLiveRoomGift' and method 'onClickButtonListener'");
        target.mLiveRoomGift = Utils.castView(view, R.id.iv_live_room_gift, "field 'mLiveRoomGift'", ImageView.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_room_share, "field 'mLiveRoomShare' and method 'onClickButtonListener'");
        target.mLiveRoomShare = Utils.castView(view, R.id.iv_live_room_share, "field 'mLiveRoomShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // Containers and labels that the target only reads get no listener and no held reference
        // in this binder.
        target.flMission = Utils.findRequiredViewAsType(source, R.id.fl_mission, "field 'flMission'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_mission_btn, "field 'mMissionBtn' and method 'onClickButtonListener'");
        target.mMissionBtn = Utils.castView(view, R.id.iv_mission_btn, "field 'mMissionBtn'", ImageView.class);
        missionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message_btn, "field 'mMessageBtn' and method 'onClickButtonListener'");
        target.mMessageBtn = Utils.castView(view, R.id.iv_message_btn, "field 'mMessageBtn'", ImageView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        target.mFlMoreTool = Utils.findRequiredViewAsType(source, R.id.fl_more_tool, "field 'mFlMoreTool'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_live_room_more, "field 'mLiveRoomMore' and method 'onClickButtonListener'");
        target.mLiveRoomMore = Utils.castView(view, R.id.iv_live_room_more, "field 'mLiveRoomMore'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        target.tvLiveTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_live_task_tips, "field 'tvLiveTaskTips'", TextView.class);
        target.mUnreadTips = Utils.findRequiredViewAsType(source, R.id.tv_live_unread_tips, "field 'mUnreadTips'", TextView.class);
        // roomInput receives the uncast View, so the layout may use any widget type for this id.
        view = Utils.findRequiredView(source, R.id.iv_live_room_input, "field 'roomInput' and method 'onClickButtonListener'");
        target.roomInput = view;
        roomInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.id_banner_view, "field 'mBannerView'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.ll_mic_lay, "field 'llMicLay' and method 'onClickButtonListener'");
        target.llMicLay = Utils.castView(view, R.id.ll_mic_lay, "field 'llMicLay'", RelativeLayout.class);
        micLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        target.tv_types = Utils.findRequiredViewAsType(source, R.id.tv_types, "field 'tv_types'", TextView.class);
        target.tv_uni_id = Utils.findRequiredViewAsType(source, R.id.tv_uni_id, "field 'tv_uni_id'", TextView.class);
        target.img_mic_bg2 = Utils.findRequiredViewAsType(source, R.id.img_mic_bg2, "field 'img_mic_bg2'", ImageView.class);
        target.img_mic_bg = Utils.findRequiredViewAsType(source, R.id.img_mic_bg, "field 'img_mic_bg'", ImageView.class);
        target.img_head_bg_mic_kuo = Utils.findRequiredViewAsType(source, R.id.img_head_bg_mic_kuo, "field 'img_head_bg_mic_kuo'", ImageView.class);
        target.img_head_bg_mic_bg = Utils.findRequiredViewAsType(source, R.id.img_head_bg_mic_bg, "field 'img_head_bg_mic_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_haead_img, "field 'img_haead_img' and method 'onClickButtonListener'");
        target.img_haead_img = Utils.castView(view, R.id.img_haead_img, "field 'img_haead_img'", ImageView.class);
        headImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // The close view is bound to the method only, with no field on the target, so closeView is
        // the sole way unbind() can reach it.
        view = Utils.findRequiredView(source, R.id.iv_live_room_close, "method 'onClickButtonListener'");
        closeView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first every field assigned on the target, then every
     * listener and held view.
     */
    @Override
    public void unbind() {
        InteractionLinearLayoutCopy target = this.target;
        // A second call fails fast here. Without this check it would reach the already-nulled held
        // views below and throw a NullPointerException instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The anonymous listeners captured the constructor's target parameter, not this field, so
        // nulling it does not stop them calling into the target.
        this.target = null;

        target.edgeList = null;
        target.lvChatList = null;
        target.tvMessageMore = null;
        target.mLiveRoomGame = null;
        target.mRecordButton = null;
        target.mShowPKButton = null;
        target.mLiveRoomGift = null;
        target.mLiveRoomShare = null;
        target.flMission = null;
        target.mMissionBtn = null;
        target.mMessageBtn = null;
        target.mFlMoreTool = null;
        target.mLiveRoomMore = null;
        target.tvLiveTaskTips = null;
        target.mUnreadTips = null;
        target.roomInput = null;
        target.mBannerView = null;
        target.llMicLay = null;
        target.tv_types = null;
        target.tv_uni_id = null;
        target.img_mic_bg2 = null;
        target.img_mic_bg = null;
        target.img_head_bg_mic_kuo = null;
        target.img_head_bg_mic_bg = null;
        target.img_haead_img = null;

        // Setting each listener to null is what breaks the view-to-target link the listeners hold;
        // skipping this would leave the views able to invoke the unbound target.
        tvMessageMoreView.setOnClickListener(null);
        tvMessageMoreView = null;
        gameView.setOnClickListener(null);
        gameView = null;
        // The record view got a touch listener rather than a click listener, so it is cleared with
        // setOnTouchListener.
        recordView.setOnTouchListener(null);
        recordView = null;
        pkView.setOnClickListener(null);
        pkView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        missionView.setOnClickListener(null);
        missionView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        roomInputView.setOnClickListener(null);
        roomInputView = null;
        micLayView.setOnClickListener(null);
        micLayView = null;
        headImgView.setOnClickListener(null);
        headImgView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
