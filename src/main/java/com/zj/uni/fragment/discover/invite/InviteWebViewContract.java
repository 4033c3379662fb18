/*
 * Defines the view and presenter contract for the invite page: the presenter starts three data
 * requests, and the view receives the share items, asset data and invite totals they produce.
 */
package com.zj.uni.fragment.discover.invite;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.InviteLinkListBean;

import java.util.List;

public class InviteWebViewContract {
    public interface View extends ListBaseView {

        void setShareItems(List<InviteLinkListBean> items);

        void setUserAsset(AssetQueryBean data);

        void setInviteInfo(int totalInvite, double starLightTotal);
    }

    public interface Presenter {
        void getShareItems();

        void queryUserAsset();

        void getInviteInfo(); // 获取邀请信息
    }
}
