/*
 * Binds KinshipVO items into item_kinship rows. For each item it chooses which side of the
 * relationship to show, and it shows a group tag only where the isPayer value changes from the
 * previous item.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.module.menu.wallet.kinship.KinshipFormatter;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.passenger.util.PhoneUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
* 亲情账户Adapter 
*/ 


public class KinshipAdapter extends BaseAdapter<KinshipVO> {


    public KinshipAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_kinship);
    }

    @Override
    public void convert(ViewHolder holder, int itemViewType, int position, KinshipVO vo) {

        int showTag = 0;
        String name;
        String phone;
        int nameRes;
        // With isPayer 1 the row shows the beneficiary's name and phone under the payfor tag; any
        // other value shows the payer's under the payforme tag.
        if (vo.isPayer == 1) {
            nameRes = R.string.kinship_tag_payfor;
            name = vo.benificiaryName;
            phone = vo.benificiaryPhone;
        } else {
            nameRes = R.string.kinship_tag_payforme;
            name = vo.payerName;
            phone = vo.payerPhone;
        }
        holder.setTextRes(R.id.tv_tag, nameRes);
        // The abbreviation text is the last character of the name, or a space when the name is
        // null or empty; for example, a three-character name yields its third character.
        holder.setText(R.id.tv_abbr, String.valueOf(TextUtils.isEmpty(name) ? ' ' : name.charAt(name.length() - 1)));
        holder.setText(R.id.tv_info, KinshipFormatter.format(name, PhoneUtils.maskPhone(phone), vo.times, "", vo.money));
        // the tag is shown only on the first item of each group
        if (position == 0 || vo.isPayer != getData().get(position - 1).isPayer) {
            // With the presenter's ordering, isPayer values [2, 2, 1] give visible tags at
            // positions 0 and 2 only.
            showTag= 1;
        }
        holder.getView(R.id.tv_tag).setVisibility(showTag == 1 ? View.VISIBLE : View.GONE);
    }
}
