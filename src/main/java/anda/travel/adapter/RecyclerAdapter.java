package anda.travel.adapter;

import anda.travel.adapter.holder.RecyclerHolder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的列表适配器：子类在 onBind 中填充一行
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    public interface OnItemClickListener<T> {
        void onClick(int position, View view, T item);
    }

    private final Context context;
    private final List<T> data;
    private final int layoutId;
    private OnItemClickListener<T> itemClickListener;

    public RecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void onBind(RecyclerHolder holder, int position, int viewType, T item);

    public Context getContext() {
        return context;
    }

    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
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
        return data.size();
    }
}
