/*
 * A title bar view that inflates its layout into itself and fills the title and right-hand text
 * from XML attributes. The back button closes the hosting Activity. Callers can then change the
 * title, show or hide the right text or image, and attach one right-click listener.
 */
package anda.travel.passenger.widget;

import anda.travel.passenger.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 页面顶栏：返回、标题（属性 title）、右侧文字（属性 rightText）或右侧图标
 */
public class HeadView extends FrameLayout {

    public interface OnRightClickListener {
        void onRightClick();
    }

    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_head, this);
        tvTitle = (TextView) findViewById(R.id.head_title);
        tvRight = (TextView) findViewById(R.id.head_right_text);
        ivRight = (ImageView) findViewById(R.id.head_right_image);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        tvTitle.setText(a.getString(R.styleable.HeadView_title));
        tvRight.setText(a.getString(R.styleable.HeadView_rightText));
        // The right text shows only when the rightText attribute is present in XML. Without it the
        // text view is GONE, even though setText received null.
        setRightTxtVisibility(a.hasValue(R.styleable.HeadView_rightText));
        a.recycle();
        // The back button casts the view's Context to Activity, so the view has to be inflated
        // with an Activity context.
        findViewById(R.id.head_back).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitle(@StringRes int title) {
        tvTitle.setText(title);
    }

    public void setRightTxtVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImageVisibility(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        // One click listener is shared by the right text and the right image, so either view
        // triggers the same callback. Calling this again replaces it on both.
        View.OnClickListener click = v -> listener.onRightClick();
        tvRight.setOnClickListener(click);
        ivRight.setOnClickListener(click);
    }
}
