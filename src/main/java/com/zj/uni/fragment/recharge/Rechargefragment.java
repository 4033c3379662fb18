/*
 * Runs the recharge screen: the user picks a preset amount from a grid or types one, agrees to the
 * terms, and chooses WeChat Pay or Alipay. The presenter then fetches an order, and this class
 * hands it to the WeChat SDK or to AliPaywebFragment. The field account holds the amount in yuan
 * and is written by the grid click, the default selection, the text watcher and the payment
 * methods. PAY_TYPE picks the payment branch, and the api created in initPay is reused when the
 * WeChat order arrives. Balance refreshes go through presenter.getkubi to setkubi, which also
 * picks TYPE_DUI for the exchange button.
 */
package com.zj.uni.fragment.recharge;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.mic.etoast2.Toast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.fragment.pay.AliPaywebFragment;
import com.zj.uni.fragment.pay.PayListFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.im.entity.IM102UserAssets;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DesUtil;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class Rechargefragment extends MVPBaseFragment<RechargeContract.View, RechargePresenter> implements RechargeContract.View {

    @BindView(R.id.recharge_gv)
    GridView recharge_gv;
    @BindView(R.id.recharge_sure_cb)
    CheckBox recharge_sure_cb;
    @BindView(R.id.recharge_contact_tv)
    TextView recharge_contact_tv;
    @BindView(R.id.recharge_bottom_tv)
    TextView recharge_bottom_tv;
    @BindView(R.id.recharge_toolbar)
    Toolbar recharge_toolbar;
    @BindView(R.id.recharge_title_detail_bt)
    TextView recharge_title_detail_bt;      //充值明细

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.kubi_tv)
    TextView rechargeKubiTv;            //钻石余额

    @BindView(R.id.recharge_input_et)
    EditText recharge_input_et;

    @BindView(R.id.root_ly)
    LinearLayout recharge_root_ry;

    @BindView(R.id.id_location_btn)
    TextView id_location_btn;

    @BindView(R.id.recharge_bottom_tv1)
    TextView recharge_bottom_tv1;
    @BindView(R.id.recharge_bottom_tv2)
    TextView recharge_bottom_tv2;





    /**
     * Replaced by every initrecycle call, so a selection set on an earlier instance is lost once
     * the grid is rebuilt.
     */
    private RechargeAdapter adapter;

    //定义充值金额
    private double account = 0;
    /**
     * Formats the WeChat amount with exactly two decimals, e.g. 6 becomes "6.00" and 12.3 becomes
     * "12.30".
     */
    DecimalFormat df2 = new DecimalFormat("#.00");
    /**
     * Passed to ExchangeFragmentContainer by the exchange button; setkubi sets it to 1, 2 or 3,
     * whichever balance is largest.
     */
    private int  TYPE_DUI=1;//判断兑换 是那个备份金

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initEventAndData(Bundle saveInstanceState) {
        initToolbar();
        // Focus and cursor are turned on only when the field is touched; returning false lets the
        // EditText still handle the touch itself.
        recharge_input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recharge_input_et.setFocusableInTouchMode(true);
                recharge_input_et.setCursorVisible(true);
                return false;
            }
        });
        recharge_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a grid item clears any typed amount, so account is taken from the item
                // and the diamond preview is hidden.
                adapter.setSeclection((int)id);
                RechargeItemBean bean = (RechargeItemBean) adapter.getItem((int) id);
                adapter.notifyDataSetChanged();
                //点击item选择充值金额
                account = bean.getMoney();
                recharge_input_et.setText("");
                tv_count.setText("");
                tv_count.setVisibility(View.GONE);
            }
        });

        // initrecycle must run before the default selection, because adapter is null until it
        // builds one. Item 0 makes the starting amount 6 yuan.
        initrecycle();
        adapter.setSeclection(0);
        adapter.notifyDataSetChanged();
        //默认选中第一项充值金额
        RechargeItemBean bean = (RechargeItemBean) adapter.getItem(0);
        account = bean.getMoney();

        recharge_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //保留两位小数
                if (s.toString().contains(".")) {
                    // Trims to two decimals: for "12.345" the dot is at index 2 and 6-1-2=3>2, so
                    // the text is cut to subSequence(0,5), giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        recharge_input_et.setText(s);
                        recharge_input_et.setSelection(recharge_input_et.getText().length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    recharge_input_et.setText(s);
                    recharge_input_et.setSelection(2);
                }

                // A leading zero may only be followed by a dot. For "05" the second character is
                // not ".", so the text is reset to "0" and the rest of the handler is skipped.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        recharge_input_et.setText(s.subSequence(0, 1));
                        recharge_input_et.setSelection(1);
                        return;
                    }
                }

                // Any non-empty input rebuilds the grid with a new adapter, so the preset
                // highlight goes away while a custom amount is typed.
                if (s.toString().trim().substring(0).length() > 0){
                    initrecycle();
                }
                String s2 = s.toString();
                if (s2.isEmpty()){
                    tv_count.setText("");
                    tv_count.setVisibility(View.GONE);
                }else{
                    tv_count.setVisibility(View.VISIBLE);
                    // Preview at 100 diamonds per yuan, rounded: "12.5" shows 1250 diamonds. This
                    // matches the presets, e.g. 6 yuan for 600.
                    tv_count.setText("元/"+Math.round(Double.valueOf(s2)*100)+"钻石");
                }

                if (!TextUtils.isEmpty(s2)){
                    double money = Double.valueOf(s2);
                    // Amounts above 10000 yuan are clamped to "10000", and the preview is fixed at
                    // 10000×100 = 1000000 diamonds.
                    if (money>10000){
                        recharge_input_et.setText("10000");
                        recharge_input_et.setSelection(recharge_input_et.getText().length());
                        tv_count.setText("元/1000000钻石");
                    }
                }else{
                    // When deleting empties the field (before > 0) and no grid item is selected,
                    // item 0 is selected again and account goes back to its price, 6.
                    if (before > 0 && adapter.getSelect()<=0){
                        adapter.setSeclection(0);
                        RechargeItemBean bean = (RechargeItemBean) adapter.getItem(0);
                        adapter.notifyDataSetChanged();
                        //恢复默认选中的充值金额
                        account = bean.getMoney();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.getkubi();

        // The span offsets are hard-coded character ranges of the text below, alternating grey and
        // blue. Editing the text means recomputing them, or the colours land on the wrong
        // characters.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("*遇到问题？请联系客服000-12345678或关注公众号“Uni有你”   请所有用户在官方渠道进行充值，谨防上当受骗（未成年用户 进行充值必须得到家长或其他监护人的同意）");
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFF")), 11, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFF")), 30, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), 35, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        recharge_bottom_tv.setText(ssb);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initToolbar() {
        // The back listener is only installed from Lollipop on, so on older versions the toolbar
        // navigation does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recharge_toolbar.setNavigationOnClickListener(view -> onNavigationClick());
        }
    }


    private void initrecycle() {

        // The two arrays pair by index: money holds the diamonds and zhifu the price in yuan, at a
        // fixed 100:1 ratio. Both must keep six entries to match the loop bound.
        ArrayList<RechargeItemBean> list = new ArrayList<>();
        int[] money={600, 3000,  10000, 59800, 159800, 298000};
        double[] zhifu={6, 30, 100, 598, 1598, 2980};
        for (int i = 0; i < 6; i++) {
            RechargeItemBean item = new RechargeItemBean();
            item.setKubinum(money[i]);
            item.setMoney(zhifu[i]);
            item.setIschecked(false);
            list.add(item);
        }

        adapter = new RechargeAdapter(getActivity(), list);
        recharge_gv.setAdapter(adapter);

    }


    @OnClick({R.id.ll_wx,R.id.ll_zhifubao,R.id.recharge_contact_tv,R.id.recharge_title_detail_bt,R.id.call_admin,R.id.recharge_bottom_tv1,R.id.recharge_bottom_tv2,R.id.id_location_btn})
    public void meClick(View view) {
        // The payment buttons set PAY_TYPE before calling initPay, which branches on it. The copy
        // buttons copy the hotline number or account name to the clipboard and only toast if the
        // clipboard service is available.
        switch (view.getId()) {
            case R.id.id_location_btn:{
                //去兑换
                RouterFragmentActivity.start(_mActivity, true, ExchangeFragmentContainer.class,
                        new Object[]{TYPE_DUI});
                break;
            }
            case R.id.ll_wx:                //微信
                PAY_TYPE = 1;
                initPay();
                break;
            case R.id.ll_zhifubao:          //支付宝
                PAY_TYPE = 2;
                initPay();
                break;
            case R.id.recharge_contact_tv:  // 协议
                UMengConfig.onEvent("Uni_4010018");
                start(WebViewFragment.newInstance("充值协议",
                        String.format("%suserRecharge.html", APIConfig.getAgreementHost())));
                break;
            case R.id.recharge_title_detail_bt:     //充值明细
                UMengConfig.onEvent("Uni_4010019");
                start(PayListFragment.getInstance());
                break;
            case R.id.call_admin:       //呼叫客服
                RouterFragmentActivity.start(getContext(), ChatListFragment.class, -2L, "在线客服");
                break;
            case R.id.recharge_bottom_tv1:  //复制
                ClipboardManager copy = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (copy != null) {
                    copy.setPrimaryClip(ClipData.newPlainText("text", "000-12345678"));
                    PromptUtils.getInstance().showLongToast("000-12345678已经复制到粘贴板");
                }
                break;
            case R.id.recharge_bottom_tv2:  //复制
                ClipboardManager copy1 = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (copy1 != null) {
                    copy1.setPrimaryClip(ClipData.newPlainText("text", "Uni有你"));
                    PromptUtils.getInstance().showLongToast("Uni有你已经复制到粘贴板");
                }
                break;
        }
    }

    /**
     * A typed amount overrides the grid choice. The order stops with a toast if the amount is zero
     * or less, or if the agreement box is unchecked; only then does it reach initPay.
     */
    private void checkpay() {
        //检查数据
        if (!TextUtils.isEmpty(recharge_input_et.getText().toString())){
            account = Double.valueOf(recharge_input_et.getText().toString());
        }


        if (account <= 0.0) {
            PromptUtils.getInstance().showShortToast("充值金额不能为0");
            return;
        }
        if (!recharge_sure_cb.isChecked()) {
            PromptUtils.getInstance().showShortToast("请先同意《用户提现协议》");
            return;
        }

        initPay();
    }

    ///////////以上针对账户输入框和checkbox对点选取钱数与协议支付
    private int PAY_TYPE;
    private IWXAPI api;

    //根据支付方式发起支付
    private void initPay() {
        UMengConfig.onEvent("Uni_4010017");
        if (PAY_TYPE == 1) {
            api = WXAPIFactory.createWXAPI(getActivity(), keyConfig.WEIXIN_ID);
            //检测是否安装了微信
            if (!api.isWXAppInstalled()) {
                PromptUtils.getInstance().showShortToast("请您先安装微信客户端！");
                return;
            }
            wxpay();
        } else if (PAY_TYPE == 2) {
            if (TextUtils.isEmpty(keyConfig.ALIPAY_APPID) || TextUtils.isEmpty(keyConfig.RSA2_PRIVATE)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("警告")
                        .setMessage("需要配置APPID | RSA_PRIVATE")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
            } else {
                alipay();
            }
        }
    }

    /**
     * 支付宝
     */
    private void alipay() {
        // The typed text, if any, replaces account again before the request. Alipay gets the plain
        // double as a string, e.g. "6.0", while WeChat gets the two-decimal form.
        if (!TextUtils.isEmpty(recharge_input_et.getText().toString())){
            account = Double.valueOf(recharge_input_et.getText().toString());
        }
        presenter.getALIpayInfo("ali", "" + account);
    }

    /**
     * 微信支付
     */
    private void wxpay() {
        Toast.makeText(getActivity(), "获取订单中...", 2000).show();
        if (!TextUtils.isEmpty(recharge_input_et.getText().toString())){
            account = Double.valueOf(recharge_input_et.getText().toString());
        }
        presenter.getWXpayInfo("webchat", df2.format(account));
    }

    @Override
    public void setWXpayInfo(String str) {
        // The server reply is decrypted with DesUtil using keyConfig.WEIXIN_APISECKET, then parsed
        // as JSON. A "retcode" key means an error, whose retmsg is shown. Otherwise the fields
        // fill a PayReq that is sent through api. Empty replies, decrypt failures and missing JSON
        // keys all end in a toast instead of a payment.
        try {
            //解析服务器返回的微信签名订单信息
            if (str != null && str.length() > 0) {
                Log.e("get server pay params:", str);

                JSONObject json = new JSONObject(DesUtil.decrypt(str, keyConfig.WEIXIN_APISECKET));
                if (json.has("retcode")) {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(getActivity(), "返回错误" + json.getString("retmsg"), 2000).show();
                } else {
                    PayReq req = new PayReq();

                    //应用号
                    req.appId = json.getString("appid");

                    //商户号
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");

                    req.extData = "androidx.fragment.app data";

                    //随机编码
                    req.nonceStr = json.getString("noncestr");

                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");

                    api.sendReq(req);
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
    public void setALIpayInfo(String ad) {
        // The Alipay order string is not parsed here; it is passed straight to AliPaywebFragment.
        start(AliPaywebFragment.getInstance(ad));
    }

    @Override
    public void setkubi(AssetQueryBean bean) {
        // The diamond balance is shown and also written into the cached UserInfo, so other screens
        // that read Cache see the new value.
        rechargeKubiTv.setText(bean.getKucoin()+"");

        UserInfo userInfo = Cache.getUserInfo();
        userInfo.setUniZuanshi(bean.getKucoin());
        Cache.addUserInfo(userInfo);

        //计算哪个余额备份金最多
        double lizi = bean.getAnchorStarlight();
        double juzi = bean.getGroupStarlight();
        double tangzi = bean.getInviteStarlight();


        // Picks the largest of the three balances. Ties fall through to 2 or 3: for lizi 10, juzi
        // 4, tangzi 10, lizi is not greater than tangzi, so TYPE_DUI becomes 2. For lizi 5, juzi
        // 5, tangzi 1, the else branch gives 3.
        if (lizi>juzi){
            if (lizi>tangzi){//栗子
                TYPE_DUI=1;
            }else{
                TYPE_DUI=2;
            }
        }else{
            //第一种可能：juzi  tangzi
            if (juzi>tangzi){
                TYPE_DUI=3;
            }else {
                TYPE_DUI = 2;
            }
        }
    }

    @Subscribe
    public void onEvent(IM102UserAssets event) {
        // An asset push with non-zero data triggers a fresh balance query instead of reading the
        // amount from the event.
        if (event != null && event.getData() != 0) {
            presenter.getkubi();
        }
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call directly without the dialer, so the app needs the CALL_PHONE
        // permission or startActivity throws.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNum));
        //启动
        startActivity(phoneIntent);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Redone on every show, so keyboard resize mode keeps the amount field visible above the
        // soft keyboard. The balance is also fetched again each time the screen returns, for
        // example after a payment screen.
        mImmersionBar = ImmersionBar.with(_mActivity);
        mImmersionBar
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .navigationBarWithKitkatEnable(false)
                .statusBarColorInt(Color.TRANSPARENT)   //顶部的背景颜色
                //状态栏深色字体
                .statusBarDarkFont(true, 0.2f)
                .init();
        presenter.getkubi();

    }
}
