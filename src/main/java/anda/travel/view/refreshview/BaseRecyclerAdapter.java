/*
 * Adapter for one item layout, plus footer views appended after the data rows. Data rows get view
 * type 0, and each footer gets a negative type that encodes its index. onCreateViewHolder decodes
 * that type to wrap the footer view itself, and only data rows are passed to the subclass's
 * onBind.
 */
package anda.travel.view.refreshview;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.recycler.ViewHolder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，可在末尾加脚布局：子类在 onBind 中填充一行
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter<T> {

    private static final int TYPE_FOOTER = -1;

    protected Context context;
    /**
     * Footers in insertion order; adding the same view twice is ignored. Neither adding nor
     * removing a footer notifies the adapter.
     */
    private final List<View> footers = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    public abstract void onBind(ViewHolder holder, int position, int type, T item);

    @Override
    public void convert(anda.travel.adapter.holder.ViewHolder holder, int viewType, int position, T item) {
        onBind((ViewHolder) holder, position, viewType, item);
    }

    public void addAll(List<T> list) {
        getData().addAll(list);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
        }
    }

    public void removeFooterView(View footer) {
        footers.remove(footer);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 data rows and two footers, positions 5 and 6 get types -1 and -2.
        return position < getData().size() ? 0 : TYPE_FOOTER - (position - getData().size());
    }

    @Override
    public anda.travel.adapter.holder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 maps back to footer index 0 and type -2 to index 1, and the footer View becomes
        // the holder's itemView.
        return viewType <= TYPE_FOOTER ? new ViewHolder(footers.get(TYPE_FOOTER - viewType)) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(anda.travel.adapter.holder.ViewHolder holder, int position) {
        // Footer positions are skipped here, so getData() is never indexed past its end.
        if (position < getData().size()) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getData().size() + footers.size();
    }
}
