/*
 * A SwipeRefreshLayout that creates and hosts its own RecyclerView and turns two gestures into
 * RefreshListener calls. Two flags gate load-more. loadingMore is set when a load starts and must
 * be cleared by the caller through setLoadingMore(false). noMore blocks loading until the next
 * pull-to-refresh clears both flags.
 */
package anda.travel.view.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表加下拉刷新：拉下时 onRefresh，滑到底部时 onLoadMore（加载中或没有更多时不再触发）；
 * 适配器数据变化时收起刷新圈
 */
public class ExRefreshView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private RefreshListener refreshListener;
    private boolean loadingMore;
    private boolean noMore;

    public ExRefreshView(Context context) {
        this(context, null);
    }

    public ExRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            noMore = false;
            loadingMore = false;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only while scrolling down (dy > 0) and only once the list cannot scroll
                // any further down. Setting loadingMore before the call stops later scroll events
                // from firing it again.
                if (dy > 0 && !view.canScrollVertically(1) && !loadingMore && !noMore && refreshListener != null) {
                    loadingMore = true;
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Only onChanged, as sent by notifyDataSetChanged, stops the spinner. Range notifications
        // such as notifyItemInserted leave it spinning.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setRefreshing(false);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
