/*
 * Relays a UnionPay card payment. onCreate starts the UnionPay SDK with the "orderinfo" and "mode"
 * extras from the launching intent. onActivityResult logs the SDK's result code, hands that result
 * back to this activity's caller, and finishes.
 */
package com.zj.uni.fragment.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.support.helper.logFileUtil.LogHelper;

/**
 * 银联支付回调类
 */

public class UPPayActivity extends Activity {


    /**
     * 银行卡支付
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);

        Intent intent= this.getIntent();
        UPPayAssistEx.startPay(this,null,null,intent.getStringExtra("orderinfo"),intent.getStringExtra("mode"));

        }

    /**
     * 支付结果回调，此处是调用它的activity的onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK's resultCode and data are passed through unchanged, so the caller reads the
        // payment outcome in its own onActivityResult.
        this.setResult(resultCode,data);
        LogHelper.savaNomarlLog(MyApplication.getApplication(),"UPPayActivity onActivityResult: "+resultCode);
        finish();
    }


}
