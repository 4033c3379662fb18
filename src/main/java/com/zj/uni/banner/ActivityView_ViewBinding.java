/*
 * ButterKnife binding for ActivityView. It looks up the card's image and text views by id, and
 * unbind nulls them. A second unbind throws.
 */
package com.zj.uni.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class ActivityView_ViewBinding implements Unbinder {
    private ActivityView target;

    @UiThread
    public ActivityView_ViewBinding(ActivityView target) {
        this(target, target);
    }

    @UiThread
    public ActivityView_ViewBinding(ActivityView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time.
        target.ivActivityImage = Utils.findRequiredViewAsType(source, R.id.iv_activity_image, "field 'ivActivityImage'", ImageView.class);
        target.tvActivityText = Utils.findRequiredViewAsType(source, R.id.tv_activity_text, "field 'tvActivityText'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityView target = this.target;
        // The target is cleared before the fields, so a second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivActivityImage = null;
        target.tvActivityText = null;
    }
}
