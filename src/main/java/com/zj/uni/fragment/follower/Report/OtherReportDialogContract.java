/*
 * Pairs the report dialog's view callbacks with the presenter call that submits a report for a
 * target id.
 */
package com.zj.uni.fragment.follower.Report;

import com.zj.uni.support.mvp.BaseView;

public class OtherReportDialogContract {
    public interface View extends BaseView {
        void reportSuccess();
        void hideSelf();
    }

    public interface Presenter {
        void userReport(long tagertId,int reportType);
    }
}
