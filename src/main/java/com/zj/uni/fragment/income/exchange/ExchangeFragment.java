/*
 * Screen for exchanging one of three star light balances (anchor, invite or group, chosen by
 * exchangeType 1, 2 or 3) for diamond options. The presenter loads the option list together with
 * the user's assets. The fragment shows the selected balance floored to a whole number and passes
 * the unrounded value to the adapter, which disables the rows the balance can't cover. An exchange
 * is sent either by tapping an affordable option or by the exchange button; a successful result is
 * subtracted locally and announced on EventBus. A DuihuanEvent switches the balance type and
 * reloads.
 */
package com.zj.uni.fragment.income.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.DuihuanEvent;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.ChargeCoinBean;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 兑换
 */

public class ExchangeFragment extends MVPBaseListFragment<ExchangeContract.View, ExchangePresenter, ChargeCoinBean> implements ExchangeContract.View {

    /**
     * 1 = anchor, 2 = invite, 3 = group star light. This value sets both the shown balance and the
     * currency code sent with an exchange.
     */
    private int exchangeType = 1;
    private AssetQueryBean mCurrentAsset;
    /**
     * Last tapped row, applied again as the checked item each time the list reloads.
     */
    private int currentPosition = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    /**
     * The type is stored under "nowType" and read back in initEventAndData.
     */
    public static ExchangeFragment newInstance(int nowType) {
        Bundle bundle = new Bundle();
        bundle.putInt("nowType", nowType);
        ExchangeFragment balanceFragment = new ExchangeFragment();
        balanceFragment.setArguments(bundle);
        return balanceFragment;
    }
    @BindView(R.id.tv_yu_e_count)
    TextView tvYuECount;

