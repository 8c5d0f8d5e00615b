/*
 * EditText for card numbers whose getter strips every space, so grouped input like "1234 5678"
 * yields the digits only.
 */
package anda.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡号输入框：取值时去掉空格
 */
public class BankCardNumEditText extends EditText {

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
