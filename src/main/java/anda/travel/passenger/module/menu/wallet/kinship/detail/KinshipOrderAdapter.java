/*
 * Renders one row per KinshipOrderVO in the kinship detail list, showing route, departure time,
 * label, status and fare.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.adapter.holder.ViewHolder;
import anda.travel.adapter.BaseAdapter;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.KinshipOrderVO;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.view.View;

import java.sql.Date;
import java.util.ArrayList;

public class KinshipOrderAdapter extends BaseAdapter<KinshipOrderVO> {

    public KinshipOrderAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_kinship_order);
    }

    @Override
    public void convert(ViewHolder holder, int viewType, int position, KinshipOrderVO data) {
        // The divider is hidden only on the first row, so dividers appear between rows but not
        // above the list.
        holder.getView(R.id.divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.setText(R.id.tv_start, data.getOriginTitle());
        holder.setText(R.id.tv_end, data.getDestTitle());
        // getDeparTime is taken as epoch milliseconds, and the pattern prints month and day
        // followed by 24-hour time.
        holder.setText(R.id.tv_time, DateUtils.formatDate(new Date(data.getDeparTime()), "M\u6708d\u65e5 HH:mm"));
        holder.setText(R.id.tv_type, data.getLabel());

        int status = data.getMainStatus();
        // Status 40 gets "已完成", 90 gets "已取消", and any other value falls back to "未完成".
        String statusTitle = status != 40 ? status != 90 ? "未完成" : "已取消" : "已完成";

        holder.setText(R.id.tv_status, statusTitle);
        holder.setText(R.id.tv_price, data.getDisplayFare());
    }



}
