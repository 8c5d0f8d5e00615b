/*
 * Reports the row position, the clicked view and that row's item.
 */
package anda.travel.adapter;

import android.view.View;

/**
 * 列表行（或行内某个控件）的点击
 */
public interface OnItemClickListener<T> {
    void onClick(int position, View view, T item);
}
