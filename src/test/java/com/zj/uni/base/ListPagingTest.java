/*
 * Runs a list fragment whose presenter builds each page on the spot, so paging can be checked
 * without a server. The fragment's loadData asks for page 1 on a refresh and for the next page
 * otherwise. The presenter records each requested page, builds it and passes the items back
 * through show to updateList. Scrolling to the end triggers the next load, and a page shorter than
 * SIZE stops further loads.
 */
package com.zj.uni.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.result.DataListResult;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A list screen loads its first page when shown; scrolling to the end loads the next page and
 * appends it, until a page shorter than the page size marks the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPagingTest {
    /**
     * The page size, shared by the presenter's page builder and applyCommonOperators.
     */
    static final int SIZE = 10;

    /**
     * Records every page number asked for, so the test can check which loads happened.
     */
    public static class PagePresenter extends ListBasePresenterImpl<ListBaseView, String> {
        final List<Integer> requested = new ArrayList<>();

        void load(int page) {
            requested.add(page);
            List<String> items = new ArrayList<>();
            // Pages 1 and 2 hold SIZE items and page 3 on holds 4. Page 3 is therefore shorter
            // than SIZE and is the last page.
            for (int i = 0; i < (page < 3 ? SIZE : 4); i++) {
                items.add(page + "-" + i);
            }
            DataListResult<String> result = new DataListResult<>();
            result.setDataList(items);
            // The page and size are handed to the base presenter's common operators before the
            // items reach the fragment. Errors are ignored.
            Observable.just(result).compose(applyCommonOperators(page, SIZE))
                    .subscribe(r -> ((PageFragment) view).show(r.getDataList()), e -> { });
        }
    }

    public static class PageFragment extends MVPBaseListFragment<ListBaseView, PagePresenter, String> implements ListBaseView {
        int page;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_pay_list;
        }

        @Override
        protected void initEventAndData(Bundle savedInstanceState) {
        }

        @Override
        public BaseRecyclerListAdapter<String, ?> createAdapter() {
            return new BaseRecyclerListAdapter<String, ViewHolder>() {
                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    // A 300-pixel minimum row height makes ten rows taller than the screen, so the
                    // list can actually scroll and reach its end.
                    itemView.setMinimumHeight(300);
                }

                @Override
                protected void convert(ViewHolder holder, String data, int position) {
                }

                @Override
                protected int getItemViewLayoutId() {
                    return R.layout.item_search_history;
                }
            };
        }

        @Override
        protected void loadData() {
            // clear means a refresh, which starts again at page 1. Otherwise the next page is one
            // past the last one asked for.
            page = clear ? 1 : page + 1;
            presenter.load(page);
        }

        void show(List<String> items) {
            updateList(items);
        }
    }

    @Before
    public void runRequestsInPlace() {
        // Work scheduled on the io scheduler runs right on the calling thread, so each load is
        // finished by the time the looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores RxJava's default schedulers, so later tests are not affected.
        RxJavaPlugins.reset();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastOne() {
        Application app = RuntimeEnvironment.getApplication();
        RouterFragmentActivity.start(app, PageFragment.class);
        RouterFragmentActivity activity = Robolectric.buildActivity(RouterFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PageFragment fragment = (PageFragment) activity.getTopFragment();
        assertEquals(SIZE, fragment.adapter.getDataSize());

        // Three scrolls to the bottom. The first two load pages 2 and 3. The third must load
        // nothing because page 3 was short, and the requested list proves it.
        for (int i = 0; i < 3; i++) {
            RecyclerView list = fragment.recyclerView;
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(1, 2, 3), fragment.presenter.requested);
        // 10 + 10 + 4 = 24 items. Index 23 is the last one, the fourth item of page 3, "3-3".
        assertEquals(2 * SIZE + 4, fragment.adapter.getDataSize());
        assertEquals("3-3", fragment.adapter.getData().get(2 * SIZE + 3));
    }
}
