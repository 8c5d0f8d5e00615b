/*
 * Bottom sheet for choosing a sex, with male preselected. Callers must call build() before setSex
 * or show(), because build() creates the dialog and the two option views. Tapping an option runs
 * that option's listener, marks it selected and closes the sheet. Cancel only closes it, and
 * touches outside are ignored.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/*设置性别对话框
* */

public class SexDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private TextView tvMale;
    private TextView tvFemale;
    private Display display;

    /**
     * Both listeners must be set before the matching option is tapped, because onClick calls them
     * without a null check.
     */
    private SexSelectListener maleListener;
    private SexSelectListener femaleListener;

    public SexDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void show() {
        dialog.show();
    }

    public SexDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Tapping outside does not close the sheet, so cancel or an option tap is how the user
        // closes it.
        dialog.setCanceledOnTouchOutside(false);

        tvMale = (TextView) view.findViewById(R.id.tv_male);
        // Male is the default until setSex changes it.
        tvMale.setSelected(true);
        tvMale.setOnClickListener(this);

        tvFemale = (TextView) view.findViewById(R.id.tv_female);
        tvFemale.setOnClickListener(this);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> onCancelClick(v));

        return this;
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    public SexDialog setSex(int sex) {
        // A value of 1 selects male and 2 selects female. Any other value leaves the current
        // selection unchanged.
        if (sex == 1) {
            tvFemale.setSelected(false);
            tvMale.setSelected(true);
        } else if (sex == 2) {
            tvFemale.setSelected(true);
            tvMale.setSelected(false);
        }
        return this;
    }

    public SexDialog setMaleListener(SexSelectListener listener){
        this.maleListener = listener;
        return this;
    }

    public SexDialog setFemaleListener(SexSelectListener listener){
        this.femaleListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male:
                // The listener runs before the selection changes and the dialog closes. If the
                // listener throws, the sheet stays open and keeps its old selection.
                maleListener.onSelected();
                tvFemale.setSelected(false);
                tvMale.setSelected(true);
                dialog.dismiss();
                break;
            case R.id.tv_female:
                femaleListener.onSelected();
                tvFemale.setSelected(true);
                tvMale.setSelected(false);
                dialog.dismiss();
                break;
        }
    }

    public interface SexSelectListener {
        void onSelected();
    }

}
