/*
 * Wraps a single-choice AlertDialog. The constructor fixes the config and the listener, setData
 * supplies the item texts and the preselected index, and show builds a new dialog on every call.
 * Choosing an item closes the dialog and reports its index to onSelected as a one-element array.
 */
package anda.travel.view.wheel;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * 单列选择框: 标题、一列可选项与取消按钮; 点选一项即关闭并回报其位置
 */
public class WheelView {

    private final Context context;
    private final Config config;
    private final OnWheelChangedListener listener;
    private List<String> items;
    private int selected;

    public WheelView(Context context, Config config, OnWheelChangedListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    /**
     * Must be called before show, since show converts items to an array. A selected value of -1
     * preselects nothing.
     */
    public void setData(int column, List<String> items, int selected) {
        this.items = items;
        this.selected = selected;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(config.title)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSelected(new int[]{which});
                })
                .setNegativeButton(config.negativeText, null).show();
    }

    public static class Config {

        private final String title;
        private final String negativeText;

        /**
         * Private, so a Config is created only through Builder.build.
         */
        private Config(String title, String negativeText) {
            this.title = title;
            this.negativeText = negativeText;
        }

        public static class Builder {

            private final String title;
            private final String negativeText;

            public Builder(int columns, String title, String negativeText) {
                this.title = title;
                this.negativeText = negativeText;
            }

            public Config build() {
                return new Config(title, negativeText);
            }
        }
    }

    public interface OnWheelChangedListener {

        void onSelected(int[] selecteds);

        void onScroll(int scrollY, int scrollCount, WheelView view);

        void onStart();
    }
}
