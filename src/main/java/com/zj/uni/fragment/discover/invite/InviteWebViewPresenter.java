/*
 * Fetches the invite page's data through three network calls and pushes each result to the
 * attached view: the share list, the invite totals and the user's asset record. Every request goes
 * through the same scheduler transformer bound to the view. Each callback touches the view only on
 * success, and failures fall back to BaseObserver's default handling.
 */
package com.zj.uni.fragment.discover.invite;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.InviteDataBean;
import com.zj.uni.support.data.InviteLinkListBean;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.result.InviteLinkListResult;

public class InviteWebViewPresenter extends ListBasePresenterImpl<InviteWebViewContract.View, InviteLinkListBean>
        implements InviteWebViewContract.Presenter {

    /**
     * 获取分享列表
     */
    @Override
    public void getShareItems() {

        // The list is forwarded only when both the result and its data list are non-null, so a
        // missing response leaves the view's previous items untouched.
        DefaultRetrofitAPI.api().getInviteList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<InviteLinkListResult>() {
                    @Override
                    public void onSuccess(InviteLinkListResult data) {
                        if (data != null && data.getDataList() != null) {
                            view.setShareItems(data.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                    }
                });
    }

    /**
     * 获取邀请信息
     */
    @Override
    public void getInviteInfo() {
        // Passes the fixed arguments 1 and 20. Only the totals read from getData() reach the view;
        // the data list is merely checked for null.
        DefaultRetrofitAPI.api().getInviteTotalData(1, 20)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataPageListResult<InviteDataBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<InviteDataBean> data) {
                        if (data != null && data.getDataList() != null) {
                            try {
                                // Any exception while reading the totals, such as getData()
                                // returning null, becomes view.error() instead of escaping the
                                // callback.
                                view.setInviteInfo(data.getData().getTotalInvite(), data.getData().getStarLightTotal());
                            } catch (Exception e) {
                                view.error();
                            }
                        }
                    }

                });
    }

    @Override
    public void queryUserAsset() {
        DefaultRetrofitAPI.api().getAssetQuery()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AssetQueryResult>() {
                    @Override
                    public void onSuccess(AssetQueryResult bean) {
                        // Skips the update when no view is attached.
                        if (view != null)
                            view.setUserAsset(bean.getData());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                    }
                });
    }
}
