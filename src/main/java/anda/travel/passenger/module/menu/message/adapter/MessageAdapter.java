/*
 * Binds each activity-center entry into an item_message row, showing an icon picked by type and
 * status, a formatted push time and the content text. The adapter starts with an empty list that
 * the BaseRecyclerAdapter base class fills, and it calls onBind once per visible row.
 */
package anda.travel.passenger.module.menu.message.adapter;

import anda.travel.adapter.recycler.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.utils.DateUtils;
import anda.travel.view.refreshview.BaseRecyclerAdapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.sql.Date;
import java.util.ArrayList;

public class MessageAdapter extends BaseRecyclerAdapter<ActivityCenterEntity> {
    public MessageAdapter(Context context) {
        super(context, new ArrayList(), R.layout.item_message);
    }

    @Override
    public void onBind(ViewHolder holder, int position, int type, ActivityCenterEntity entity) {
        ImageView imgType = (ImageView) holder.getView(R.id.img_type);
        // Type 1, and types 2 or 4, each pick their own pair of fallback drawables, and status 1
        // selects the red one of the pair; any other type starts no image load at all.
        if (entity.getType() == 1) {
            if (entity.getStatus() == 1) {
                Glide.with(context).load(entity.getPic()).error(R.drawable.xiaoxizhongxi_icon_xiaoxi_red).into(imgType);
            } else {
                Glide.with(context).load(entity.getPic()).error(R.drawable.xiaoxizhongxi_icon_xiaoxi).into(imgType);
            }
        } else if (entity.getType() == 2 || entity.getType() == 4){
            if (entity.getStatus() == 1) {
                Glide.with(context).load(entity.getPic()).error(R.drawable.xiaoxizhongxin_icon_kefu_red).into(imgType);
            } else {
                Glide.with(context).load(entity.getPic()).error(R.drawable.xiaoxizhongxin_icon_kefu).into(imgType);
            }
        }

        // The java.sql.Date constructor reads getPushTime as milliseconds since the epoch, and the
        // result is formatted with the same pattern the detail screen uses.
        holder.setText(R.id.tv_time, DateUtils.formatDate(new Date(entity.getPushTime()), "M\u6708d\u65e5 HH:mm"));
        // A null content is shown as an empty string rather than passed to setText.
        holder.setText(R.id.tv_content, entity.getContent() == null ? "" : entity.getContent());
    }
}
