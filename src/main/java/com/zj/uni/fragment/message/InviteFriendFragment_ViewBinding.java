/*
 * Binds the fragment's required views by id into its public fields. It routes invite-button clicks
 * through a debouncing listener to onClickInviteBtn. unbind undoes this: it clears the fields,
 * removes the listener, then lets the base binding clean up. A second call throws.
 */
package com.zj.uni.fragment.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.QuickLocationBar;

public class InviteFriendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private InviteFriendFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View inviteBtnView;

  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of the wrong type, naming the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvContactsCount = Utils.findRequiredViewAsType(source, R.id.tvContactsCount, "field 'tvContactsCount'", TextView.class);
    target.mQuickLocationBar = Utils.findRequiredViewAsType(source, R.id.id_location_bar, "field 'mQuickLocationBar'", QuickLocationBar.class);
    target.mSelectDialog = Utils.findRequiredViewAsType(source, R.id.select_dialog, "field 'mSelectDialog'", TextView.class);
    View view;
    inviteBtnView = Utils.findRequiredView(source, R.id.id_invite_btn, "method 'onClickInviteBtn'");
    view = inviteBtnView;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // opens one composer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteBtn();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the null check and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.tvContactsCount = null;
    target.mQuickLocationBar = null;
    target.mSelectDialog = null;

    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;

    // Runs last, so the base binding cleans up after this class's fields.
    super.unbind();
  }
}
