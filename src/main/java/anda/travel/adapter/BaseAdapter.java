/*
 * Binds a list to a RecyclerView using a single row layout. onCreateViewHolder inflates layoutId
 * and wraps it through createHolder, and onBindViewHolder attaches the row and per-view click
 * listeners before calling convert. The constructor keeps the caller's list reference, so setAll
 * changes that same list. After any other change to the list, call refresh so the empty view's
 * visibility matches the data. The selected position is only stored here; subclasses read it in
 * convert.
 */
package anda.travel.adapter;

import anda.travel.adapter.holder.ViewHolder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中填充一行；可设空列表时显示的控件、行或行内控件的点击、选中位置
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<T> data;
    private final int layoutId;
    /**
     * Keyed by child view id; registering a second listener for the same id replaces the first.
     */
    private final SparseArray<OnItemClickListener<T>> viewClickListeners = new SparseArray<>();
    private OnItemClickListener<T> itemClickListener;
    private View emptyView;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public BaseAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, int viewType, int position, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The list is cleared first, so a null argument leaves the adapter empty and shows the empty
     * view.
     */
    public void setAll(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refresh();
    }

    /** 按当前数据重新绑定所有行，并按是否为空显示 emptyView */
    public void refresh() {
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        refresh();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value and does not rebind rows; call refresh so convert redraws the old and
     * new selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** 行内 id 为 viewId 的控件被点击 */
    public void setOnItemClickListener(@IdRes int viewId, OnItemClickListener<T> listener) {
        viewClickListeners.put(viewId, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /** 行的 ViewHolder；子类可换成 ViewHolder 的子类 */
    protected ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = data.get(position);
        if (itemClickListener != null) {
            // The position comes from getAdapterPosition at click time, because the bound position
            // goes stale after inserts or moves; item is captured at bind time.
            holder.itemView.setOnClickListener(v -> itemClickListener.onClick(holder.getAdapterPosition(), v, item));
        }
        // Listeners are attached again on every bind, because holders are recycled across rows and
        // each lambda captures this row's item.
        for (int i = 0; i < viewClickListeners.size(); i++) {
            OnItemClickListener<T> listener = viewClickListeners.valueAt(i);
            holder.getView(viewClickListeners.keyAt(i))
                    .setOnClickListener(v -> listener.onClick(holder.getAdapterPosition(), v, item));
        }
        // getItemViewType is 0 unless a subclass overrides it.
        convert(holder, getItemViewType(position), position, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
