/*
 * Shows views that no screen uses yet over a LoginActivity that is built afresh for each test. The
 * shown views are checked through the dialog Robolectric last shadowed, or through a canvas that
 * records text. SexDialog is checked for its preset selection, its listener and closing on a
 * choice. TipDialog is checked for its text and its bottom drawable. CaculateText is checked for
 * how many lines it draws and for the trailing dots.
 */
package anda.travel.passenger.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import anda.travel.passenger.R;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.utils.CaculateText;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Views that no screen shows yet, opened over the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UnplacedViewsTest {

    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void sexDialogShowsTheGivenSexAndReportsTheChoice() {
        List<String> chosen = new ArrayList<>();
        // setSex(2) preselects the female option, which the assertions below check before any
        // click.
        new SexDialog(login).build().setSex(2)
                .setMaleListener(() -> chosen.add("male")).setFemaleListener(() -> chosen.add("female")).show();
        // getLatestDialog gives the dialog most recently shown, so it must be read after show().
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView male = dialog.findViewById(R.id.tv_male);
        assertEquals("男", male.getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_female).isSelected());
        assertFalse(male.isSelected());

        // A click on male must fire only the male listener, move the selection to it and close the
        // dialog.
        male.performClick();
        assertEquals(List.of("male"), chosen);
        assertTrue(male.isSelected());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipDialogShowsItsTextOverThePicture() {
        new TipDialog(login, R.drawable.tip_picture, "请在上车点等候").show();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("请在上车点等候", content.getText().toString());
        // Index 3 of getCompoundDrawables is the bottom drawable, so the picture must be set below
        // the text.
        assertNotNull(content.getCompoundDrawables()[3]);
    }

    /** The lines that a CaculateText of this many lines and this width draws. */
    private List<String> drawnLines(String maxLine, int width) {
        // maxLine is passed as an attribute string, the same way an XML layout would set it.
        CaculateText text = new CaculateText(login, Robolectric.buildAttributeSet().addAttribute(R.attr.maxLine, maxLine).build());
        text.setText("从武林广场出发经过西湖文化广场和杭州东站再到萧山国际机场的一段很长很长的行程说明文字");
        // The view is measured and laid out by hand at an exact size because it is never attached
        // to a window.
        text.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, width, 400);
        List<String> lines = new ArrayList<>();
        // This canvas records each drawText(String, float, float, Paint) call instead of drawing,
        // so the list holds the lines in draw order. Text drawn through other drawText overloads
        // would not be caught.
        text.draw(new Canvas(Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String line, float x, float y, Paint paint) {
                lines.add(line);
            }
        });
        return lines;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void caculateTextDrawsAtMostMaxLineLines() {
        List<String> lines = drawnLines("2", 200);
        assertEquals(2, lines.size());
        // The text needs more than two lines at 200 px, so the last drawn line must end with the
        // dots.
        assertTrue(lines.get(1).endsWith("..."));

        // With one line allowed and no room for any character, only the dots are drawn.
        assertEquals(List.of("..."), drawnLines("1", 5)); // narrower than the dots
    }
}
