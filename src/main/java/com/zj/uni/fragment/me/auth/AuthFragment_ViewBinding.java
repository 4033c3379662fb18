/*
 * Connects AuthFragment's two TextView fields to their layout views and clears them again on
 * unbind.
 */
package com.zj.uni.fragment.me.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AuthFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AuthFragment target;

    public AuthFragment_ViewBinding(AuthFragment target, View source) {
        super(target, source);

        this.target = target;

        // A missing view or one of the wrong type makes findRequiredViewAsType throw, so the
        // layout must contain both ids.
        target.mStartAuthTextView = Utils.findRequiredViewAsType(source, R.id.start_auth_text, "field 'mStartAuthTextView'", TextView.class);
        target.mRulesTextView = Utils.findRequiredViewAsType(source, R.id.rules_text, "field 'mRulesTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthFragment target = this.target;
        // unbind may run only once per binding; a second call throws because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartAuthTextView = null;
        target.mRulesTextView = null;

        super.unbind();
    }
}
