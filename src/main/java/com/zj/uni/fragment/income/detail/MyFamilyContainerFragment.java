/*
 * Shows the family center screen and picks one of two layouts from the cached user's group-leader
 * flag. A non-leader sees a blank panel whose button looks up a banner list and opens the first
 * banner's target URL in a web view. A leader gets a header with avatar, id and name, starts two
 * requests (income totals and a page of signed members), and wires buttons that route to the
 * exchange, withdraw, member list and pop list screens. Member data arrives later through
 * setRoomList into the shared dataLists field, which the five top-image click handlers read on
 * each tap, so taps made before that response do nothing.
 */
package com.zj.uni.fragment.income.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.income.invite.FamilyFragment;
import com.zj.uni.fragment.income.withdraw.WithdrawCashFragment;
import com.zj.uni.fragment.search.FamliyPopListFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.result.IncomeTypeResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.umeng.UMengConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyContainerFragment extends BaseFragment {

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_lay)
    LinearLayout rl_lay;
    @BindView(R.id.ll_kongbai)
    LinearLayout ll_kongbai;
    @BindView(R.id.id_location_btn)
    TextView id_location_btn;
    @BindView(R.id.ll_jiazu_bg)
    LinearLayout ll_jiazu_bg;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_more_pop)
    LinearLayout ll_more_pop;
    @BindView(R.id.rll_more_pop)
    LinearLayout rll_more_pop;
    @BindView(R.id.jiazu_value)
    TextView jiazuValue;
    @BindView(R.id.jiazu_total_value)
    TextView jiazuTotalValue;
    @BindView(R.id.jiazu_duihuan)
    TextView jiazuDuihuan;
    @BindView(R.id.jiazu_tixian)
    TextView jiazuTixian;
    @BindView(R.id.id_user_icon)
    ImageView id_user_icon;
    @BindView(R.id.me_username_tv)
    TextView names;
    @BindView(R.id.me_uni_id_tv)
    TextView ids;
    @BindView(R.id.id_user_icon1)
    RoundImageView mTopOneImg;
    @BindView(R.id.id_user_icon2)
    RoundImageView mTopTwoImg;
    @BindView(R.id.id_user_icon3)
    RoundImageView mTopThreeImg;
    @BindView(R.id.id_user_icon4)
    RoundImageView mTopFourImg;
    @BindView(R.id.id_user_icon5)
    RoundImageView mTopFiveImg;
    @BindView(R.id.tv_contact_kefu)
    TextView tvContactKefu;
     private InnerPagerAdapter mViewPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_famliy_new;
    }



    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initVp();
    }
    /**
     * Members from the latest signed-total response, in display order; index i feeds the (i+1)-th
     * top image and its click target. setRoomList replaces it as a whole and may set it to null,
     * which is why every reader checks for null first.
     */
    List<FamilyDataBean> dataLists = new ArrayList<>();
    /**
     * Taken from the first navigation parameter when one is passed; otherwise it stays 0.
     */
    private int type = 0;

    @SuppressLint("SetTextI18n")
    private void initVp() {
        // When present, mParameters[0] must be an Integer, because the cast unboxes it.
        if (mParameters != null && mParameters.length > 0) {
            type = (int) mParameters[0];
        }
        offsetStatusView(R.id.ll_titles);
        toolbarTitle.setText("家族中心");
        // Cache.getUserInfo() must be non-null here. The leader flag chooses the whole branch, and
        // only the else branch starts network requests and wires the income and member buttons.
        if (!Cache.getUserInfo().getIsGroupLeader()){
            ll_jiazu_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            ivToolbarLeft.setImageResource(R.mipmap.nav_back);
            toolbarTitle.setTextColor(Color.parseColor("#222222"));
            ll_kongbai.setVisibility(View.VISIBLE);
            rl_lay.setVisibility(View.GONE);

            // This button and the leader's tvContactKefu both run the same getGuildBanner lookup.
            id_location_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGuildBanner();
                }
            });

        }else{
            // Both requests start before the views below are styled. Their results land later in
            // jiazuValue, jiazuTotalValue and the five top images.
            getIncomeJiazu("group_star");
            // Requests page 1 only, for the group id held by UserUtils.
            getInviteTodayData(1, (int)UserUtils.getUserInfo().getGroupId(),2);
            ll_jiazu_bg.setBackgroundResource(R.mipmap.jiazu_zx_bg);

            ivToolbarLeft.setImageResource(R.mipmap.ic_back_white1);
            toolbarTitle.setTextColor(Color.parseColor("#ffffff"));
            ll_kongbai.setVisibility(View.GONE);
            rl_lay.setVisibility(View.VISIBLE);
            UserInfo userInfo = Cache.getUserInfo();
            Glide.with(_mActivity).load(userInfo.getAvatarUrl())
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                    .into(id_user_icon);
            // The header shows getMyGroupId from Cache, while the member request above uses
            // getGroupId from UserUtils.
            ids.setText("" + userInfo.getMyGroupId());
            names.setText("" + userInfo.getNickName());

            jiazuDuihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengConfig.onEvent("Uni_4010026");
                    RouterFragmentActivity.start(_mActivity, true, ExchangeFragmentContainer.class, 3);
                }
            });
            jiazuTixian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengConfig.onEvent("Uni_4010027");
                    // Sends the jiazuValue text divided by 100 using integer division. For
                    // example, a shown value of 12345 sends 123, and the remainder 45 is dropped.
                    // Long.parseLong needs plain digit text here, which is what setJiazuIncome
                    // writes once the income response has arrived.
                    RouterFragmentActivity.start(_mActivity, true, WithdrawCashFragment.class, 3, Long.parseLong(jiazuValue.getText().toString()) / 100);
                }
            });
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengConfig.onEvent("Uni_4010028");
                    RouterFragmentActivity.start(_mActivity, FamilyFragment.class);
                }
            });

            rll_more_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterFragmentActivity.start(_mActivity, FamliyPopListFragment.class);
                }
            });
            tvContactKefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGuildBanner();
                }
            });

            // Each of the five handlers checks the length before indexing. Slot k (1-based) opens
            // the user at index k-1 only when dataLists holds at least k entries. With 3 members,
            // the fourth and fifth images ignore taps, and a null list makes all five ignore taps.
            mTopOneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataLists!=null&&dataLists.size()>0)
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataLists.get(0).getUserId());
                }
            });
            mTopTwoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataLists!=null&&dataLists.size()>1)
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataLists.get(1).getUserId());
                }
            });
            mTopThreeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataLists!=null&&dataLists.size()>2)
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataLists.get(2).getUserId());
                }
            });
            mTopFourImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataLists!=null&&dataLists.size()>3)
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataLists.get(3).getUserId());
                }
            });
            mTopFiveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataLists!=null&&dataLists.size()>4)
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataLists.get(4).getUserId());
                }
            });

        }

    }

    /**
     * Wired by the view binding with a debounced listener. It finishes the hosting activity.
     */
    @OnClick(R.id.iv_toolbar_left)
    public void onViewClicked() {
        _mActivity.finish();
    }


    /**
     * Fetches the banners for platform ANDROID and slot FAXIAN_LUNBO, and uses only the first
     * entry of the result.
     */
    public  void getGuildBanner() {
        DefaultRetrofitAPI.api()
                .getBannerList("ANDROID","FAXIAN_LUNBO")
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataListResult<BannerBean>>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(DataListResult<BannerBean> bannerBeanDataListResult) {
                        // A null or empty list shows a toast. A first entry whose target URL is
                        // empty shows nothing at all.
                        if(bannerBeanDataListResult.getDataList() != null && bannerBeanDataListResult.getDataList().size()>0){

                            String targrtUrl = bannerBeanDataListResult.getDataList().get(0).getTargetUrl();
                            if(!TextUtils.isEmpty(targrtUrl)){
                                // Opens WebViewFragment with the first banner's title and URL as
                                // its two route arguments.
                                RouterFragmentActivity.start(getContext(),WebViewFragment.class,bannerBeanDataListResult.getDataList().get(0).getTitle(),targrtUrl);
                            }

                        }else{
                            ToastUtils.showShortToast(getActivity(),"未配置入驻信息！");
                        }
                    }
                });
    }
    /**
     * Loads the income figures for the given type and passes them to setJiazuIncome. A failure is
     * handed on to BaseObserver's own handling through super.
     */
    public  void getIncomeJiazu(String type) {
        DefaultRetrofitAPI.api()
                .getgroupstar(type)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<IncomeTypeResult >() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        setJiazuIncome(bean);
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });

    }
    /**
     * Loads one page of members for groupId and gives the list to setRoomList. A null response or
     * null list leaves the current images and dataLists as they were.
     */
    public  void getInviteTodayData(int pageNum,int groupId, int mListType) {
        DefaultRetrofitAPI.api()
                .getSignedTotal(pageNum,groupId)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataPageListResult<FamilyDataBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<FamilyDataBean> bean) {
                        if(bean != null && bean.getDataList()!=null) {
                            // If applying the list throws, setRoomList(null, 0) restarts all five
                            // image loads and sets dataLists to null, so no stale member can be
                            // opened by a tap.
                            try {
                             setRoomList(bean.getDataList(),0);
                            }catch (Exception e){
                            setRoomList(null,0);
                            }
                        }
                    }

                });
    }
    /**
     * Floors each count before the long cast: 1234.9 shows 1234 and -0.5 shows -1. This way
     * jiazuValue holds whole-number text for the withdraw handler to parse. bean.getData() must be
     * non-null.
     */
    public void setJiazuIncome(IncomeTypeResult bean){
        jiazuValue.setText(""+(long)Math.floor(bean.getData().getCount()));
        jiazuTotalValue.setText(""+(long)Math.floor(bean.getData().getAccumulatedCount()));
    }
    /**
     * Stores the list for the click handlers, then redraws the five slots. Every slot first gets a
     * load with the fallback-icon options, and then the first min(size, 5) slots load member
     * avatars in list order. Entries after the fifth stay in dataLists but are never shown or
     * tappable.
     */
    public void setRoomList(List<FamilyDataBean> dataList,int listType){

        dataLists = dataList;
        // Each slot gets a new load before the list is read. Because Glide replaces a target's
        // earlier request, a slot past the end of a shorter list no longer keeps an avatar from an
        // earlier call.
        Glide.with(this).load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(mTopOneImg);
        Glide.with(this).load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(mTopTwoImg);
        Glide.with(this).load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(mTopThreeImg);
        Glide.with(this).load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(mTopFourImg);
        Glide.with(this).load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(mTopFiveImg);

        // A null list stops here, after the reset loads.
        if(dataList != null ){

            if (dataList.size()>0){
                Glide.with(this).load(dataList.get(0).getAvatarUrl())
                        .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                        .into(mTopOneImg);
            }
            if (dataList.size()>1){
                Glide.with(this).load(dataList.get(1).getAvatarUrl())
                        .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                        .into(mTopTwoImg);
            }
            if (dataList.size()>2){
                Glide.with(this).load(dataList.get(2).getAvatarUrl())
                        .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                        .into(mTopThreeImg);
            }
            if (dataList.size()>3){
                Glide.with(this).load(dataList.get(3).getAvatarUrl())
                        .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                        .into(mTopFourImg);
            }
            if (dataList.size()>4){
                Glide.with(this).load(dataList.get(4).getAvatarUrl())
                        .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                        .into(mTopFiveImg);
            }
        }
    }
    /**
     * Serves pages from a fixed fragment list with matching titles. titles must have at least as
     * many entries as fragments, or getPageTitle throws.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The body is empty, so FragmentPagerAdapter's detaching of a page fragment does not take
         * place when that page leaves the kept range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed on
         * notifyDataSetChanged and instantiate it again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
