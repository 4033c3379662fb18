/*
 * Supplies one full-width row to a vlayout DelegateAdapter that holds a BannerView carousel.
 * setBannerData copies the list and triggers a rebind. onBindViewHolder then passes the data to
 * the banner and starts scrolling, or hides the banner when neither the adapter nor the banner has
 * any data. The banner view is cached from the last bind so callers can reach it through the
 * getter.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.banner.BannerView;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的adapter
 */
public class RecommondBannerAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * Set on each bind from the inflated row; null until the row has been bound at least once.
     */
    private BannerView mBannerView;
    /**
     * Owned by the adapter; setBannerData copies into it rather than keeping the caller's list.
     */
    private List<BannerBean> bannerData = new ArrayList<>();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 可以返回单独定义的LayoutHelper类
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_banner, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //设置轮播图集合
        mBannerView = (BannerView) holder.getView(R.id.id_banner_view);
        // Each bind with data calls setSource and startScroll again, including rebinds after
        // notifyDataSetChanged.
        if (bannerData != null && !bannerData.isEmpty()) {
            mBannerView.setSource(bannerData).startScroll();
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            // With no adapter data, a banner that already holds earlier data stays visible with
            // that data; it is hidden only when it has none.
            if (mBannerView.getDatas() == null) {
                mBannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no banner data, so the row exists and can hide itself.
        return 1;
    }

    public BannerView getmBannerView() {
        return mBannerView;
    }

    public void setmBannerView(BannerView mBannerView) {
        this.mBannerView = mBannerView;
    }

    public List<BannerBean> getBannerData() {
        return bannerData;
    }

    /**
     * Clears and copies, so later changes to the caller's list do not affect the banner. A null
     * argument throws from addAll after the clear has already emptied the list.
     */
    public void setBannerData(List<BannerBean> bannerData) {
        this.bannerData.clear();
        this.bannerData.addAll(bannerData);
        notifyDataSetChanged();

    }
}
