/*
 * Shows each family account as a row with its nickname and balance. It marks the row whose uuid
 * matches the current choice, greys out rows whose balance is below the amount to pay, and reports
 * a tapped row to the callback.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.utils.PriceUtils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 选择亲情账户: 每行一个账户 (昵称与余额), 余额不足的置灰; 点选后回调
 */
public class KinshipSelectDialog extends Dialog {

    public interface OnKinshipSelected {
        void onSelected(KinshipEntity kinship, KinshipSelectDialog dialog);
    }

    public KinshipSelectDialog(Context context, List<KinshipEntity> kinships, KinshipEntity selected, double payAmount,
                               OnKinshipSelected callback) {
        super(context);
        setContentView(R.layout.dialog_kinship_select);
        // Rows are built once in the constructor, so an empty list gives a dialog with no rows,
        // and changes to the list afterwards do not show.
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_kinship_list);
        for (KinshipEntity kinship : kinships) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_kinship_select, list, false);
            row.setText(context.getString(R.string.pay_kinship_row, kinship.getMainAccountNickname(),
                    PriceUtils.formatPrice(kinship.getMainAccountAmount())));
            // Matches by uuid rather than by object, so a selected entity from another list still
            // marks its row. A null selection marks none.
            row.setSelected(selected != null && kinship.getUuid().equals(selected.getUuid()));
            // A balance equal to the amount to pay still counts as enough; for example 50 against
            // a payAmount of 50 keeps the normal colour.
            row.setTextColor(ContextCompat.getColor(context, kinship.getMainAccountAmount() >= payAmount
                    ? R.color.text_primary : R.color.text_aid_minor));
            // Greyed rows stay clickable too, so the callback must check the balance itself. The
            // dialog is passed along so the callback can dismiss it.
            row.setOnClickListener(v -> callback.onSelected(kinship, this));
            list.addView(row);
        }
    }
}
