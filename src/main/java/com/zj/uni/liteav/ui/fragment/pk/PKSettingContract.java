/*
 * Pairs the PK settings requests with their view callbacks: each setter ends in its success
 * callback or setFailed, while getPKState has only a success callback.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.GetPKStateResult;

public class PKSettingContract {
    interface View extends BaseView {
        void getPKStateSuccess(GetPKStateResult result);

        void setRandomPKSuccess(Boolean open);

        void setInvitePKSuccess(Boolean open);
        void setFailed();
    }

    interface Presenter {
        void getPKState();

        void setInvitePK(Boolean open);

        void setRandomPK(Boolean open);

    }
}
