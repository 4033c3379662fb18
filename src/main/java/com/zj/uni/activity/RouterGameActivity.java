/*
 * Shows a web page under a toolbar. The title and url extras are read once at creation, the
 * toolbar buttons route through onViewClicked, and the web view is destroyed together with the
 * Activity.
 */
package com.zj.uni.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.support.widget.webView.CustomWebView;

/**
 * 游戏网页页：标题栏 + 网页，extras "title"、"url"。左键返回，右键刷新。
 */
public class RouterGameActivity extends BaseActivity {
    ProgressBar prog;
    CustomWebView mWebview;
    ConstraintLayout clWhole;
    ImageView ivToolbarLeft;
    TextView toolbarTitle;
    ImageView toolbarRight;
    TextView toolbarRightTv;
    View vTitleDeliver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_router_game;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        // The progress bar is hidden before loading, and nothing here shows it again.
        prog.setVisibility(View.GONE);
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onViewClicked(View view) {
        // Any other clicked id is ignored.
        if (view.getId() == R.id.iv_toolbar_left) {
            finish();
        } else if (view.getId() == R.id.toolbar_right) {
            mWebview.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when the web view was never set; otherwise it is destroyed before
        // super.onDestroy runs.
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroy();
    }
}
