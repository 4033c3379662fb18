/*
 * Shows the details of one car and lets the user preview its animation or buy it. The car id and
 * display type arrive as fragment arguments. Once the enter animation ends, the fragment asks
 * CarDetailPresenter for the car config. The presenter answers through setCarDetail, which stores
 * the CarBean and lets updateDetail fill the views. The same request is repeated when an
 * UpdateCarListEvent of type 3 arrives on the event bus. The preview button parses a remote SVGA
 * file and plays it in an overlay, which is hidden again on finish, cancel or back.
 */
package com.zj.uni.fragment.carcenter.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.event.UpdateCarListEvent;
import com.zj.uni.fragment.dialog.BuyCarDialogFragment;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.data.CarBuyFeeBean;
import com.zj.uni.support.svgaplayer.SVGACallback;
import com.zj.uni.support.svgaplayer.SVGADrawable;
import com.zj.uni.support.svgaplayer.SVGAImageView;
import com.zj.uni.support.svgaplayer.SVGAParser;
import com.zj.uni.support.svgaplayer.SVGAVideoEntity;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;

public class CarDetailFragment extends MVPBaseFragment<CarDetailContract.View, CarDetailPresenter> implements CarDetailContract.View {

    /**
     * The "carId" and "type" keys are read back in initEventAndData. A type of 0 selects the first
     * layout branch in updateDetail, and any other value selects the renew/no-renew branches.
     */
    public static CarDetailFragment newInstance(int type, long carId) {
        Bundle bundle = new Bundle();
        CarDetailFragment fragment = new CarDetailFragment();
        bundle.putLong("carId", carId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImageView mCarImage;
    public ImageView mBuyCarBtn;
    public TextView mCarName;
    public TextView mCarTime;
    public TextView mCarPrice;
    public TextView mCarDetails;
    public TextView mCarValue;
    public TextView mCarRenew;
    /**
     * These fields and the public views above are not private so that
     * CarDetailFragment_ViewBinding can assign them.
     */
    SVGAImageView svgaImageView;
    View mPreView;
    private CarBean mCarInfo;
    private long mCarId;
    private int fragmentType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("座驾详情");
        offsetStatusView(R.id.id_bar_view);
        // A missing "carId" argument defaults to 0.
        mCarId = getArguments().getLong("carId", 0);
        fragmentType = getArguments().getInt("type", 0);
        // With an id of 0 the fragment closes itself and shows a toast. getCarDetail's mCarId > 0
        // check then keeps any request from being sent.
        if (mCarId == 0) {
            _mActivity.onBackPressed();
            PromptUtils.getInstance().showLongToast("座驾ID有误");
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits for the enter animation to end. The progress dialog opened here is closed
        // in setCarDetail on both success and failure.
        showProgressDialog("加载中");
        // initSVGA must run before any preview click, because it creates the svgaParser that
        // playSvgaAnimal uses.
        initSVGA();
        getCarDetail(null);
    }

    /**
     * Serves both as an event-bus subscriber and as a direct call with null. A null event skips
     * the type filter, so the first load always goes through. An event of type 1, for example,
     * returns without a request.
     */
    @Subscribe
    public void getCarDetail(UpdateCarListEvent event) {
        if (event != null && event.getType() != 3) {
            return;
        }
        if (mCarId > 0)
            presenter.getCarConfig(mCarId);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initSVGA() {
        //svgaParser用于解析
        svgaParser = new SVGAParser(_mActivity.getApplicationContext());
        // When an animation finishes on its own, the callback hides the preview overlay. The other
        // callbacks do nothing.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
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
    public void setCarDetail(CarBean carInfo) {
        hideProgressDialog();
        if (carInfo != null) {
            mCarInfo = carInfo;
            updateDetail();
        } else {
            PromptUtils.getInstance().showLongToast("无法获取座驾详情");
        }
    }

    private void updateDetail() {
        if (mCarInfo != null) {
            Glide.with(_mActivity)
                    .load(mCarInfo.getUrlIcon())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(R.mipmap.ic_launcher_icon)
                            .dontAnimate()
                            .error(R.mipmap.ic_launcher_icon)
                            .fallback(R.mipmap.ic_launcher_icon))
                    .into(mCarImage);
            mCarName.setText(mCarInfo.getName());
            CarBuyFeeBean carBuyFee = mCarInfo.getCarBuyFee();
            // A car that cannot be renewed is shown with a fixed label instead of a price. A
            // renewable car shows its buy1 price, e.g. "100钻石" for buy1 = 100.
            if (!mCarInfo.isRenew()) {
                mCarPrice.setText("特殊座驾");
            } else {
                mCarPrice.setText(String.format("%d钻石", carBuyFee.getBuy1()));
            }
            mCarDetails.setText(mCarInfo.getDetails());
            // Type 0 always shows the one-month validity text. An owned car shows only the renewal
            // price and hides the second price line. A car not yet owned shows the first-purchase
            // price and the renewal price on separate lines.
            if (fragmentType == 0) {
                mCarTime.setText("(有效期一个月)");
                if (mCarInfo.isPurchased()) {
                    mCarValue.setText(String.format("续费：%d钻石/月", carBuyFee.getRenew1()));
                    mCarRenew.setVisibility(View.GONE);
                } else {
                    mCarValue.setText(String.format("首次：%d钻石/月", carBuyFee.getBuy1()));
                    mCarRenew.setText(String.format("续费：%d钻石/月", carBuyFee.getRenew1()));
                }
                mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
            } else if (!mCarInfo.isRenew()) {
                // no renew
                if (mCarInfo.getExpireTime() > 0) {
                    String statusTimeByTimeMillis = TimeUtil.getStatusTimeByTimeMillis(mCarInfo.getExpireTime(), "yyyy年MM月dd日");
                    mCarTime.setText(String.format("有效期至：%s", statusTimeByTimeMillis));
                } else
                    mCarTime.setText("(有效期一个月)");
                mBuyCarBtn.setEnabled(false);
                if (mCarInfo.isPurchased()) {
                    mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                } else {
                    mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                }
                mCarValue.setText("特殊座驾");
                mCarRenew.setVisibility(View.GONE);
            } else {
                // renew
                if (mCarInfo.isPurchased()) {
                    String statusTimeByTimeMillis = TimeUtil.getStatusTimeByTimeMillis(mCarInfo.getExpireTime(), "yyyy年MM月dd日");
                    mCarTime.setText(String.format("有效期至：%s", statusTimeByTimeMillis));
                    mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                    mCarValue.setText(String.format("续费：%d钻石/月", carBuyFee.getRenew1()));
                    mCarRenew.setVisibility(View.GONE);
                } else {
                    mCarTime.setText("(有效期一个月)");
                    mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                    mCarValue.setText(String.format("首次：%d钻石/月", carBuyFee.getBuy1()));
                    mCarRenew.setText(String.format("续费：%d钻石/月", carBuyFee.getRenew1()));
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While a preview plays, a back press only stops it and hides the overlay. Returning true
        // consumes the press so the page stays open.
        if (svgaImageView.isAnimating()) {
            mPreView.setVisibility(View.GONE);
            svgaImageView.stopAnimation(true);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * The binding class sends clicks from the buy button, the preview button and the cancel button
     * here.
     */
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.id_buy_car:
                // The buy dialog opens only after details including fees have loaded. Earlier
                // clicks are ignored.
                if (mCarInfo != null && mCarInfo.getCarBuyFee() != null)
                    BuyCarDialogFragment.newInstance(fragmentType, mCarInfo).show(getChildFragmentManager(), "");
                break;
            case R.id.id_pre_car:
                if (mCarInfo != null) {
                    playSvgaAnimal(mCarInfo.getUrlAnimation());
                }
                break;
            case R.id.id_pre_cancel:
                mPreView.setVisibility(View.GONE);
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation(true);
                }
                break;
        }
    }

    /**
     * Holds the current preview drawable weakly. It is replaced on every successful parse and
     * cleared in onDestroyView.
     */
    private WeakReference<SVGADrawable> sr;

    private SVGAParser svgaParser;

    /**
     * Empty URLs are ignored. Any running preview is stopped and the overlay is shown before the
     * asynchronous parse starts. On success the parsed entity is wrapped in a drawable and played.
     * On failure a toast is shown and the overlay hidden. Exceptions thrown here, such as a
     * MalformedURLException from new URL, are swallowed.
     */
    private void playSvgaAnimal(String svgaUrl) {
        try {
            if (!TextUtils.isEmpty(svgaUrl) && svgaImageView != null) {
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation(true);
                }
                mPreView.setVisibility(View.VISIBLE);
                svgaParser.parse(new URL(svgaUrl),
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                sr = new WeakReference<>(new SVGADrawable(videoItem));
                                if (svgaImageView != null && sr.get() != null) {
                                    // Stopping again guards against a preview that started while
                                    // this parse was running.
                                    svgaImageView.stopAnimation(true);
                                    svgaImageView.setImageDrawable(sr.get());
                                    svgaImageView.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {
                                try {
                                    PromptUtils.getInstance().showLongToast("无法预览该座驾效果");
                                    mPreView.setVisibility(View.GONE);
                                } catch (Exception ignored) {
                                }
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onDestroyView() {
        // The animation is stopped and its drawable dropped before super.onDestroyView, while
        // svgaImageView is still assigned.
        svgaImageView.stopAnimation(true);
        svgaImageView.setImageDrawable(null);
        svgaImageView.destroyDrawingCache();
        if (sr != null) {
            sr.clear();
        }
        super.onDestroyView();
    }
}
