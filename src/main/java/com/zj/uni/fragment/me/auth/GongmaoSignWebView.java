package com.zj.uni.fragment.me.auth;

import com.zj.uni.fragment.WebViewFragment;

/**
 * 工猫电子签约页：参数同 WebViewFragment（标题、签约地址）。
 */
public class GongmaoSignWebView extends WebViewFragment {
}
