/*
 * Pairs the guard detail dialog with its presenter: the presenter loads guard tiers, buys a tier
 * for an anchor at a price and fetches user attributes, and reports each outcome back through
 * View.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.BuyGuardResult;
import com.zj.uni.support.result.GetGuardDetailResult;

public class GuardDetailContract {

    interface View extends BaseView {

        void getGuardDetailsSuccess(GetGuardDetailResult result);

        void buyGuardSuccess(BuyGuardResult result);

        void buyGuardFailure(int code, String message);

        void fillUserInfo(UserAttrInfo data);
    }

    public interface Presenter {

        void getGuardDetails();

        void buyGuard(int type, long anchor_id, long price);

        void getUserAttrs();
    }
}
