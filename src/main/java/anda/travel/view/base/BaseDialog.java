/*
 * Dialog with two ways to build it: from a layout resource, or as a non-cancelable progress box
 * assembled in code from a spinner and a text view. The size, cancel and click helpers work on
 * either form. The title and bar-colour setters touch views that only the progress form creates.
 */
package anda.travel.view.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 弹框基类: 以布局创建, 可设宽度与返回键是否关闭
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, @LayoutRes int layoutRes) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }

    public enum Type {
        PROGRESS_TYPE
    }

    private TextView titleView;
    private ProgressBar progressBar;

    /**
     * 进度弹框: 转圈加标题
     */
    public BaseDialog(Context context, Type type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        // This padding is in raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(progressBar = new ProgressBar(context));
        layout.addView(titleView = new TextView(context));
        setContentView(layout);
        // Not cancelable: back presses and outside touches leave the dialog open until
        // dismissDialog or close is called.
        setCancelable(false);
    }

    public BaseDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Returns the dialog itself, so calls such as getProgressHelper().setBarColor(c) chain onto
     * it.
     */
    public BaseDialog getProgressHelper() {
        return this;
    }

    public void setBarColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setWidth(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void close() {
        dismiss();
    }

    public void setHeight(int height) {
        // Keeps the window's current width and changes only the height.
        getWindow().setLayout(getWindow().getAttributes().width, height);
    }

    /**
     * 进出动画: 本弹框弹出与收起不播动画, 动画资源不用
     */
    public void setEnterAnim(@AnimRes int anim) {
    }

    public void setExitAnim(@AnimRes int anim) {
    }

    /**
     * 点击 id 所指的视图时回调
     */
    public void setConfirmListener(@IdRes int id, DialogListener listener) {
        // The id must name a view inside the content, because findViewById would return null. The
        // listener receives this dialog so it can close it.
        findViewById(id).setOnClickListener(v -> listener.onClick(this));
    }

    /**
     * 按钮点击回调, 参数为所在弹框
     */
    public interface DialogListener {
        void onClick(BaseDialog dialog);
    }
}
