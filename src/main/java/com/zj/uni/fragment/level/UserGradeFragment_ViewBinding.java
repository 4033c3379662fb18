/*
 * Binds UserGradeFragment's views from the inflated layout and releases them again. The
 * constructor looks up each required view by ID in source and stores it in the fragment's
 * package-visible field. unbind sets those fields back to null. The two progress bars are left to
 * the fragment's own onViewCreated.
 */
package com.zj.uni.fragment.level;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class UserGradeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment until unbind. A null value means the bindings have already been cleared.
     */
    private UserGradeFragment target;

    public UserGradeFragment_ViewBinding(UserGradeFragment target, View source) {
        // The base class binds its own fields before this class binds the subclass fields.
        super(target, source);
        this.target = target;

        // Butter Knife's findRequired helpers throw if the ID is missing or the view has another
        // type. The quoted description is used in that error message.
        target.my_grade_icon_img = Utils.findRequiredViewAsType(source, R.id.my_grade_icon_img, "field 'my_grade_icon_img'", RoundImageView.class);
        target.myGradeTv = Utils.findRequiredViewAsType(source, R.id.my_grade_tv, "field 'myGradeTv'", TextView.class);
        target.myGradeNextTv = Utils.findRequiredViewAsType(source, R.id.my_grade_next_tv, "field 'myGradeNextTv'", TextView.class);
        // The three layer containers are bound as plain View because the fragment only toggles
        // their visibility.
        target.mSendGiftLayer = Utils.findRequiredView(source, R.id.ll_send_gift, "field 'mSendGiftLayer'");
        target.mSendTitle = Utils.findRequiredViewAsType(source, R.id.id_send_gift_title, "field 'mSendTitle'", TextView.class);
        target.mSendMsg = Utils.findRequiredViewAsType(source, R.id.id_send_gift_msg, "field 'mSendMsg'", TextView.class);
        target.mSendDAnmuLayer = Utils.findRequiredView(source, R.id.ll_send_danmu, "field 'mSendDAnmuLayer'");
        target.mSendDanmuTitle = Utils.findRequiredViewAsType(source, R.id.id_send_damu_title, "field 'mSendDanmuTitle'", TextView.class);
        target.mSendDanmumsg = Utils.findRequiredViewAsType(source, R.id.id_send_damu_msg, "field 'mSendDanmumsg'", TextView.class);
        target.mReceiveGiftLayer = Utils.findRequiredView(source, R.id.ll_receive_gift_ly, "field 'mReceiveGiftLayer'");
        target.mReceiveGiftTitle = Utils.findRequiredViewAsType(source, R.id.id_receive_gift_title, "field 'mReceiveGiftTitle'", TextView.class);
        target.mReceiveGiftmsg = Utils.findRequiredViewAsType(source, R.id.id_receive_gift_msg, "field 'mReceiveGiftmsg'", TextView.class);
        target.mHintTitle = Utils.findRequiredViewAsType(source, R.id.id_hint_title, "field 'mHintTitle'", TextView.class);
        target.mHintMsg1 = Utils.findRequiredViewAsType(source, R.id.id_hint_msg1, "field 'mHintMsg1'", TextView.class);
        target.mHintMsg2 = Utils.findRequiredViewAsType(source, R.id.id_hint_msg2, "field 'mHintMsg2'", TextView.class);
        target.mHintMsg3 = Utils.findRequiredViewAsType(source, R.id.id_hint_msg3, "field 'mHintMsg3'", TextView.class);
        target.tv_tvtv = Utils.findRequiredViewAsType(source, R.id.tv_tvtv, "field 'tv_tvtv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserGradeFragment target = this.target;
        // A second unbind fails here instead of writing nulls into a fragment that is already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind call hit the check above.
        this.target = null;

        target.my_grade_icon_img = null;
        target.myGradeTv = null;
        target.myGradeNextTv = null;
        target.mSendGiftLayer = null;
        target.mSendTitle = null;
        target.mSendMsg = null;
        target.mSendDAnmuLayer = null;
        target.mSendDanmuTitle = null;
        target.mSendDanmumsg = null;
        target.mReceiveGiftLayer = null;
        target.mReceiveGiftTitle = null;
        target.mReceiveGiftmsg = null;
        target.mHintTitle = null;
        target.mHintMsg1 = null;
        target.mHintMsg2 = null;
        target.mHintMsg3 = null;
        target.tv_tvtv = null;

        // Base bindings are released last, the reverse of the order in the constructor.
        super.unbind();
    }
}
