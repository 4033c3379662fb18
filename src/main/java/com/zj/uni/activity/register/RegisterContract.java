/*
 * Declares the calls the register screen makes to its presenter and the View callbacks the
 * presenter uses to answer. The callbacks mirror the steps: startCountDown after a code is sent,
 * then registerFinish, updateUserBaseInfoSuccess and getUserInfoSuccess along registration, and
 * bindSuccess, resetPasswordSuccess or bandPhhoneFailed for the other flows.
 */
package com.zj.uni.activity.register;

import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.mvp.BaseView;

public class RegisterContract {
    interface Presenter {
        void checkPhone(long phoneNumber, int countryNumber);
        /**
         * RegisterActivity passes operation 1, 3 or 4 for page types 0, 1 and 2.
         */
        void getVerificationCode(long phoneNumber, int operaion, int countryNumber);
        void register(long phoneNumber,String passWord, String Code, int registerChannel, long inviteId, int countryNumber);
        void resetPassWord(long phoneNumber,String passWord, String Code,int countryNumber);
        void updateUserBaseInfo(String headUrl, String nickName, String signature, int gender, long birthday, String area,
                                String school, String company, String tagIds);
        void getRegisterRecommendList();
        void bindMobile(long enMobile, String verifyCode, String passWord, int forceMove,int countryNumber);
        void getUserInfo();
    }

    public interface View extends BaseView {
        void startCountDown();
        void numNoRegist();
        int getPageType();
        void getUserInfoSuccess();
        void setRegisterRecommendList(RegisterRecommendBean result);
        void bandPhhoneFailed(String errMsg);
        void resetPasswordSuccess();
        void hideDialog();
        void bindSuccess();
        void updateUserBaseInfoSuccess();
        void registerFinish();
   }

}
