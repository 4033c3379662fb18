/*
 * Recharge screen: it shows the amount passed in the arguments and the diamonds that amount buys,
 * lets the user pick one of three payment channels, and starts that channel's flow. initPay asks
 * PayPresenter for order data. The answer arrives in setWXpayInfo, setALIpayInfo or setYlpayInfo,
 * which launch the WeChat SDK, AliPaywebFragment or UPPayActivity respectively. The UnionPay
 * result comes back through onActivityResult and is sent to the presenter for verification, and
 * verifySuccess shows the verdict. The chosen channel lives in the static PAY_TYPE, which
 * initEventAndData and setClick keep in step with the three check boxes.
 */
package com.zj.uni.fragment.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mic.etoast2.Toast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.data.UnionPayOrderBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.util.DesUtil;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class PayFragment extends MVPBaseFragment<PayContract.View, PayPresenter> implements PayContract.View {

    /**
     * Bound by PayFragment_ViewBinding, which also routes clicks on these layouts to setClick.
     */
    protected LinearLayout pay_wx_ly;
    protected LinearLayout pay_zfb_ly;
    protected LinearLayout pay_UP_ly;

    protected CheckBox pay_wx_cb;
    protected CheckBox pay_zfb_cb;
    protected CheckBox pay_UP_cb;

    protected Button pay_btn;
    protected TextView pay_num_tv;
    protected TextView pay_kubi_tv;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * 1 means WeChat, 2 Alipay and 3 UnionPay, as set by setClick. Because the field is static,
     * every instance shares it, so initEventAndData resets it to 1 to match the check box it
     * ticks.
     */
    private static int PAY_TYPE = 1;
    private static final String PAY_ACCOUNT = "payAccount";

    /**
     * Created in initPay only for the WeChat channel, and later used by setWXpayInfo to send the
     * PayReq, so it stays null until a WeChat payment has been started.
     */
    private IWXAPI api;


    public static PayFragment getInstance(double payAccount) {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(PAY_ACCOUNT, payAccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    private double value;
    /**
     * Always prints two decimals, for display and for the WeChat amount: 6 becomes "6.00". With #
     * before the point, a value below 1 prints without a leading zero: 0.5 becomes ".50".
     */
    DecimalFormat df2 = new DecimalFormat("#.00");

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle(getResources().getString(R.string.pay_view_title));
        toolbar.setNavigationIcon(R.mipmap.ic_back_black);
        // getArguments() is used directly without a null check, so this fragment must be created
        // through getInstance.
        value = getArguments().getDouble(PAY_ACCOUNT);

        pay_num_tv.setText(df2.format(value));
        pay_btn.setText("确认支付 ¥" + df2.format(value));

        // Allows up to eleven fraction digits and drops trailing zeros, so whole results print as
        // integers.
        DecimalFormat decimalFormat=new DecimalFormat("###################.###########");

        // Diamonds are the amount times 100: an amount of 6.0 gives 600.0, shown as "600", and
        // 0.125 gives "12.5".
        pay_kubi_tv.setText("充值" + decimalFormat.format(value * 100) + "钻石");
        // CustomClickListener tells a single tap, which starts payment, apart from a fast repeat
        // tap, which only shows a toast.
        pay_btn.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View view) {
                initPay();
            }

            @Override
            protected void onFastClick(View view) {
                PromptUtils.getInstance().showShortToast(MyApplication.getApplication().getString(R.string.fast_refresh));
            }
        });

        pay_wx_cb.setChecked(true);
        pay_zfb_cb.setChecked(false);
        pay_UP_cb.setChecked(false);
        PAY_TYPE = 1;
    }


    /**
     * Keeps exactly one check box ticked and PAY_TYPE matching it. The three layouts reach this
     * method through PayFragment_ViewBinding.
     */
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.pay_wx_ly:
                pay_wx_cb.setChecked(true);
                pay_zfb_cb.setChecked(false);
                pay_UP_cb.setChecked(false);
                PAY_TYPE = 1;
                break;
            case R.id.pay_zfb_ly:
                pay_wx_cb.setChecked(false);
                pay_zfb_cb.setChecked(true);
                pay_UP_cb.setChecked(false);
                PAY_TYPE = 2;
                break;
            case R.id.pay_UP_ly:
                pay_UP_cb.setChecked(true);
                pay_wx_cb.setChecked(false);
                pay_zfb_cb.setChecked(false);
                PAY_TYPE = 3;
                break;

        }
    }

    /**
     * Dispatches on PAY_TYPE. For WeChat, it checks that the app is installed before any order
     * request. For Alipay, it refuses with a dialog that closes the screen when the keyConfig
     * Alipay settings are empty. For UnionPay, it shows a progress dialog that
     * doStartUnionPayPlugin hides later.
     */
    private void initPay() {
        if (PAY_TYPE == 1) {
            api = WXAPIFactory.createWXAPI(getActivity(), keyConfig.WEIXIN_ID);
            if (!api.isWXAppInstalled()) {
                PromptUtils.getInstance().showShortToast("请您先安装微信客户端！");
                return;
            }
            wxpay();
        } else if (PAY_TYPE == 2) {
            if (TextUtils.isEmpty(keyConfig.ALIPAY_APPID)
                    || (TextUtils.isEmpty(keyConfig.RSA2_PRIVATE))) {
                new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        pop();
                    }
                }).show();
                return;
            }

            alipay();
        } else if (PAY_TYPE == 3) {
            showProgressDialog();
            // value + "" uses Double.toString, so an amount of 6 is sent as "6.0", while the
            // WeChat request gets "6.00" from df2.
            presenter.getYlpayInfo("unionpayApp", value + "");
        }

    }


    /**
     * 请求支付宝订单信息
     */

    private void alipay() {
        // The amount uses the same Double.toString format as the UnionPay request, for example
        // "6.0".
        presenter.getALIpayInfo("ali", value + "");
    }

    /**
     * 微信支付
     */
    private void wxpay() {
        // The button stays disabled until setWXpayInfo answers, which blocks a second order
        // request in the meantime.
        pay_btn.setEnabled(false);
        Toast.makeText(getActivity(), "获取订单中...", 2000).show();
        presenter.getWXpayInfo("webchat", df2.format(value));
    }

    @Override
    public void setWXpayInfo(String wXpayInfo) {
        try {
            // The button is re-enabled first, so it recovers on every outcome below, parse errors
            // included.
            pay_btn.setEnabled(true);
            if (wXpayInfo != null && wXpayInfo.length() > 0) {
                // The payload is DES-decrypted with a keyConfig key before parsing. A decryption
                // or JSON failure lands in the catch and is shown as a toast.
                JSONObject json = new JSONObject(DesUtil.decrypt(wXpayInfo, keyConfig.WEIXIN_APISECKET));
                // A retcode field marks an error reply that carries retmsg. Without it, the object
                // holds the fields needed for a WeChat PayReq.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "androidx.fragment.app data";
                    // Uses the api created in initPay, so this step depends on the order request
                    // having started from initPay.
                    api.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(getActivity(), "返回错误" + json.getString("retmsg"), 2000).show();
                }

            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(getActivity(), "服务器请求错误", 2000).show();

            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(getActivity(), "异常：" + e.getMessage(), 2000).show();
        }
    }

    @Override
    public void setALIpayInfo(String aLIpayInfo) {
        // Opens the web payment page with the presenter's string as its URL. AliPaywebFragment
        // chooses how to handle it by what that string contains.
        start(AliPaywebFragment.getInstance(aLIpayInfo));
    }

    @Override
    public void setYlpayInfo(UnionPayOrderBean unionPayOrderBean) {
        // Mode "00" selects the production flow, according to the comment on
        // doStartUnionPayPlugin.
        doStartUnionPayPlugin(unionPayOrderBean.getTn(), "00");
    }

    /**
     * 订单结果回调
     *
     * @param status
     */
    @Override
    public void verifySuccess(String status) {
        String s = "";
        // Only the exact string "success" counts as success; null or any other status shows the
        // failure message.
        if ("success".equals(status)) {
            s = "支付成功！";
        } else {
            s = "支付失败！";
        }
        CenterTipDialog.getDefault().showTipDialog(_mActivity, "", s, "", "确认", null);
    }

    /**
     * @param mode 00:正式环境的支付流程;01:测试环境支付流程;
     */
    private void doStartUnionPayPlugin(String data, String mode) {
        // An empty or null transaction number starts nothing.
        if (!TextUtils.isEmpty(data)) {
            Intent intent = new Intent(getActivity(), UPPayActivity.class);
            intent.putExtra("orderinfo", data);
            intent.putExtra("mode", mode);
            // onActivityResult matches request code 888 to recognise the result of this activity.
            startActivityForResult(intent, 888);
            hideProgressDialog();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888) {
            // A null result Intent, for example when the activity closes without setting one, is
            // ignored.
            if (data == null) {
                return;
            }
            // pay_result is compared case-insensitively with success, fail and cancel; any other
            // value does nothing.
            String str = data.getExtras().getString("pay_result");
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "PayFragment onActivityResult: str: " + str);
            if (str.equalsIgnoreCase("success")) {
                // When result_data is present, its data and sign fields go to the presenter for
                // verification. Without it, the verification request is sent with empty strings.
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        presenter.verifyYlPayResult(dataOrg, sign, "00");
                    } catch (JSONException e) {
                    }
                } else {
                    presenter.verifyYlPayResult("", "", "00");
                }
            } else if (str.equalsIgnoreCase("fail")) {
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "", "支付失败！", "", "确认", null);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "PayFragment onActivityResult: fail: " + "支付失败！");
            } else if (str.equalsIgnoreCase("cancel")) {
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "", "用户取消了支付", "", "确认", null);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "PayFragment onActivityResult: fail: " + "用户取消了支付");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
