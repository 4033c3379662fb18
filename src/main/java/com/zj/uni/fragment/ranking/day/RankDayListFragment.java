/*
 * Shows a day ranking for one anchor id. The first three entries fill a header with three fixed
 * slots, the rest fill the list, and the current anchor's own entry fills a bottom bar. The
 * presenter calls setRankDayResult once per load, which fills these parts and then picks the view
 * state. Taps on a header slot and taps on a row share one handler, which either enters a live
 * room or opens the user detail page.
 */
package com.zj.uni.fragment.ranking.day;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.AnchorRankingResult;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.Utils;
import com.zj.uni.widget.RankingBottomView;

import java.util.ArrayList;
import java.util.List;

public class RankDayListFragment extends MVPBaseListFragment<RankDayListContract.View, RankDayListPresenter, RankingBean>
        implements RankDayListContract.View,View.OnClickListener {

    View line;

    RelativeLayout mBottomLayout;

    /**
     * Read from the first launch parameter and sent unchanged as the ranking request id; it stays
     * 0 when no parameters are passed.
     */
    private long mAnchorId;

    /**
     * Holds the full ranking from the last result, top three included, so getLiveingList can build
     * the room list from every live entry and not only the adapter rows.
     */
    private List<RankingBean> mCurrentList;

    private View mHeadView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_day;
    }

    /**
     * The whole ranking arrives in one response and is marked ended by setEnd(true) in
     * setRankDayResult; this override returns true for every load-more request.
     */
    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        line.setVisibility(View.GONE);
        setBarTitle("日榜", 1);

        if (mParameters != null && mParameters.length > 0) {
            // mParameters holds Objects, so this cast unboxes, and a first parameter that is not a
            // Long throws ClassCastException here.
            mAnchorId = (long) mParameters[0];
        }

        mHeadView= LayoutInflater.from(getContext()).inflate(R.layout.head_rank_day,null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header stays hidden until a result fills at least one top-three slot.
        adapter.setHeaderView(mHeadView);
        mHeadView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Skips the request while a load is running, so repeated refreshes do not send parallel
        // ranking requests.
        if (isLoading()) {
            return;
        }
        presenter.getAnchorRankingList(mAnchorId);
    }

    @Override
    public void setRankDayResult(AnchorRankingResult.Data data) {
        if(data!=null){
            setEnd(true);
            mCurrentList=data.getAnchorRankList();
            // Example: with 10 entries, entries 0–2 go to the header and entries 3–9 (7 rows) go
            // to the adapter; with 3 or fewer, all of them go to the header.
            if(mCurrentList.size()<=3){
                setTopThree(mCurrentList);
            }else {
                setTopThree(mCurrentList.subList(0,3));
                adapter.setData(mCurrentList.subList(3,mCurrentList.size()));
            }
            // A null current anchor leaves the bottom bar as it was.
            setBottomData(data.getCurrentAnchor());
        }
        // Runs even when data is null, so a failed load still switches the view state.
        updateViewState();
    }


    @Override
    protected void updateViewState() {
        // State 0 is chosen if either the header or the list shows something; state 2 only when
        // both are empty.
        if (mHeadView.getVisibility() == View.VISIBLE||adapter.getDataSize() > 0) {
            switchViewState(0);
        } else {
            switchViewState(2);
        }
    }

    private void setHeadItem(View layer,RankingBean bean){
        ImageView icon=layer.findViewById(R.id.id_icon_img);
        TextView name=layer.findViewById(R.id.id_name_text);
        ImageView level=layer.findViewById(R.id.id_level_text);
        TextView coin=layer.findViewById(R.id.id_coin_text);
        ImageView btn=layer.findViewById(R.id.id_btn_text);
        UserUtils.loadHead(this,bean.getAvatar(),icon);
        UserUtils.setLevelImageResource(level,bean.getAnchorLevel(),true);
        name.setText(bean.getNickName());
        coin.setText(StringUtil.formatNumberForDiamondsWithTwoPoints(bean.getTotalSunlight())+"热度");
        btn.setVisibility(bean.getStatus()== RankingBean.STATIC_LIVING?View.VISIBLE :View.GONE);
        // The bean is stored as the tag so the shared onClick can recover which entry was tapped.
        layer.setTag(bean);
        layer.setOnClickListener(this);
    }

    private  void setTopThree(List<RankingBean> list){
        if(list.isEmpty()){
            mHeadView.setVisibility(View.GONE);
        }else {
            View layer1=mHeadView.findViewById(R.id.id_layer_first);
            View layer2=mHeadView.findViewById(R.id.id_layer_second);
            View layer3=mHeadView.findViewById(R.id.id_layer_third);
            // Slots are filled by index, so a list of two leaves the third slot untouched.
            for(int i=0;i<list.size();i++){
                RankingBean bean=list.get(i);
                if(i==0){
                    setHeadItem(layer1,bean);
                }else if(i==1){
                    setHeadItem(layer2,bean);
                }else if(i==2){
                    setHeadItem(layer3,bean);
                }
            }
            mHeadView.setVisibility(View.VISIBLE);
        }
    }

    private void setBottomData(RankingBean bottomRankBean) {
        if(bottomRankBean!=null){
            RankingBottomView rankingBottomView=new RankingBottomView(getContext(),"RANK_ANCHOR",true, bottomRankBean);
            // The old bottom view is removed first, so a refresh replaces the bar instead of
            // adding a second one.
            mBottomLayout.removeAllViews();
            mBottomLayout.addView(rankingBottomView.createView());
        }
    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ?> createAdapter() {
        return new RankDayListAdapter();
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof RankingBean){
            onItemClickListener((RankingBean) v.getTag());
        }
    }


    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean> getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, RankingBean data) {
                onItemClickListener(data);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, RankingBean data) {
                return false;
            }
        };
    }

    private void onItemClickListener(RankingBean data){
        if(data==null) {
            return;
        }
        // Status 1 enters the tapped anchor's room and passes every live entry of the ranking as
        // the room list; any other status opens the user detail page for that userId.
        if(1==data.getStatus()){
            Utils.enterRoom(new RoomItem(data.getUserId(),data.getUrlPlayAcc(),data.getStreamId(),data.getUrlPlayAcc(),data.getAvatar()),getLiveingList());
        }else {
            RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, new Object[]{data.getUserId()});
        }
    }

    private List<RoomItem> getLiveingList(){
        List<RoomItem> list=new ArrayList<>();
        if(mCurrentList!=null){
            for(RankingBean bean:mCurrentList){
                // Only entries whose status equals STATIC_LIVING are kept, in ranking order with
                // the top three first.
                if(bean.getStatus()==RankingBean.STATIC_LIVING)
                    list.add(new RoomItem(bean.getUserId(),bean.getUrlPlayAcc(),bean.getStreamId(),bean.getUrlPlayAcc(),bean.getAvatar()));
            }
        }

        return list;
    }
}
