/*
 * Safety-centre sheet that slides in from the bottom at full screen width. Its height is the
 * screen height minus the status bar. The alarm and trip-share buttons call SafeCenterListener and
 * then close the sheet. The emergency-contact row closes the sheet and opens
 * EmergencyContactsActivity, and the outer area and the cancel button only close it.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.module.menu.safety.energencycontact.EmergencyContactsActivity;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class SafeCenterDialog extends BaseDialog {

    private SafeCenterListener listener;

    public interface SafeCenterListener {

        void onAlarm();

        void onShare();
    }

    public SafeCenterDialog(final Context context, SafeCenterListener listener) {
        super(context, R.layout.dialog_safe_center);
        this.listener = listener;
        initView(context);
        // The window is pinned to the bottom after initView, so the enter and exit animations play
        // from that edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initView(final Context context) {
        setWidth(DensityUtils.getScreenWidth(context));
        // Leaving out the status bar lets the sheet fill the remaining screen without running
        // under it.
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);

        findViewById(R.id.view_external).setOnClickListener(this::onExternalClick);
        findViewById(R.id.tv_alarm).setOnClickListener(this::onAlarmClick);
        findViewById(R.id.tv_share).setOnClickListener(this::onShareClick);
        findViewById(R.id.tv_dialog_pay_cancel).setOnClickListener(this::onPayCancelClick);
        findViewById(R.id.ll_set_contract).setOnClickListener(v -> onContactClick(context, v));
    }

    private void onExternalClick(View v){
        dismissDialog();
    }
    /**
     * 报警
     */
    private void onAlarmClick(View v) {
        // The listener runs before dismissal. A null listener makes this tap throw and leaves the
        // sheet open.
        listener.onAlarm();
        dismissDialog();
    }

    /**
     * 分享出行
     */
    private void onShareClick(View v) {
        listener.onShare();
        dismissDialog();
    }

    /**
     * 关闭
     */
    private void onPayCancelClick(View v) {
        dismissDialog();
    }

    private void onContactClick(Context context, View v){
        // Opens the contacts screen with the constructor's context, not with the dialog itself.
        dismissDialog();
        EmergencyContactsActivity.start(context);
    }

}
