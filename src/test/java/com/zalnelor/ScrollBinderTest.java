/*
 * Checks when ScrollBinder asks for more items on a ListView and on a RecyclerView, each with 20
 * rows of 100 px shown five at a time. The anonymous LoadMoreCallbacks counts requests and reports
 * the two flags the test flips; scrollTo moves one row at a time and returns the count, and
 * checkLoads walks a fixed sequence of positions, each step starting where the last stopped, with
 * counts accumulating. The two views differ only in how far from the end the first request comes.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldero.LoadMoreCallbacks;
import com.peldero.ScrollBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Load more: only while scrolling towards the end, once the last visible row is near it. */
@RunWith(RobolectricTestRunner.class)
public class ScrollBinderTest {
    /**
     * ROW is a row height in pixels and ROWS the item count, so positions run from 0 to 19.
     */
    private static final int ROW = 100, ROWS = 20;

    /**
     * loads is never reset within a test, so every scrollTo result is the total of requests so
     * far.
     */
    private int loads;
    private boolean loading, allLoaded;

    private final LoadMoreCallbacks callbacks = new LoadMoreCallbacks() {
        public void onLoadMore() { loads++; }
        public boolean isLoading() { return loading; }
        public boolean hasLoadedAllItems() { return allLoaded; }
    };

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static View row(ViewGroup.LayoutParams params) {
        TextView row = new TextView(context());
        row.setLayoutParams(params);
        return row;
    }

    /** Five rows show at once. */
    private static void layout(View view) {
        // Exact specs force a 300 by 500 px size; without measure and layout no rows are placed
        // and there is nothing to scroll.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5 * ROW, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 5 * ROW);
    }

    /** Scrolls one row at a time until the last visible row is last, returning the loads so far. */
    private int scrollTo(View view, int last) {
        // The 40-step cap stops the loop if the target is never reached, leaving the assertion
        // below to fail; the direction is chosen each step from the current last visible row, so
        // the same helper scrolls down and back up.
        for (int i = 0; i < 40 && lastVisible(view) != last; i++) {
            int dy = lastVisible(view) < last ? ROW : -ROW;
            // ListView rows move through scrollListBy; the RecyclerView goes through scrollBy,
            // which it hands to its layout manager.
            if (view instanceof ListView) {
                ((ListView) view).scrollListBy(dy);
            } else {
                view.scrollBy(0, dy);
            }
        }
        assertEquals(last, lastVisible(view));
        return loads;
    }

    private static int lastVisible(View view) {
        return view instanceof ListView ? ((ListView) view).getLastVisiblePosition()
                : ((LinearLayoutManager) ((RecyclerView) view).getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Order matters: no request at lastWithoutLoad, one a row further, still one while loading is
     * set all the way to row 19, none while scrolling back up to row 8 with loading cleared, and
     * none going down again once allLoaded is set.
     */
    private void checkLoads(View view, int lastWithoutLoad) {
        assertEquals(0, scrollTo(view, lastWithoutLoad));
        assertEquals(1, scrollTo(view, lastWithoutLoad + 1));
        loading = true; // no second request while one is loading
        assertEquals(1, scrollTo(view, ROWS - 1));
        loading = false; // nor while going back up
        assertEquals(1, scrollTo(view, 8));
        allLoaded = true; // nor once everything is in
        assertEquals(1, scrollTo(view, ROWS - 1));
    }

    @Test
    public void listViewLoadsWhenTheLastVisibleRowIsTwoFromTheEnd() {
        ListView list = new ListView(context());
        list.setDividerHeight(0);
        // The array of 20 nulls only supplies the count; getView ignores the item and convertView
        // and builds a fresh 100 px row each time, and zero-height dividers keep every row start a
        // multiple of ROW.
        list.setAdapter(new ArrayAdapter<Object>(context(), 0, new Object[ROWS]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            }
        });
        ScrollBinder.bind(list, callbacks).start();
        layout(list);
        // loads once the last visible row is 17, two before the last one, 19
        checkLoads(list, 16);
    }

    @Test
    public void recyclerViewLoadsWhenTheLastVisibleRowIsOneFromTheEnd() {
        RecyclerView recycler = new RecyclerView(context());
        recycler.setLayoutManager(new LinearLayoutManager(context()));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // Each holder wraps a 100 px row; onBindViewHolder binds nothing because only
                // positions are checked.
                return new RecyclerView.ViewHolder(
                        row(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW))) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        });
        ScrollBinder.bind(recycler, callbacks).start();
        layout(recycler);
        // its visible count is last - first, one short of the list's, so it loads from row 18
        checkLoads(recycler, 17);
    }
}
