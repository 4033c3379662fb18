/*
 * Binds the seven view fields of AboutUniFragment from the inflated layout for ButterKnife, and
 * clears them again. After the base binding's constructor runs, each id is looked up with
 * findRequiredViewAsType, which fails if the view is missing or of the wrong type. unbind nulls
 * the same fields and then lets the base class clear its own.
 */
package com.zj.uni.fragment.set.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AboutUniFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutUniFragment target;

  public AboutUniFragment_ViewBinding(AboutUniFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mVersionLayout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'mVersionLayout'", RelativeLayout.class);
    target.rlGuifan = Utils.findRequiredViewAsType(source, R.id.rl_guifan, "field 'rlGuifan'", RelativeLayout.class);
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    target.rlYinsi = Utils.findRequiredViewAsType(source, R.id.rl_yinsi, "field 'rlYinsi'", RelativeLayout.class);
    target.rlUploadLog = Utils.findRequiredViewAsType(source, R.id.rl_upload_log, "field 'rlUploadLog'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutUniFragment target = this.target;
    // Clearing target first means a second unbind throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionName = null;
    target.mVersionLayout = null;
    target.rlGuifan = null;
    target.rlService = null;
    target.rlYinsi = null;
    target.rlUploadLog = null;
    target.ivLogo = null;

    super.unbind();
  }
}
