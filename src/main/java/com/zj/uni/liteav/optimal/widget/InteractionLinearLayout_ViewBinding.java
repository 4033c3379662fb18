/*
 * Connects an InteractionLinearLayout's child views to its fields and routes their events to the
 * target's onClickButtonListener or onTouchButtonListener. The constructor runs the whole lookup
 * once: find by id under the source, cast to the field type, assign, and, for interactive views,
 * attach a listener and remember the view here. unbind() reverses this and may be called only
 * once. The target and the remembered views are the state both phases share.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class InteractionLinearLayout_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); null afterwards marks the binding as cleared.
     */
    private InteractionLinearLayout target;

    /**
     * Only views that carry a listener are kept here, one field per listener to remove in
     * unbind().
     */
    private View gameView;
    private View recordView;
    private View pkView;
    private View giftView;
    private View shareView;
    private View missionView;
    private View messageView;
    private View moreView;
    private View roomInputView;
    private View closeView;

    /**
     * Uses the target as both owner and search root, which requires InteractionLinearLayout to be
     * a View.
     */
    public InteractionLinearLayout_ViewBinding(InteractionLinearLayout target) {
        this(target, target);
    }

    /**
     * Any required id missing under source, or present with the wrong class, makes Utils throw
     * IllegalStateException with the quoted description. Construction then stops part-way, leaving
     * some target fields set and others not.
     */
    public InteractionLinearLayout_ViewBinding(final InteractionLinearLayout target, View source) {
        this.target = target;

        // One local reused for each find, cast, remember and listen sequence.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_live_room_game, "field 'mLiveRoomGame' and method 'onClickButtonListener'");
        target.mLiveRoomGame = Utils.castView(view, R.id.iv_live_room_game, "field 'mLiveRoomGame'", ImageView.class);
        gameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // The record button takes an OnTouchListener instead of a debounced click listener, so its
        // handler sees every touch event, not one debounced click.
        view = Utils.findRequiredView(source, R.id.iv_live_room_record, "field 'mRecordButton' and method 'onTouchButtonListener'");
        target.mRecordButton = Utils.castView(view, R.id.iv_live_room_record, "field 'mRecordButton'", ImageView.class);
        recordView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Returning the handler's result lets the target decide per event whether the view
                // consumes it.
                return target.onTouchButtonListener(p0,p1);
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
        // Here the gift view is cast to FrameLayout, so the layout must supply a FrameLayout (or
        // subclass) at iv_live_room_gift or castView throws.
        target.mLiveRoomGift = Utils.castView(view, R.id.iv_live_room_gift, "field 'mLiveRoomGift'", FrameLayout.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // mGiftYl is looked up and cast in one call; it has no listener, so nothing is held for it
        // here.
        target.mGiftYl = Utils.findRequiredViewAsType(source, R.id.img_gfit_yl, "field 'mGiftYl'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_live_room_share, "field 'mLiveRoomShare' and method 'onClickButtonListener'");
        target.mLiveRoomShare = Utils.castView(view, R.id.iv_live_room_share, "field 'mLiveRoomShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.iv_live_room_input, "field 'roomInput' and method 'onClickButtonListener'");
        // Stored without a cast, so this field accepts whatever View the layout places at
        // iv_live_room_input.
        target.roomInput = view;
        roomInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonListener(p0);
            }
        });
        // Bound for its click only; no target field exists for it, so only closeView lets unbind()
        // detach the listener.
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
     * Clears the target's fields first, then detaches listeners, leaving nothing that points from
     * the views back to the target.
     */
    @Override
    public void unbind() {
        InteractionLinearLayout target = this.target;
        // Guards against double unbind. The held views below are null after the first call, so
        // proceeding would throw a less clear NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulls every field the constructor assigned on the target, so the target drops its
        // references to the views.
        target.mLiveRoomGame = null;
        target.mRecordButton = null;
        target.mShowPKButton = null;
        target.mLiveRoomGift = null;
        target.mGiftYl = null;
        target.mLiveRoomShare = null;
        target.flMission = null;
        target.mMissionBtn = null;
        target.mMessageBtn = null;
        target.mFlMoreTool = null;
        target.mLiveRoomMore = null;
        target.tvLiveTaskTips = null;
        target.mUnreadTips = null;
        target.roomInput = null;
        // Each listener captured the constructor's target parameter; nulling it is what stops
        // these views from calling into the target after unbind.
        gameView.setOnClickListener(null);
        gameView = null;
        // Cleared with setOnTouchListener because that is the only listener the record view
        // received.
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
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
