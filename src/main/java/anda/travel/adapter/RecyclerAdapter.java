/*
 * Maps BaseAdapter's convert hook to onBind, which takes position before viewType and receives the
 * row typed as a RecyclerHolder. setData only calls setAll, so it replaces the list contents and
 * refreshes the empty view in the same way.
 */
package anda.travel.adapter;

import anda.travel.adapter.holder.RecyclerHolder;
import anda.travel.adapter.holder.ViewHolder;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * 单一布局的列表适配器：子类在 onBind 中填充一行
 */
public abstract class RecyclerAdapter<T> extends BaseAdapter<T> {

    public RecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    public abstract void onBind(RecyclerHolder holder, int position, int viewType, T item);

    @Override
    public void convert(ViewHolder holder, int viewType, int position, T item) {
        onBind(holder, position, viewType, item);
    }

    public void setData(List<T> list) {
        setAll(list);
    }
}
