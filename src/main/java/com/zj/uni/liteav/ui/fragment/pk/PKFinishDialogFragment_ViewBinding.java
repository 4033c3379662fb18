/*
 * Binds the PK result dialog's views into fields of its fragment. The constructor finds each
 * required view by id in the source tree, casts it and stores it on the target. It then wires the
 * button to onClickBtn through a debouncing listener. unbind undoes this by nulling those nine
 * fields and detaching the listener. It works only once per binding, because a second call finds
 * target already null and throws.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class PKFinishDialogFragment_ViewBinding implements Unbinder {
    private PKFinishDialogFragment target;

    /**
     * Holds the button view itself, so unbind can still remove its listener after target.mButton
     * has been nulled.
     */
    private View mButtonView;

    public PKFinishDialogFragment_ViewBinding(final PKFinishDialogFragment target, View source) {
        this.target = target;

        target.mLeftHeadView = Utils.findRequiredViewAsType(source, R.id.iv_winner_head, "field 'mLeftHeadView'", RoundImageView.class);
        target.mLeftTextView = Utils.findRequiredViewAsType(source, R.id.iv_winner_name, "field 'mLeftTextView'", TextView.class);

        target.mRightHeadView = Utils.findRequiredViewAsType(source, R.id.iv_loser_head, "field 'mRightHeadView'", RoundImageView.class);
        target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.iv_loser_name, "field 'mRightTextView'", TextView.class);

        target.mLeftIconTag = Utils.findRequiredViewAsType(source, R.id.iv_left_tag, "field 'mLeftIconTag'", ImageView.class);
        target.mRightIconTag = Utils.findRequiredViewAsType(source, R.id.iv_right_tag, "field 'mRightIconTag'", ImageView.class);
        target.mPkIcon = Utils.findRequiredViewAsType(source, R.id.id_pk_icon_tag, "field 'mPkIcon'", ImageView.class);

        target.mHintText = Utils.findRequiredViewAsType(source, R.id.id_hint_txt, "field 'mHintText'", TextView.class);

        // The view is looked up untyped first because it serves both a field and a click handler.
        // The description string names both, for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_button, "field 'mButton' and method 'onClickBtn'");
        target.mButton = Utils.castView(view, R.id.tv_button, "field 'mButton'", TextView.class);
        mButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has gone through,
        // so a fast double tap calls onClickBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PKFinishDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding counts as spent and a repeat call reaches the
        // exception above.
        this.target = null;

        target.mLeftHeadView = null;
        target.mLeftTextView = null;
        target.mRightHeadView = null;
        target.mRightTextView = null;
        target.mLeftIconTag = null;
        target.mRightIconTag = null;
        target.mPkIcon = null;
        target.mHintText = null;
        target.mButton = null;

        mButtonView.setOnClickListener(null);
        mButtonView = null;
    }
}
