package com.zj.uni.fragment.me.sign;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class DailySignFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DailySignFragment target;

  public DailySignFragment_ViewBinding(DailySignFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_sign, "field 'recyclerView'", RecyclerView.class);
    target.tvGoSing = Utils.findRequiredViewAsType(source, R.id.tv_go_sing, "field 'tvGoSing'", TextView.class);
  }

  @Override
  public void unbind() {
    DailySignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDays = null;
    target.tvTime = null;
    target.tvRule = null;
    target.recyclerView = null;
    target.tvGoSing = null;

    super.unbind();
  }
}
