/*
 * Adapter for one cell in the sub-address grid. Each SubAddressEntity shows its sub-name in
 * tv_sub_name of item_sub_address. The list starts empty, and the click listener is simply the
 * base adapter's item listener.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.adapter.OnItemClickListener;
import anda.travel.adapter.RecyclerAdapter;
import anda.travel.adapter.holder.RecyclerHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.SubAddressEntity;

import android.content.Context;

import java.util.ArrayList;

/**
 * 子地址（出入口、航站楼）网格中的一格
 */
public class SubAddressAdapter extends RecyclerAdapter<SubAddressEntity> {

    public SubAddressAdapter(Context ctx) {
        // A fresh empty list is used, so nothing shows until data is set through the base adapter.
        super(ctx, new ArrayList<>(), R.layout.item_sub_address);
    }

    @Override
    public void onBind(RecyclerHolder holder, int position, int viewType, SubAddressEntity item) {
        holder.setText(R.id.tv_sub_name, item.getSubName());
    }

    /**
     * Same as setOnItemClickListener; only the name differs.
     */
    public void setSubAddressClickListener(OnItemClickListener<SubAddressEntity> listener) {
        setOnItemClickListener(listener);
    }
}
