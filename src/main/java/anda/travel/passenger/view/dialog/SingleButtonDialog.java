/*
 * Message dialog with one button, sized to 80% of the screen width. The title is hidden when
 * empty, and setButtonListener returns the dialog for chaining and passes it to the listener.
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
 * 单按钮提示弹框
 */
public class SingleButtonDialog extends BaseDialog {

    public SingleButtonDialog(Context context, String title, String content, String button) {
        super(context, R.layout.dialog_single_button);
        // With a 720-pixel-wide screen this gives 576; the cast drops any fraction.
        setWidth((int) (DensityUtils.getScreenWidth(context) * 0.8));
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title view, leaving only the content and the button.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        ((TextView) findViewById(R.id.dialog_confirm_button)).setText(button);
    }

    public SingleButtonDialog setButtonListener(DialogListener listener) {
        // The listener gets this dialog so it can dismiss it; calling again replaces the earlier
        // listener.
        findViewById(R.id.dialog_confirm_button).setOnClickListener(v -> listener.onClick(this));
        return this;
    }
}
