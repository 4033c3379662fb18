package com.zj.uni.liteav.ui.fragment.pk;

/**
 * PK 面板里「规则」打开的规则说明：底部弹出的网页，同 PKRuleDialogFragment
 * （布局、标题栏和规则页都沿用它，绑定也走它的 ViewBinding）。
 */
public class PKRuleNewDialogFragment extends PKRuleDialogFragment {
}
