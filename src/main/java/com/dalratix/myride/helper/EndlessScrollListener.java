package com.dalratix.myride.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The paging listener for lists that know whether more is left to load.
 */
public abstract class EndlessScrollListener extends EndlessRecyclerViewScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        onLoadMore(totalItemsCount);
    }

    public abstract void onLoadMore(int totalItemsCount);

    @Override
    public abstract boolean hasMoreToLoad();
}
