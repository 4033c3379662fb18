/*
 * Shows a two-column paged grid of cars in one of two modes, chosen by a bundle argument. Shop
 * mode loads every car and can preview a car's SVGA animation under a touch-blocking overlay.
 * Owned mode loads the user's own cars. loadData works out the next page from the adapter's item
 * count and calls the presenter, which answers through setCarList or setCarStatus. Both of these
 * update the adapter and post UpdateCarListEvent(1). Item clicks and adapter callbacks open
 * CarDetailFragment or the buy dialog.
 */
package com.zj.uni.fragment.carcenter.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.UpdateCarListEvent;
import com.zj.uni.fragment.carcenter.ShowCarAnimalCallBack;
import com.zj.uni.fragment.carcenter.adapter.CarListCenterAdapter;
import com.zj.uni.fragment.carcenter.detail.CarDetailFragment;
import com.zj.uni.fragment.dialog.BuyCarDialogFragment;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.svgaplayer.SVGACallback;
import com.zj.uni.support.svgaplayer.SVGADrawable;
import com.zj.uni.support.svgaplayer.SVGAImageView;
import com.zj.uni.support.svgaplayer.SVGAParser;
import com.zj.uni.support.svgaplayer.SVGAVideoEntity;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarListCenterFragment extends MVPBaseListFragment<CarListCenterContract.View, CarListCenterPresenter, CarBean> implements CarListCenterContract.View, ShowCarAnimalCallBack {

    public static final int TYPE_CAR_SHOP = 0;
    public static final int TYPE_MY_CAR = 1;
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Page size for every request, and the divisor in the page number that loadData works out.
     */
    public static final int DEFAULT_SIZE = 20;
    private int fragmentType;
    private CarListCenterAdapter carListCenterAdapter;
    /**
     * Weak reference to the last preview drawable; onDestroyView clears it.
     */
    private WeakReference<SVGADrawable> sr;
    @BindView(R.id.id_svga_car_view)
    SVGAImageView svgaImageView;
    @BindView(R.id.id_pre_view)
    View mPreView;
    private SVGAParser svgaParser;
    /**
     * Car count passed in at creation, or -1 from the one-argument factory; setCarList compares it
     * with the size of each loaded page.
     */
    private int myCarCount;

    @Override
    public boolean useEventBus() {
        return true;
    }


    public static CarListCenterFragment newInstance(int type) {
        // A list size can never equal -1, so in owned mode a fragment built this way posts
        // UpdateCarListEvent(1) on every setCarList call.
        return newInstance(type, -1);
    }


    public static CarListCenterFragment newInstance(int type, int myCarCount) {
        Bundle bundle = new Bundle();
        CarListCenterFragment carListCenterFragment = new CarListCenterFragment();
        bundle.putInt(FRAGMENT_TYPE, type);
        bundle.putInt("myCarCount", myCarCount);
        carListCenterFragment.setArguments(bundle);
        return carListCenterFragment;
    }

    @Override
    public BaseRecyclerListAdapter<CarBean, ?> createAdapter() {
        return carListCenterAdapter = new CarListCenterAdapter(this);
    }


    /**
     * Runs only in shop mode, so svgaParser and the preview callbacks are set only there.
     */
    private void initSVGA() {
        svgaParser = new SVGAParser(_mActivity.getApplicationContext());
        // Returning true consumes every touch on the overlay, so the grid underneath cannot be
        // tapped while a preview is showing.
        mPreView.setOnTouchListener((v, event) -> true);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // When the animation finishes, the overlay is hidden, which makes the grid usable
                // again.
                mPreView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }


    @Override
    public boolean onBackPressedSupport() {
        // While a preview plays, back only closes the preview and consumes the event; otherwise
        // normal back handling runs.
        if (svgaImageView.isAnimating()) {
            mPreView.setVisibility(View.GONE);
            svgaImageView.stopAnimation(true);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @OnClick({R.id.id_pre_cancel})
    public void onClickBtn(View btn) {
        if (btn.getId() == R.id.id_pre_cancel) {
            mPreView.setVisibility(View.GONE);
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_center;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFooterText("没有更多了");
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        offsetStatusView(R.id.appbar);
        // The 5dp side padding plus the 5dp spacing decoration for the 2-column grid keep the gaps
        // at the outer edges and between cards even.
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(2), DisplayUtils.dp2px(5), 0);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(5)));
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        fragmentType = getArguments().getInt(FRAGMENT_TYPE);
        myCarCount = getArguments().getInt("myCarCount");
        carListCenterAdapter.setType(fragmentType);
        if (fragmentType == TYPE_CAR_SHOP) {
            setBarTitle("座驾中心");
            initSVGA();
        } else {
            setBarTitle("我的座驾");
        }

    }

    @Subscribe
    public void updateCarList(UpdateCarListEvent updateCarListEvent) {
        // Only a null event or type 3 reloads the list; the type 1 events this fragment posts
        // itself are ignored, so they don't trigger a reload here.
        if (updateCarListEvent != null && updateCarListEvent.getType() != 3) {
            return;
        }

        loadData();
    }

    @Override
    protected void loadData() {
        if (fragmentType == TYPE_CAR_SHOP) {
            // On a clear the page is 1; otherwise it is itemCount / 20 + 1, so 40 items gives page
            // 3 and 45 items also gives 45 / 20 + 1 = 3. The user id is always 0 here.
            presenter.getCarList(0, clear ? 1 : adapter.getItemCount() / DEFAULT_SIZE + 1, DEFAULT_SIZE);
        } else {
            presenter.getMyCarList(clear ? 1 : adapter.getItemCount() / DEFAULT_SIZE + 1, DEFAULT_SIZE);
        }
    }

    @Override
    public void setCarList(List<CarBean> dataList) {
        // If the owned page size differs from the count given at creation, other screens are told
        // through type 1 that the owned cars changed.
        if (fragmentType == TYPE_MY_CAR && dataList.size() != myCarCount) {
            //我的座驾发生改变  发送事件
            EventBus.getDefault().post(new UpdateCarListEvent(1));
        }
        updateList(dataList);
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, CarBean>() {
            @Override
            public void onItemClick(android.view.View view, ViewHolder holder, CarBean data) {
                // Opens the detail page with this fragment's mode and the tapped car's id.
                start(CarDetailFragment.newInstance(fragmentType, data.getCarId()));
            }

            @Override
            public boolean onItemLongClick(android.view.View view, ViewHolder holder, CarBean data) {
                return false;
            }
        };
    }

    @Override
    public void onClickMore(int type) {

    }

    @Override
    public void showCarDetail(long carId, int type) {
        // Unlike an item click, this uses the type the adapter passes in, not fragmentType.
        start(CarDetailFragment.newInstance(type, carId));
    }

    @Override
    public void buyCar(CarBean carBean) {
        // The buy dialog opens only for a non-null car that has a non-null buy fee.
        if (carBean != null && carBean.getCarBuyFee() != null) {
            BuyCarDialogFragment.newInstance(fragmentType, true, carBean).show(getChildFragmentManager(), "");
        }

    }

    @Override
    public void changeCarStatus(long carId) {
        // Always asks for page 1 with DEFAULT_SIZE; setCarStatus then looks for carId in the
        // returned list.
        presenter.changeCarStatus(carId, 1, DEFAULT_SIZE);
    }

    /**
     * 设置车辆动画
     */
    @Override
    public void showCarAnimal(String svgaUrl) {
        // All exceptions are swallowed, including a malformed URL thrown by new URL.
        try {
            if (!TextUtils.isEmpty(svgaUrl) && svgaImageView != null) {

                // Any running preview is stopped first, so a new preview replaces it instead of
                // overlapping.
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation(true);
                }

                // The overlay appears before parsing finishes and blocks input while the file
                // loads.
                mPreView.setVisibility(View.VISIBLE);

                svgaParser.parse(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Each completed parse replaces the held reference with a new drawable.
                        // The drawable is read back through sr.get(), which is checked for null
                        // before use.
                        CarListCenterFragment.this.sr = new WeakReference<>(new SVGADrawable(videoItem));
                        if (svgaImageView != null) {
                            if (sr.get() != null) {
                                svgaImageView.stopAnimation(true);
                                svgaImageView.setImageDrawable(sr.get());
                                svgaImageView.startAnimation();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            PromptUtils.getInstance().showLongToast("无法预览该座驾效果");
                            // On a parse error the user is told the effect can't be previewed, and
                            // the overlay is hidden again.
                            mPreView.setVisibility(View.GONE);
                        } catch (Exception ex) {

                        }
                    }
                });

            }
        } catch (Exception ex) {
            //异常忽略
        }
    }


    /**
     * Finds carId in the returned list and writes that entry into the matching adapter row. If the
     * returned status is 0, every other row with status 0 is set to 1. For example, with rows A(0)
     * and B(1) and B switched to 0, B is replaced and A becomes 1. If the status is not 0, only
     * that row changes. If carId is missing, nothing happens; a null list shows a failure toast.
     */
    @Override
    public void setCarStatus(long carId, List<CarBean> dataList) {
        if (dataList != null) {
            for (int index = 0; index < dataList.size(); index++) {
                CarBean carBean = dataList.get(index);
                if (carBean.getCarId() == carId) {
                    boolean changeCurrentItem = carBean.getCarStatus() == 0;
                    List<CarBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        CarBean carBean1 = data.get(i);
                        if (carId == carBean1.getCarId()) {
                            adapter.updateItemData(i, carBean);
                        } else if (changeCurrentItem && carBean1.getCarStatus() == 0) {
                            carBean1.setCarStatus(1);
                            adapter.updateItemData(i, carBean1);
                        }
                    }
                    // Posted once per successful match, and the loop then stops.
                    EventBus.getDefault().post(new UpdateCarListEvent(1));
                    break;
                }
            }
        } else {
            PromptUtils.getInstance().showLongToast("座驾状态切换失败");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animation and drops the drawable and the weak reference before the base class
        // tears down the view.
        svgaImageView.stopAnimation(true);
        svgaImageView.setImageDrawable(null);
        svgaImageView.destroyDrawingCache();
        if (sr != null) {
            sr.clear();
        }
        super.onDestroyView();
    }

}
