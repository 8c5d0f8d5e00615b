/*
 * Confirm dialog with a title, content and two buttons, sized to 80% of the screen width. The
 * listener setters return the dialog for chaining, and each passes the dialog to its listener.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 确认弹框: 标题、内容与左右两个按钮
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, String title, String content, String left, String right) {
        super(context, R.layout.dialog_confirm);
        // With a 1080-pixel-wide screen this gives 864; the cast drops any fraction.
        setWidth((int) (DensityUtils.getScreenWidth(context) * 0.8));
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(title);
        // An empty or null title hides the title view, so the dialog shows only the content.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        ((TextView) findViewById(R.id.dialog_left_button)).setText(left);
        ((TextView) findViewById(R.id.dialog_right_button)).setText(right);
    }

    public ConfirmDialog setOutsideCancelable(boolean cancelable) {
        // Returns this so it can be chained with the listener setters right after the constructor.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ConfirmDialog setLeftListener(DialogListener listener) {
        // Passes this dialog to the listener so it can dismiss it; a later call replaces the
        // earlier listener on the same button.
        findViewById(R.id.dialog_left_button).setOnClickListener(v -> listener.onClick(this));
        return this;
    }

    public ConfirmDialog setRightListener(DialogListener listener) {
        // Same as the left button: the listener gets the dialog, and calling again replaces the
        // earlier listener.
        findViewById(R.id.dialog_right_button).setOnClickListener(v -> listener.onClick(this));
        return this;
    }
}
