/*
 * Full-screen photo viewer. It pages through the photo URLs of a BackgroundBean list in a
 * ViewPager, shows the position as "n/total", and can offer a "more" menu. The list, start page
 * and menu flag come from mParameters when they supply a non-empty list, otherwise from the
 * arguments written by newInstance. Menu actions hand back a bundle through setFragmentResult,
 * holding an action type under "selete_type" and the current page under "position", then pop this
 * fragment. curPos is the shared state: it is set at start, updated on every page change and sent
 * with each result.
 */
package com.zj.uni.fragment.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.edit.PhotoBottomDialog;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.widget.ZoomImageView;

import java.util.ArrayList;

public class ImageLookFragment extends BaseFragment {
    /**
     * Bound by ImageLookFragment_ViewBinding. These are null before binding and after unbind.
     */
    ViewPager bigImgVp;
    TextView imglookTitle;
    ImageView ivPhotoMore;
    /**
     * State belongs to this instance; each call to initEventAndData clears it and
     * refills it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<BackgroundBean> backGroundList = new ArrayList<>();


    private int curPos;
    private boolean isShowMore;// 是否显示"更多"
    private PhotoBottomDialog.Builder mBuilder;
    /**
     * Action values stored under the "selete_type" key of the returned bundle, so the receiver can
     * tell the two menu actions apart.
     */
    public static String DELETE_CURRENT_PHOTO = "delete_current_photo";
    public static String SET_WITH_HEAD = "set_with_head";

    /**
     * The keys written here, "backGroundList", "selectedPosition" and "isShowMore", must match the
     * ones read in initEventAndData.
     */
    public static ImageLookFragment newInstance(ArrayList<BackgroundBean> backGroundBeanArrayList, int selectedPostion, boolean isShowMore) {

        ImageLookFragment fragment = new ImageLookFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("backGroundList", backGroundBeanArrayList);
        bundle.putInt("selectedPosition", selectedPostion);
        bundle.putBoolean("isShowMore", isShowMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagelook;
    }

    @Override
    protected void initImmersionBar() {
        // An IllegalArgumentException from ImmersionBar is swallowed, so a failed bar setup does
        // not stop the viewer from showing.
        try{
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(false)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    protected void initEventAndData(Bundle saveInstanceState) {
        // Clearing first stops a repeated call from appending duplicates to both lists.
        backGroundList.clear();
        imgList.clear();
        if (null != mParameters) {
            // mParameters is read by position: index 0 is the list, 1 is the start page and 2 is
            // the menu flag. Any other types fail these casts with a ClassCastException.
            backGroundList.addAll((ArrayList<BackgroundBean>) mParameters[0]);
            curPos = (int) mParameters[1];
            isShowMore = (boolean) mParameters[2];
        }
        // Arguments are a fallback, used only when mParameters gave no photos, for example when it
        // is null or holds an empty list.
        if (backGroundList.size() == 0) {
            if (getArguments() != null) {
                backGroundList.addAll(getArguments().getParcelableArrayList("backGroundList"));
                curPos = getArguments().getInt("selectedPosition");
                isShowMore = getArguments().getBoolean("isShowMore");
            }
        }
        if (isShowMore) {
            ivPhotoMore.setVisibility(View.VISIBLE);
        } else {
            ivPhotoMore.setVisibility(View.GONE);
        }

        // With no photos, the menu icon's visibility is still set, but no adapter, title or
        // listeners are installed.
        if (backGroundList.size() == 0) {
            return;
        }

        for (BackgroundBean backgroundbean : backGroundList) {
            imgList.add(backgroundbean.getPhotoUrl());
        }

        bigImgVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList == null ? 0 : imgList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent so that container.addView below can attach it. The
                // view itself is returned as the page key, and isViewFromObject compares it by
                // identity.
                View itemView = LayoutInflater.from(_mActivity).inflate(R.layout.item_big_img, null);
                ZoomImageView imageView = itemView.findViewById(R.id.flaw_img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the photo closes the viewer. With the menu enabled it pops back
                        // in the fragment stack; otherwise the host activity finishes.
                        if (isShowMore) {
                            pop();
                        } else {
                            _mActivity.finish();
                        }
                    }
                });

                imageView.placeholder(R.mipmap.ic_launcher_icon);
                imageView.reSetState();
                // An empty URL skips Glide, leaving whatever placeholder set. centerInside fits
                // the whole photo without cropping.
                if (!TextUtils.isEmpty(imgList.get(position)))
                    Glide.with(getContext())
                            .load(imgList.get(position))
                            .apply(new RequestOptions()
                                    .centerInside()
                                    .dontAnimate())
                            .into(imageView);


                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        bigImgVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPos = position;
                // The title is 1-based: page index 2 of 5 photos reads "3/5".
                imglookTitle.setText(position + 1 + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bigImgVp.setCurrentItem(curPos, true);
        // Set here because onPageSelected fires only when the page changes, so starting on page 0
        // would never set the title.
        imglookTitle.setText(curPos + 1 + "/" + imgList.size());
        ivPhotoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoMoreView();
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits below the status bar.
        layoutParams.setMargins(0, DisplayUtils.getStatusHeight(), 0, 0);
        toolbar.setLayoutParams(layoutParams);


    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    public void showPhotoMoreView() {
        // Built once and reused. Its callbacks dismiss the dialog through mBuilder, which is
        // assigned by the time they run.
        if (mBuilder == null) {
            mBuilder = new PhotoBottomDialog.Builder(getActivity(), new PhotoBottomDialog.Builder.ClickButtonListener() {
                @Override
                public void deleteCurrentPhoto() {
                    mBuilder.dismissDialog();
                    // Deletion is refused when one photo remains and the first bean's audit status
                    // is 1; the toast says at least one approved photo must be kept. For example,
                    // a single photo with status 1 shows the toast and sends no result.
                    if (imgList.size() == 1 && backGroundList.get(0).getAuditStatus() == 1) {
                        PromptUtils.getInstance().showShortToast("无法继续删除，至少保留一张通过的照片");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("selete_type", DELETE_CURRENT_PHOTO);
                    bundle.putInt("position", curPos);
                    // The action type and curPos go back with RESULT_OK, then pop closes the
                    // viewer.
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                }

                @Override
                public void setWithHead() {
                    mBuilder.dismissDialog();
                    // Status 0 shows an under-review toast and sends nothing. Any other status
                    // returns SET_WITH_HEAD with curPos.
                    if (backGroundList.get(curPos).getAuditStatus() == 0) {
                        PromptUtils.getInstance().showShortToast("相册审核中");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("selete_type", SET_WITH_HEAD);
                        bundle.putInt("position", curPos);
                        setFragmentResult(RESULT_OK, bundle);
                        pop();
                    }
                }
            });
        }
        mBuilder.create().showDialog();
    }
}
