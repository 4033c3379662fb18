/*
 * Butter Knife view binding for MsgManageFragment. The constructor finds each of the three
 * switches in the source view, casts it into the fragment's field and routes its clicks through a
 * debouncing listener to incomeClick. unbind reverses this: it clears the fragment fields and
 * detaches the listeners before handing over to the parent binding's unbind.
 */
package com.zj.uni.fragment.set.msgmanage;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class MsgManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private MsgManageFragment target;

  /**
   * The bound views are kept here so unbind can detach their click listeners.
   */
  private View messageSystemView;
  private View messageFollowView;
  private View messageTipView;

  public MsgManageFragment_ViewBinding(final MsgManageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // ends up in that error message.
    view = Utils.findRequiredView(source, R.id.message_system_sw, "field 'message_system_sw' and method 'incomeClick'");
    target.message_system_sw = Utils.castView(view, R.id.message_system_sw, "field 'message_system_sw'", Switch.class);
    messageSystemView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls incomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_follow__sw, "field 'message_follow__sw' and method 'incomeClick'");
    target.message_follow__sw = Utils.castView(view, R.id.message_follow__sw, "field 'message_follow__sw'", Switch.class);
    messageFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tip_sw, "field 'message_tip_sw' and method 'incomeClick'");
    target.message_tip_sw = Utils.castView(view, R.id.message_tip_sw, "field 'message_tip_sw'", Switch.class);
    messageTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgManageFragment target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_system_sw = null;
    target.message_follow__sw = null;
    target.message_tip_sw = null;

    messageSystemView.setOnClickListener(null);
    messageSystemView = null;
    messageFollowView.setOnClickListener(null);
    messageFollowView = null;
    messageTipView.setOnClickListener(null);
    messageTipView = null;

    // The parent unbind runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
