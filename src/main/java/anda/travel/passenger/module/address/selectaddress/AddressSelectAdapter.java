/*
 * Renders each candidate address as a row with title, address, an optional tag and a nested
 * three-column grid of sub-addresses, and turns a click on any sub-address into an AddressVO for a
 * registered listener. onBind fills the row's own views and, for rows with sub-POIs, builds a
 * SubAddressAdapter whose clicks feed onSubAddressClick. That method forwards to the single
 * SubAddressClickListener that setSubAddressClickListener stores.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.adapter.RecyclerAdapter;
import anda.travel.adapter.holder.RecyclerHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.SubAddressEntity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.GridSpacingItemDecoration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public class AddressSelectAdapter extends RecyclerAdapter<AddressVO> {
    /**
     * Single listener for sub-address clicks; it stays null until setSubAddressClickListener is
     * called, and while null, sub-address clicks are dropped.
     */
    private AddressSelectAdapter.SubAddressClickListener clickListener;

    public AddressSelectAdapter(Context ctx) {
        // Starts with an empty list and uses item_select_address as the row layout.
        super(ctx, new ArrayList<>(), R.layout.item_select_address);
    }

    @Override
    public void onBind(RecyclerHolder holder, int position, int viewType, AddressVO item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_address, item.getAddress());
        // The tag view is hidden and its text blanked when the tag is empty, so a recycled row
        // never shows the tag of an earlier item.
        holder.setVisibility(R.id.tv_tag, TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_tag, TextUtils.isEmpty(item.getTag()) ? "" : item.getTag());
        // The nested grid is set up only when sub-POIs exist, and each bind creates a new layout
        // manager and adapter for it; a row without sub-POIs hides the grid a reused row may hold.
        holder.setVisibility(R.id.recyclerView, item.getSubPois() != null && item.getSubPois().size() > 0 ? View.VISIBLE : View.GONE);
        if (item.getSubPois() != null && item.getSubPois().size() > 0) {
            RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // spacing between the sub-address cells of the three-column grid, added once per row view
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(getContext(), 14.0F), false));
            }
            mRecyclerView.setNestedScrollingEnabled(false);

            SubAddressAdapter adapter = new SubAddressAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
            adapter.setData(item.getSubPois());
            // The sub-adapter's position and view are passed along but not used; only the entity
            // matters downstream.
            adapter.setSubAddressClickListener((subPosition, view, subAddressEntity) -> {
                onSubAddressClick(subPosition,view,subAddressEntity);
            });

        }
    }

    private void onSubAddressClick(int position, View view,SubAddressEntity entry) {
        // Converts the tapped SubAddressEntity to an AddressVO so the listener gets the same type
        // as for top-level rows.
        if(clickListener != null) clickListener.ChildItemClickListener(AddressVO.createFrom(entry));
    }

    public void setSubAddressClickListener(SubAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface SubAddressClickListener {
        void ChildItemClickListener(AddressVO entry);
    }
}
