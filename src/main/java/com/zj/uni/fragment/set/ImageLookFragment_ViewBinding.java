/*
 * Finds the pager, the title text and the "more" icon by id in the source view and assigns them to
 * ImageLookFragment's fields once the base binding has run. unbind nulls those three fields and
 * then calls the base unbind. The first unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.zj.uni.fragment.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class ImageLookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImageLookFragment target;

  public ImageLookFragment_ViewBinding(ImageLookFragment target, View source) {
    super(target, source);

    this.target = target;

    target.bigImgVp = Utils.findRequiredViewAsType(source, R.id.big_img_vp, "field 'bigImgVp'", ViewPager.class);
    target.imglookTitle = Utils.findRequiredViewAsType(source, R.id.imglook_title, "field 'imglookTitle'", TextView.class);
    target.ivPhotoMore = Utils.findRequiredViewAsType(source, R.id.iv_photo_more, "field 'ivPhotoMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageLookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImgVp = null;
    target.imglookTitle = null;
    target.ivPhotoMore = null;

    super.unbind();
  }
}
