/*
 * Shows the user's own cars and a short car-center list in one RecyclerView built from
 * VirtualLayout delegate adapters: a title and content block for owned cars, a title and content
 * block for the car center, then a footer. On start it asks the presenter for both lists, and the
 * answers arrive through setMyCarList and setCarList. EventBus UpdateCarListEvent messages reload
 * one or both lists. Taps from the adapters come back through ClickMoreBtnCallBack and either open
 * list or detail fragments or ask the presenter to toggle a car's status, which setCarStatus
 * merges into the owned-car adapter.
 */
package com.zj.uni.fragment.carcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.event.UpdateCarListEvent;
import com.zj.uni.fragment.carcenter.adapter.MyCarContentAdapter;
import com.zj.uni.fragment.carcenter.adapter.MyCarFooterAdapter;
import com.zj.uni.fragment.carcenter.adapter.MyCarSortTitleAdapter;
import com.zj.uni.fragment.carcenter.center.CarListCenterFragment;
import com.zj.uni.fragment.carcenter.detail.CarDetailFragment;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;
import com.zj.uni.support.util.PromptUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCarFragment extends MVPBaseFragment<MyCarContract.View, MyCarPresenter> implements MyCarContract.View, ClickMoreBtnCallBack {

    /**
     * Size of the owned-car preview row: the more button appears once that list reaches this size,
     * and shorter non-empty lists are padded.
     */
    public static final int SPAN_COUNT = 3;

    RecyclerView listView;

    TextView mCarCount;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    private MyCarSortTitleAdapter mMyCarTitleAdapter;
    private MyCarContentAdapter mMyCarAdapter;
    private MyCarContentAdapter mCarCenterAdapter;

    /**
     * Total from the last setMyCarList answer, forwarded to the list screen when the owned-car
     * more button is tapped.
     */
    private int myCarCount;

    @Override
    protected void initEventAndData(Bundle bundle) {
        offsetStatusView(R.id.income_back_img);

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        listView.setRecycledViewPool(pool);

        layoutManager = new VirtualLayoutManager(_mActivity);
        listView.setLayoutManager(layoutManager);
        // The animator is disabled so that updateCarBean refreshes redraw rows in place without
        // change animations.
        listView.setItemAnimator(null);

        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new LinkedList<>();

        // Must run before setAdapters, because it fills the list the DelegateAdapter receives.
        this.initAdapters();

        delegateAdapter.setAdapters(adapters);
        listView.setAdapter(delegateAdapter);

        listView.setBackgroundColor(Color.WHITE);

        this.loadData();
    }

    private void loadData() {
        // Page 1 of size 1000 brings the whole owned list in one page for the cache; the car
        // center asks type 3 for only 3 entries, one preview row.
        presenter.getMyCarList(1, 1000);
        presenter.getCarList(3, 1, 3);
    }

    @Subscribe
    public void updateCarList(UpdateCarListEvent event) {
        // Type 0 reloads both lists, 1 or 3 only the owned list, and 2 only the car center; any
        // other type is ignored.
        if (event.getType() == 0) {
            this.presenter.getMyCarList(1, 1000);
            this.presenter.getCarList(3, 1, 3);
        } else if (event.getType() == 1 || event.getType() == 3) {
            this.presenter.getMyCarList(1, 1000);
        } else if (event.getType() == 2) {
            this.presenter.getCarList(3, 1, 3);
        }
    }

    @Override
    public void setMyCarList(int total, List<CarBean> dataList) {
        // The full list is cached before it is trimmed for the preview.
        Cache.add(ObjectCacheID.MY_CAR_LIST.name(), dataList);
        if (dataList != null && dataList.size() > 3) {
            dataList = dataList.subList(0, 3);
        }
        this.myCarCount = total;
        this.mCarCount.setText(String.format("我的座驾：%d", total));

        // No cars hides the title bar and turns on auto-expand. With 5 cars the list is trimmed to
        // 3 and both title and more button show; with 2 cars the title shows but the more button
        // does not.
        this.mMyCarAdapter.setAutoExpand(dataList.isEmpty());
        this.mMyCarTitleAdapter.showTitleBar(!dataList.isEmpty());
        this.mMyCarTitleAdapter.showMoreBtn(dataList.size() >= SPAN_COUNT);

        if (dataList.size() > SPAN_COUNT) {
            dataList = dataList.subList(0, 3);
        } else if (dataList.size() > 0 && dataList.size() < SPAN_COUNT) {
            // placeholder entry marked by carId -1
            CarBean bean = new CarBean();
            bean.setCarId(-1);
            dataList.add(bean);
        }

        this.mMyCarAdapter.setListData(dataList);
    }

    @Override
    public void setCarList(List<CarBean> dataList) {
        // Failures reach here as an empty list from the presenter, so they also switch on
        // auto-expand.
        this.mCarCenterAdapter.setAutoExpand(dataList.isEmpty());
        this.mCarCenterAdapter.setListData(dataList);
    }

    private void initAdapters() {
        // The owned-car blocks use type 1 and the car-center blocks use type 0; onClickMore treats
        // type 1 as the owned-car listing.
        this.mMyCarAdapter = new MyCarContentAdapter(true, this, 1);
        this.mCarCenterAdapter = new MyCarContentAdapter(false, this, 0);

        mMyCarTitleAdapter = new MyCarSortTitleAdapter("我的座驾", this, 1);
        // The title and more button start hidden until setMyCarList knows whether any cars exist.
        mMyCarTitleAdapter.showTitleBar(false);
        mMyCarTitleAdapter.showMoreBtn(false);

        // The order of additions is the on-screen order from top to bottom.
        adapters.add(mMyCarTitleAdapter);
        adapters.add(mMyCarAdapter);

        adapters.add(new MyCarSortTitleAdapter("座驾专区", this, 0));
        adapters.add(mCarCenterAdapter);

        adapters.add(new MyCarFooterAdapter("~更多精彩敬请期待~"));
    }

    /**
     * Wired to the back image by the view binding.
     */
    public void onClickBtn(View v) {
        if (v.getId() == R.id.income_back_img) {
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onClickMore(int type) {
        /**
         * 我的座驾列表
         */
        if (type == 1) {
            // Only the owned-car listing receives the known total; other types pass just the type.
            this.start(CarListCenterFragment.newInstance(type, this.myCarCount));
        } else {
            this.start(CarListCenterFragment.newInstance(type));
        }
    }

    @Override
    public void showCarDetail(long carId, int type) {
        this.start(CarDetailFragment.newInstance(type, carId));
    }

    @Override
    public void changeCarStatus(long carId) {
        // Asks for page 1 of 20; setCarStatus looks for the toggled car in the returned list.
        this.presenter.changeCarStatus(carId, 1, 20);
    }

    @Override
    public void setCarStatus(long carId, List<CarBean> dataList) {
        // The toggled car is found in the server list. Its own row in the adapter is replaced, and
        // when it is now open, every other shown row with status 0 is set to 1. Example: shown
        // A(0) and B(1), toggling B returns B(0), so B is replaced and A becomes 1. If carId is
        // absent, nothing changes.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                CarBean bean = dataList.get(i);
                if (bean.getCarId() == carId) {
                    //true-开启, false-取消
                    boolean hasOpen = bean.getCarStatus() == 0;
                    List<CarBean> listData = this.mMyCarAdapter.getListData();
                    for (int j = 0; j < listData.size(); j++) {
                        CarBean bean0 = listData.get(j);
                        if (carId == bean0.getCarId()) {
                            this.mMyCarAdapter.updateCarBean(j, bean);
                        } else if (hasOpen && bean0.getCarStatus() == 0) {
                            bean0.setCarStatus(1);
                            this.mMyCarAdapter.updateCarBean(j, bean0);
                        }
                    }
                    // Only the first match in the server list is applied.
                    break;
                }
            }
        } else {
            PromptUtils.getInstance().showLongToast("座驾状态切换失败");
        }
    }

    @Override
    public void buyCar(CarBean carBean) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_carcenter;
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment into EventBus delivery, which the updateCarList handler depends on.
        return true;
    }
}
