/*
 * Plain tip dialog that shows the content text with the resId drawable drawn below it. A resId of
 * 0 shows the text without a drawable.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class TipDialog extends Dialog {

    public TipDialog(Context context, int resId,String content) {
        super(context, R.style.alert_dialog);

        setContentView(R.layout.dialog_show_pic);

        TextView tvContent=(TextView)findViewById(R.id.tv_content);
        tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,resId);
        tvContent.setText(content);

    }

}
