package anda.travel.view.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹框基类: 以布局创建, 可设宽度与返回键是否关闭
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, @LayoutRes int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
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

    /**
     * 按钮点击回调, 参数为所在弹框
     */
    public interface DialogListener {
        void onClick(BaseDialog dialog);
    }
}
