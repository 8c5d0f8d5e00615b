/*
 * Adds chainable setters for string resources, images and click listeners on child views. Each one
 * resolves the view through RecyclerHolder's id cache and returns this. setText is overridden only
 * to narrow the return type, so a chain can continue with these setters after it.
 */
package anda.travel.adapter.holder;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BaseAdapter 的一行：设置方法可连写
 */
public class ViewHolder extends RecyclerHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public ViewHolder setText(@IdRes int id, CharSequence text) {
        super.setText(id, text);
        return this;
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast throws ClassCastException.
     */
    public ViewHolder setTextRes(@IdRes int id, @StringRes int res) {
        ((TextView) getView(id)).setText(res);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int id, @DrawableRes int res) {
        ((ImageView) getView(id)).setImageResource(res);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
