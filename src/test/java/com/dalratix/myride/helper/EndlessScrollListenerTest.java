/*
 * Drives `EndlessScrollListener` through a layout manager whose item count and last visible
 * position are plain fields. `scrollTo` sets both and fires one scroll event. `onLoadMore` records
 * the item count it is given, and `hasMoreToLoad` reads `mHasMore`. The tests check that the
 * listener asks once per page near the end, stops when nothing more is available, and starts over
 * after `resetState`.
 */
package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Paged lists ask for the next page near their end, once per page. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final RecyclerView mView = new RecyclerView(mContext);
    private int mItems;
    private int mLastVisible;
    /**
     * Overriding these two methods lets the listener read positions without an adapter or a layout
     * pass.
     */
    private final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
        @Override
        public int getItemCount() {
            return mItems;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return mLastVisible;
        }
    };
    private final List<Integer> mRequests = new ArrayList<>();
    private boolean mHasMore = true;
    private final EndlessScrollListener mListener = new EndlessScrollListener(mLayoutManager) {
        @Override
        public void onLoadMore(int totalItemsCount) {
            mRequests.add(totalItemsCount);
        }

        @Override
        public boolean hasMoreToLoad() {
            return mHasMore;
        }
    };

    private void scrollTo(int items, int lastVisible) {
        mItems = items;
        mLastVisible = lastVisible;
        // Fires a one-pixel vertical scroll with the current count and position.
        mListener.onScrolled(mView, 0, 1);
    }

    @Test
    public void asksOncePerPageWithinFiveOfTheEnd() {
        scrollTo(0, -1);
        // With 20 items and position 10 visible, nothing is asked. By position 19 exactly one
        // request for 20 has been made, even though two scrolls were past position 15.
        scrollTo(20, 10);
        assertEquals(0, mRequests.size());
        scrollTo(20, 15);
        scrollTo(20, 19);
        assertEquals(List.of(20), mRequests);
        scrollTo(40, 30);
        scrollTo(40, 35);
        assertEquals(List.of(20, 40), mRequests);
        mHasMore = false;
        // With no more to load, reaching the end of 60 items asks nothing.
        scrollTo(60, 59);
        assertEquals(2, mRequests.size());
    }

    @Test
    public void startsOverAfterReset() {
        scrollTo(20, 19);
        mListener.resetState();
        // After the reset an empty list and then 10 items produce a request for 10, even though
        // the count is smaller than the earlier 20.
        scrollTo(0, -1);
        assertEquals(List.of(20), mRequests);
        scrollTo(10, 9);
        assertEquals(List.of(20, 10), mRequests);
    }
}
