/*
 * Declares the auto-reply screen's two callbacks, fired after the text is saved and after the
 * profile is reloaded, and the two presenter requests that lead to them.
 */
package com.zj.uni.fragment.autoReply;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.StringResultBean;

public class  AutoReplyContract {
    interface View extends BaseView {
     void setAutoReplyTextSuccess(StringResultBean bean);
     void getUseronfoSuccess();
    }

    interface Presenter{

        void setAutoReplyText(String s);
        void getUserInfo();

    }
}
