// Stand-in for droidglobal's EndlessRecycler (the maker's helper library, not the real one): a scroll listener
// that asks for the next page once the list is scrolled near its end and has grown since the last request.
package com.peasx.app.droidglobal.ui.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecycler extends RecyclerView.OnScrollListener {

    static final int THRESHOLD = 5; // items left below the last visible one
    LinearLayoutManager manager;
    int page = 1;
    int previousTotal = 0;
    boolean loading = true;

    public EndlessRecycler(LinearLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = manager.getItemCount();
        if (total < previousTotal) { // the list was emptied or reloaded
            page = 1;
            previousTotal = total;
            loading = total == 0;
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && manager.findLastVisibleItemPosition() + THRESHOLD >= total) {
            page++;
            loading = true;
            onLoadMore(page, total, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
