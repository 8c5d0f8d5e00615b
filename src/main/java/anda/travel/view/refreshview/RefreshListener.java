/*
 * Callbacks that a refreshable list sends for a pull-down refresh and for reaching the end.
 */
package anda.travel.view.refreshview;

/**
 * 下拉刷新与上拉加载更多
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
