/*
 * Bottom dialog that asks the user to confirm a call. The close icon only dismisses it. The call
 * button dismisses it and then runs the given OnCallListener.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AnonymousCallDialog extends Dialog {

    public interface OnCallListener {

        void onclick();

    }

    public AnonymousCallDialog(Context context, OnCallListener listener) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_show_anonymous);

        findViewById(R.id.img_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_call).setOnClickListener(v -> onCallClick(listener, v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCallClick(OnCallListener listener, View v) {
        // Dismisses before running the callback. A null listener makes this tap throw after the
        // dialog has closed.
        dismiss();
        listener.onclick();
    }

}
