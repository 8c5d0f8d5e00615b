/*
 * Shows a permission prompt that cannot be cancelled, is 80% of the screen width, and has a title
 * built from the app name. Tapping confirm closes the dialog first and then calls
 * PermissionCallback.onConfirmed.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 权限弹框
 */

public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Context context, PermissionCallback callback) {
        super(context, R.layout.dialog_permission);
        // On a 1080-pixel-wide screen this gives 864.
        setWidth((int) (DensityUtils.getScreenWidth(context) * 0.8));
        setCancelable(false);
        TextView title = (TextView) findViewById(R.id.dialog_title);
        title.setText(String.format("开启%s完整体验", context.getString(R.string.app_name)));
        findViewById(R.id.dialog_confirm_button).setOnClickListener(
            (v) -> onConfirmClick(callback, v));
    }

    private void onConfirmClick(PermissionCallback callback, View v) {
        dismiss();
        // The callback must not be null, because it is called without a check.
        callback.onConfirmed();
    }

    public interface PermissionCallback {
        void onConfirmed();
    }
}
