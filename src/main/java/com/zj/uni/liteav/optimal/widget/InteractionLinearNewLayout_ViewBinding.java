/*
 * Binds the child views of an InteractionLinearNewLayout to its fields. It attaches debounced
 * click listeners to three of them: the message-more text, the mic layout and the head image, all
 * routed to onClickButtonListener. The constructor fills the fields in one pass; unbind() nulls
 * them and detaches the three listeners, and throws if called twice.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.banner.BannerView;
import com.zj.uni.liteav.ui.widget.LiveRoomUserInLayoutNew;

public class InteractionLinearNewLayout_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); unbind() nulls it first and checks it to reject
     * a repeat call.
     */
    private InteractionLinearNewLayout target;
    /**
     * The three views with click listeners, kept only so unbind() can remove those listeners.
     */
    private View tvMessageMoreView;
    private View micLayView;
    private View headImgView;

    /**
     * The target doubles as the search root, so it must be a View that contains these ids.
     */
    public InteractionLinearNewLayout_ViewBinding(InteractionLinearNewLayout target) {
        this(target, target);
    }

    /**
     * Utils throws IllegalStateException, naming the field from the description string, if an id
     * is absent under source or cast to the wrong class.
     */
    public InteractionLinearNewLayout_ViewBinding(final InteractionLinearNewLayout target, View source) {
        this.target = target;

        View view;
        // edgeList and ll_babas stay plain Views with no cast, so any widget with these ids fits.
        target.edgeList = Utils.findRequiredView(source, R.id.edgeList, "field 'edgeList'");
        target.ll_babas = Utils.findRequiredView(source, R.id.ll_babas, "field 'll_babas'");
        target.lvChatList = Utils.findRequiredViewAsType(source, R.id.lvChatList, "field 'lvChatList'", NestedRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_message_more, "field 'tvMessageMore' and method 'onClickButtonListener'");
        target.tvMessageMore = Utils.castView(view, R.id.tv_message_more, "field 'tvMessageMore'", TextView.class);
        this.tvMessageMoreView = view;
        // Debounced so a burst of taps yields one call. The doClick parameter is the clicked view
        // and shadows the local view inside this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonListener(view);
            }
        });
        // Bound with the app's own LiveRoomUserInLayoutNew type, so the layout must use that class
        // or a subclass at this id.
        target.liveRoomUserInLayout3 = Utils.findRequiredViewAsType(source, R.id.liveRoomUserInLayout3, "field 'liveRoomUserInLayout3'", LiveRoomUserInLayoutNew.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.id_banner_view, "field 'mBannerView'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.ll_mic_lay, "field 'llMicLay' and method 'onClickButtonListener'");
        target.llMicLay = Utils.castView(view, R.id.ll_mic_lay, "field 'llMicLay'", RelativeLayout.class);
        this.micLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonListener(view);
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
        this.headImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonListener(view);
            }
        });
        // The field rvLiveRoomTopList is looked up under rv_fastspeak_list. Because the
        // description names the field, a missing id is reported under the field name.
        target.rvLiveRoomTopList = Utils.findRequiredViewAsType(source, R.id.rv_fastspeak_list, "field 'rvLiveRoomTopList'", RecyclerView.class);
    }

    /**
     * Mirrors the constructor: nulls each target field, then detaches the three click listeners.
     */
    @Override
    public void unbind() {
        InteractionLinearNewLayout target = this.target;
        // After the first unbind() the held views are null, so this check is what turns a repeat
        // call into a clear IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edgeList = null;
        target.ll_babas = null;
        target.lvChatList = null;
        target.tvMessageMore = null;
        target.liveRoomUserInLayout3 = null;
        target.mBannerView = null;
        target.llMicLay = null;
        target.tv_types = null;
        target.tv_uni_id = null;
        target.img_mic_bg2 = null;
        target.img_mic_bg = null;
        target.img_head_bg_mic_kuo = null;
        target.img_head_bg_mic_bg = null;
        target.img_haead_img = null;
        target.rvLiveRoomTopList = null;

        // The listeners hold the constructor's target directly, so removing them is what stops
        // these views from calling the unbound target.
        this.tvMessageMoreView.setOnClickListener(null);
        this.tvMessageMoreView = null;
        this.micLayView.setOnClickListener(null);
        this.micLayView = null;
        this.headImgView.setOnClickListener(null);
        this.headImgView = null;
    }
}