    /**
     * Removes the EventBus subscription made in initEventAndData before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        //注销监听器
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(DuihuanEvent ev) {
        LogUtils.e("wcgcfg", "ev="+ev.getType());

        // Event types map to exchangeType as 0 to 2, 1 to 1 and 2 to 3. Any other type is ignored
        // and nothing reloads.
        if(ev.getType() == 0){

            exchangeType = 2;
            loadData();
        }else if(ev.getType() == 1){
            exchangeType = 1;
            loadData();
        }else if(ev.getType() == 2){
            exchangeType = 3;
            loadData();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setItemAnimator(null);
        // Data loads here only when arguments were supplied, as newInstance does. Otherwise the
        // first load waits for a DuihuanEvent.
        if(getArguments()!=null && getArguments().size()>0){
              exchangeType=getArguments().getInt("nowType");
              loadData();
        }

    }

    @Override
    protected void loadData() {
        presenter.getAssetCoinList();
    }

    @Override
    public void setAssetCoinList(Pair<List<ChargeCoinBean>, AssetQueryResult> resultPair) {
        hideProgressDialog();
        if(resultPair !=null){
            // The presenter checks the first item, but currentPosition is applied after
            // updateList, so a row picked before a reload stays selected.
            if(resultPair.first !=null) {
                updateList(resultPair.first);
                ((ExchangeAdapter)adapter).setItemChecked(currentPosition);
            }
            if(resultPair.second !=null){
                mCurrentAsset = resultPair.second.getData();
                updateUserAsset();
            }
        }else{
            // A null pair comes from the presenter's onError when either of its two requests
            // failed.
            PromptUtils.getInstance().showLongToast("无法获取资产信息");
        }
    }

    private void updateUserAsset() {
        if(mCurrentAsset !=null){
            double mStarlight = 0;
            // Example: an anchor balance of 123.7 shows "123" while the adapter limit is 123.7.
            // For a type outside 1 to 3, the text is left as it was and the limit becomes 0, which
            // disables every row.
            switch (exchangeType){
                case 1:
                    mStarlight = mCurrentAsset.getAnchorStarlight();
                    tvYuECount.setText("" + (long) Math.floor(mStarlight));
                    break;
                case 2:
                    mStarlight = mCurrentAsset.getInviteStarlight();
                    tvYuECount.setText("" + (long) Math.floor(mStarlight));
                    break;
                case 3:
                    mStarlight = mCurrentAsset.getGroupStarlight();
                    tvYuECount.setText("" + (long) Math.floor(mStarlight));
                    break;
            }
            if(eadapter != null)
                eadapter.setmax(mStarlight);
        }

    }
    /**
     * Reads the balance back from the displayed text, so it is the floored value; missing or
     * unparsable text counts as 0.
     */
    private long getCurrentStarLight(){
        if(tvYuECount != null && tvYuECount.getText() != null){
            try{
                return Long.valueOf(tvYuECount.getText().toString());
            }catch (Exception e){
                return  0;
            }
        }else
            return 0;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span, so the options lay out in a single column.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {

        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, ChargeCoinBean>() {
            @Override
            public void onItemClick(View view, ViewHolder vh, ChargeCoinBean data) {
                // The row is checked first so that duihuan finds it through getCheckedItem. The
                // exchange starts at once only when the balance is positive and covers the
                // option's cost; otherwise the tap only selects the row.
                currentPosition = vh.getLayoutPosition();
                ((ExchangeAdapter)adapter).setItemChecked(currentPosition);
                long yue = getCurrentStarLight();
                if (yue > 0) {
                    if(yue>=data.getStarLight())
                        duihuan();
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder vh, ChargeCoinBean data) {
                return false;
            }
        };

    }




    private ExchangeAdapter eadapter;

    @Override
    public BaseRecyclerListAdapter<ChargeCoinBean, ?> createAdapter() {
        // Kept in eadapter so updateUserAsset can pass the balance limit to setmax.
        eadapter = new ExchangeAdapter();
        return eadapter;
    }


    /**
     * Checks the selected option against the displayed balance again before sending, then shows
     * progress until applyAnchorStarResult hides it.
     */
    private void duihuan(){

        ChargeCoinBean entity = ((ExchangeAdapter)adapter).getCheckedItem();
        if(entity == null){
            PromptUtils.getInstance().showShortToast("请选择兑换数量");
            return;
        }
        long yue = getCurrentStarLight();
        if(entity.getStarLight() > yue){
            PromptUtils.getInstance().showShortToast("你的星光不够"+entity.getStarLight());
            return;
        }
        String currency = null;
        // The currency code sent to the server follows exchangeType.
        switch (exchangeType){
            case 1:
                currency = "anchor_star";
                break;
            case 2:
                currency = "invite_star";
                break;
            case 3:
                currency = "group_star";
                break;
        }

        showProgressDialog();
        presenter.applyAnchorStar(currency,entity.getCode(),entity.getStarLight());
    }
    @OnClick(R.id.exchange_btn)
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.exchange_btn:
                // Runs the same checks and request as duihuan, started from the exchange button
                // for the currently checked option.
                ChargeCoinBean entity = ((ExchangeAdapter)adapter).getCheckedItem();
                if(entity == null){
                    PromptUtils.getInstance().showShortToast("请选择兑换数量");
                    return;
                }
                long yue = getCurrentStarLight();
                if(entity.getStarLight() > yue){
                    PromptUtils.getInstance().showShortToast("你的星光不够"+entity.getStarLight());
                    return;
                }
                String currency = null;
                switch (exchangeType){
                    case 1:
                        currency = "anchor_star";
                        break;
                    case 2:
                        currency = "invite_star";
                        break;
                    case 3:
                        currency = "group_star";
                        break;
                }

                showProgressDialog();
                presenter.applyAnchorStar(currency,entity.getCode(),entity.getStarLight());
                break;
        }
    }

    @Override
    public void applyAnchorStarResult(long anchor_star) {
        hideProgressDialog();
        // A positive value is the star light spent, and 0 means the exchange failed. Example: an
        // anchor balance of 500 becomes 300 locally after a 200 exchange, without a new asset
        // request.
        if(anchor_star > 0){
            PromptUtils.getInstance().showShortToast("兑换成功！");
            if(mCurrentAsset !=null){
                switch (exchangeType){
                    case 1:
                        mCurrentAsset.setAnchorStarlight(mCurrentAsset.getAnchorStarlight() - anchor_star);
                        break;
                    case 2:
                        mCurrentAsset.setInviteStarlight(mCurrentAsset.getInviteStarlight() - anchor_star);
                        break;
                    case 3:
                        mCurrentAsset.setGroupStarlight(mCurrentAsset.getGroupStarlight() - anchor_star);
                        break;
                }
            }
            // Notifies subscribers that income has changed through a FragmentEvent carrying
            // EVENT_UPDATE_INCOME.
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_UPDATE_INCOME));
            updateUserAsset();
        }else{
            // After a failure, the options and assets are reloaded from the server so the display
            // shows the balance the server holds.
            presenter.getAssetCoinList();
        }
    }
}
