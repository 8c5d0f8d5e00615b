/*
 * Extends the holder package's ViewHolder and adds nothing, so both types behave identically.
 */
package anda.travel.adapter.recycler;

import android.view.View;

/**
 * BaseRecyclerAdapter 的一行：与 BaseAdapter 的行相同
 */
public class ViewHolder extends anda.travel.adapter.holder.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
