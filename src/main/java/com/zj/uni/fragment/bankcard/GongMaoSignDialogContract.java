/*
 * Declares the calls in each direction between the signing dialog and its presenter. The presenter
 * requests a code and submits the signing. The view is told when a code was sent and when signing
 * succeeded.
 */
package com.zj.uni.fragment.bankcard;

import com.zj.uni.support.mvp.BaseView;

public class GongMaoSignDialogContract {

    interface View extends BaseView {
        void getGongmaoVerfityCode();
        void signGongmaoSuccess();
    }

    interface Presenter {
        void sendGongmaoVerfityCode(String identityName, String identityCard);
        void signGongmao(String identityName, String identityCard, String captcha);
    }
}
