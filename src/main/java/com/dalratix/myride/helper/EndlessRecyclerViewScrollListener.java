package com.dalratix.myride.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within VISIBLE_THRESHOLD items of its end.
 * After asking it waits until the list has grown before asking again. The first page is the
 * screen's own load: nothing is asked for while the list is empty.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private static final int FIRST_PAGE = 1;

    private final LinearLayoutManager mLayoutManager;
    private int mCurrentPage = FIRST_PAGE;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        if (totalItemCount < mPreviousTotalItemCount) {
            // The list was replaced by a shorter one.
            mCurrentPage = FIRST_PAGE;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }
        if (!mLoading && hasMoreToLoad()
                && mLayoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount, view);
        }
    }

    /**
     * Call when the list starts again from its first page.
     */
    public void resetState() {
        mCurrentPage = FIRST_PAGE;
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    public boolean hasMoreToLoad() {
        return true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
