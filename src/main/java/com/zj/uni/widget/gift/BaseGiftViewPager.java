/*
 * Shows a gift list for one gift type as a horizontally paged grid: the beans are split into
 * chunks of ITEM_NUM_PER_PAGE, and each chunk becomes one inflated nested page. Data comes in
 * through update, which falls back to the cached list for the type, or through
 * updateDecomposeGift. For type 4 with no data, both methods ask the scrap-list listener to fetch
 * instead. The selected gift is held in static per-type indices, so all pager instances of a type
 * share and reset the same value. Swipes past the first or last page are posted on EventBus as
 * page-jump events.
 */
package com.zj.uni.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.event.GiftPageJumpEvent;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.storage.cache.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseGiftViewPager extends ViewPager {
    /**
     * Global selected-gift index across all pages, shared by every instance; each gift type used
     * in init and getSelectedGift has its own field.
     */
    public static int mGlobalSelectedIndex;
    public static int mGlobalGuardSelectedIndex;
    public static int mGlobalGoldSelectedIndex;
    public static int mGlobalPackSelectedIndex;
    public static int mGlobalScrapSelectedIndex;
    /**
     * Page capacity, equal to ROW times COLUMN with the defaults (2 x 4).
     */
    public static int ITEM_NUM_PER_PAGE = 8;

    protected static final int ROW = 2;
    protected static final int SPACE = 10;
    protected static int COLUMN = 4;
    protected static float GIFT_ASPECT = 0.9f;
    protected int mGiftType = 0;
    protected int mHeight;
    protected OnGiftTypeSwitchedListener mListener;
    protected List<GiftBean> giftBeanList;
    /**
     * Last selected page, set by onPageSelected or setShowPage; onTouchEvent compares it with the
     * first and last page to decide whether to post jump events.
     */
    private int prePosition;
    private int preState;
    private boolean isLeftswap;
    private boolean isNeedCheckJump;
    /**
     * X of the last ACTION_DOWN, recorded during interception, which sees the down before child
     * pages handle it, so ACTION_UP can measure the horizontal distance.
     */
    int mDownX;


    protected List<BaseNestedGiftPage> mViews = new ArrayList<>();
    GetScrapListListener listListener;

    /**
     * Constructors without a gift type skip init, so no page listener is registered and no pages
     * exist until update is called.
     */
    public BaseGiftViewPager(Context context) {
        super(context);
    }

    public BaseGiftViewPager(Context context, int giftType) {
        super(context);
        mGiftType = giftType;
        init();
    }

    public BaseGiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGiftViewPager(Context context, AttributeSet attrs, int giftType) {
        super(context, attrs);
        mGiftType = giftType;
        init();
    }

    /**
     * Resets only this type's global selection to 0, then builds pages from the cache. Type 4 is
     * skipped because its fetch goes through listListener, which cannot be set yet while the
     * constructor runs.
     */
    protected void init() {

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The page number goes to the listener and to prePosition for the edge-swipe
                // checks.
                if (mListener != null) mListener.onGiftPageSwitched(position);
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        switch (mGiftType) {
            case 1: {
                mGlobalGuardSelectedIndex = 0;
            }
            break;
            case 2:
                mGlobalGoldSelectedIndex = 0;
                break;
            case 3:
                mGlobalPackSelectedIndex = 0;
                break;
            case 0:
                mGlobalSelectedIndex = 0;
                break;
            case 4:
                mGlobalScrapSelectedIndex = 0;
                break;
        }
        if (mGiftType != 4) {
            update(null);
        }
    }

    /**
     * The empty-view text depends on the type and on whether pageList is null: type 3 maps null to
     * its pack hint, while other types map null to the loading text. The listener is attached only
     * if it is already set.
     */
    private void addNestedPage(List<GiftBean> pageList, int offset) {
        BaseNestedGiftPage pageView = (BaseNestedGiftPage) View.inflate(getContext(), R.layout.item_gift_nested_page, null);
        pageView.setGiftType(mGiftType);
        if (mGiftType == 3) {
            pageView.setEmptyViewText(getContext().getString(pageList == null ? R.string.no_pack_gift_hint : R.string.no_gift_loading));
        } else {
            pageView.setEmptyViewText(getContext().getString(pageList != null ? R.string.no_gift_hint : R.string.no_gift_loading));
        }
        pageView.setData(pageList);
        pageView.setOffsetOfPage(offset);
        if (mListener != null) pageView.setOnGiftSwitchListener(mListener);
        mViews.add(pageView);
    }

    public void updateDecomposeGift(GetDecomposeGiftResult decomposeGiftResult) {
        if (decomposeGiftResult != null) {
            giftBeanList = Collections.emptyList();
            if (decomposeGiftResult != null) {
                giftBeanList = decomposeGiftResult.getData().getGiftInfoList();
            }
            mViews.clear();
            int page = 0;
            List<GiftBean> pageList = null;
            // With 3 gifts, more is 5, so five blank GiftBeans fill the first page to 8 cells.
            // With 10 gifts, more is negative and nothing is added, so the pages hold 8 and 2.
            int more = ITEM_NUM_PER_PAGE - giftBeanList.size();     //多余的
            for (int i = 0; i < more; i++) {
                giftBeanList.add(new GiftBean());
            }
            // Chunks in order: when pageList reaches ITEM_NUM_PER_PAGE it becomes the next
            // numbered page and a new chunk starts; the remainder after the loop becomes a shorter
            // last page.
            for (GiftBean bean : giftBeanList) {
                if (pageList == null) {
                    pageList = new ArrayList<>();
                }
                pageList.add(bean);
                if (pageList.size() >= ITEM_NUM_PER_PAGE) {
                    addNestedPage(pageList, page);
                    page++;
                    pageList = null;
                }
            }
            if (pageList != null && pageList.size() > 0) {
                addNestedPage(pageList, page);
            }
        } else {
            // With no result, the list is requested through the listener, and the adapter below is
            // rebuilt from whatever pages mViews already holds.
            listListener.getScrapList();
        }
        // A new adapter is set on each call so the pager shows the rebuilt mViews.
        setAdapter(new ViewPagerAdapter<>(mViews));
    }

    /**
     * Rebuilds every page from the result, or from Cache for this type when the result is null;
     * type 4 with a null result asks the listener instead.
     */
    public void update(GiftListResult giftListResult) {
        if (mGiftType == 4 && giftListResult == null) {
            listListener.getScrapList();
        } else {
            giftBeanList = Collections.emptyList();
            if (giftListResult == null) {
                giftListResult = Cache.getGiftList(mGiftType);
            }
            if (giftListResult != null) {
                giftBeanList = giftListResult.getDataList();
            }
            mViews.clear();
            // With no result or no gifts, one page with null data is added so the pager still
            // shows its empty hint.
            if (giftListResult == null || giftBeanList.isEmpty()) {
                addNestedPage(null, 0);
            } else {
                int page = 0;
                List<GiftBean> pageList = null;
                int more = ITEM_NUM_PER_PAGE - giftBeanList.size(); //多余的
                for (int i = 0; i < more; i++) {
                    giftBeanList.add(new GiftBean());
                }
                for (GiftBean bean : giftBeanList) {
                    if (pageList == null) {
                        pageList = new ArrayList<>();
                    }
                    pageList.add(bean);
                    if (pageList.size() >= ITEM_NUM_PER_PAGE) {
                        addNestedPage(pageList, page);
                        page++;
                        pageList = null;
                    }
                }
                if (pageList != null && pageList.size() > 0) {
                    addNestedPage(pageList, page);
                }
            }
        }
        setAdapter(new ViewPagerAdapter<>(mViews));
    }

    /**
     * Maps flat gift indices to a page and a slot; index 11 with 8 per page updates slot 3 of page
     * 1.
     */
    public void notifyItemsChanged(int... updateIndices) {
        for (int giftIndice : updateIndices) {
            int pageIndice = giftIndice / ITEM_NUM_PER_PAGE;
            int inPageIndex = giftIndice % ITEM_NUM_PER_PAGE;
            getPageView(pageIndice).notifyItemChanged(inPageIndex);
        }
    }

    public BaseNestedGiftPage getPageView(int page) {
        return mViews.size() > page ? mViews.get(page) : null;
    }

    public int getPageCount() {
        return mViews.size();
    }

    /**
     * Divides this type's global index by the page size to find the page, which returns its own
     * selected gift; index 9 looks on page 1. Returns null when there are no pages or that page is
     * past the end.
     */
    public GiftBean getSelectedGift() {
        int selectedIndice = mGlobalSelectedIndex;
        switch (mGiftType) {
            case 1: {
                selectedIndice = mGlobalGuardSelectedIndex;
            }
            break;
            case 2:
                selectedIndice = mGlobalGoldSelectedIndex;
                break;
            case 3:
                selectedIndice = mGlobalPackSelectedIndex;
                break;
            case 0:
                break;
            case 4:
                selectedIndice = mGlobalScrapSelectedIndex;
                break;
        }
        if (selectedIndice / ITEM_NUM_PER_PAGE >= mViews.size()) return null;
        return mViews.size() > 0 ? mViews.get(selectedIndice / ITEM_NUM_PER_PAGE).getSelectedGift() : null;
    }

    /**
     * A null listener is ignored and the old one kept. Existing pages get the listener here
     * because addNestedPage only attaches it to pages built after it was set.
     */
    public void setOnGiftTypeSwitched(OnGiftTypeSwitchedListener listener) {
        if (listener == null) return;
        mListener = listener;
        for (BaseNestedGiftPage pageView : mViews) {
            pageView.setOnGiftSwitchListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an exact computed height, so the pager always
        // fits two rows of gifts.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasureHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * Computed once and cached in mHeight. Item width is the screen width minus COLUMN+1 gaps,
     * divided by COLUMN; item height is that width over GIFT_ASPECT. If dp2px(10) is 30 and
     * dp2px(5) is 15 on a 1080 px screen: (1080 - 150) / 4 = 232, 232 / 0.9 = 257, so 257 * 2 + 60
     * + 15 = 589.
     */
    private int getMeasureHeight() {
        if (mHeight == 0) {
            int itemWidth = (DisplayUtils.getWidthPixels() - DisplayUtils.dp2px(SPACE) * (COLUMN + 1)) / COLUMN;
            int itemHeight = (int) (itemWidth / GIFT_ASPECT);
            mHeight = itemHeight * ROW + DisplayUtils.dp2px(SPACE) * 2 + DisplayUtils.dp2px(5);
        }
        return mHeight;
    }

    public void setScrapListListener(GetScrapListListener listener) {
        this.listListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Acts only on ACTION_UP after a horizontal move of more than 50 px from the down
                // point; smaller moves post nothing. The event is still passed to ViewPager for
                // normal paging.
                if (0 != (mDownX - x)) {
                    if (mDownX - x < -50) {// finger moved right, towards the previous page
                        isLeftswap = false;
                        if (mViews == null || mViews.size() == 0) {
                            // With no pages, a right swipe posts jump 0 at once.
                            EventBus.getDefault().post(new GiftPageJumpEvent(0));
                            return super.onTouchEvent(event);
                        }
                        // Posted only when the last selected page is the first one.
                        if (prePosition == 0) {
                            EventBus.getDefault().post(new GiftPageJumpEvent(0));
                        }
                    } else if (mDownX - x > 50) {// finger moved left, towards the next page
                        isLeftswap = true;
                        // With more than one page, jump 1 is posted only from the last page; with
                        // one page or none, every left swipe posts it.
                        if (mViews != null && mViews.size() > 1) {
                            if (prePosition == mViews.size() - 1) {
                                EventBus.getDefault().post(new GiftPageJumpEvent(1));
                            }
                        } else {
                            EventBus.getDefault().post(new GiftPageJumpEvent(1));

                        }
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * Only updates prePosition; the pager's current item is not changed.
     */
    public void setShowPage(int page) {
        this.prePosition = page;
    }

    public List<GiftBean> getGiftBeanList() {
        return giftBeanList;
    }

    /**
     * Replaces the stored list only; the pages are not rebuilt.
     */
    public void setGiftBeanList(List<GiftBean> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    /**
     * Linear search by id, returning the first match or null; blank padding beans are part of the
     * list.
     */
    public GiftBean getGiftBeanById(int ids) {
        for (int i = 0; i < giftBeanList.size(); i++) {
            if (giftBeanList.get(i).getGiftId() == ids) {
                return giftBeanList.get(i);
            }
        }
        return null;
    }


    /**
     * Called when update or updateDecomposeGift has no data to show; the implementer is expected
     * to call one of them again with data.
     */
    public interface GetScrapListListener {
        void getScrapList();
    }
}
