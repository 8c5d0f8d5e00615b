package anda.travel.view.refreshview;

import anda.travel.adapter.OnItemClickListener;
import anda.travel.adapter.recycler.ViewHolder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，可在末尾加脚布局：子类在 onBind 中填充一行
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_FOOTER = -1;

    protected Context context;
    private final List<T> data;
    private final int layoutId;
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void onBind(ViewHolder holder, int position, int type, T item);

    public void setAll(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        data.addAll(list);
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

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : TYPE_FOOTER - (position - data.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_FOOTER) {
            return new ViewHolder(footers.get(TYPE_FOOTER - viewType));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= data.size()) {
            return;
        }
        T item = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(holder.getAdapterPosition(), v, item);
            }
        });
        onBind(holder, position, getItemViewType(position), item);
    }

    @Override
    public int getItemCount() {
        return data.size() + footers.size();
    }
}
