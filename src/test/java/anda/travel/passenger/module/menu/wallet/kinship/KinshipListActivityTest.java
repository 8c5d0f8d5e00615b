/*
 * Robolectric tests cover the kinship screens: binding members, the list's tags, a member's detail
 * with orders, renaming, unbinding, and the low-balance banner that follows recharges. Each test
 * registers the screens it builds in `screens`, which `closeScreens` tears down, and the static
 * `PayTask` paid flag is reset there. `bind` logs in as the given user before binding, so a test
 * that binds for another user must log its own user in again before opening further screens.
 */
package anda.travel.passenger.module.menu.wallet.kinship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindActivity;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailActivity;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.stub.ApiServer;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class KinshipListActivityTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * An instance field: JUnit makes a new test instance per test, so the list starts empty
     * without being cleared.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens left alive would keep answering events of later tests. */
    @After
    public void closeScreens() {
        PayTask.setPaid(false);
        shadowOf(Looper.getMainLooper()).idle(); // lets a click's listener enable clicks again
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Moves the looper's clock on as well (delayed posts). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestSupport.waitFor(Duration.ofMillis(20), done);
    }

    /** Starts the activity that the last click started. */
    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Returns the controller rather than the activity, so callers can drive the lifecycle, as
        // the list's stop and restart do.
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen;
    }

    private static String info(RecyclerView list, int position, int id) {
        // The row at `position` must be laid out; callers first wait for a non-null holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The member binds through the bind screen, logged in as the given user. */
    private void bind(ApiServer.User as, String mobile, String name) throws InterruptedException {
        // The binding is made by `as`, and `as` stays logged in after this returns.
        TestSupport.logIn(api, as.mobile);
        ActivityController<KinshipBindActivity> screen = Robolectric.buildActivity(KinshipBindActivity.class).setup();
        screens.add(screen);
        Activity bind = screen.get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(mobile);
        ((EditText) bind.findViewById(R.id.edit_name)).setText(name);
        bind.findViewById(R.id.tv_bind).performClick();
        waitFor(bind::isFinishing);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindSeeTheGroupsRenameOnTheDetailAndUnbind() throws Exception {
        // The remainder below 100000000 fits eight digits; with zero padding each mobile has 11
        // digits, e.g. n = 1234567 gives 13601234567. The three users share n and differ only in
        // prefix.
        long n = System.nanoTime() % 100000000;
        ApiServer.User me = api.login("136" + String.format("%08d", n));
        ApiServer.User father = api.login("135" + String.format("%08d", n));
        ApiServer.User daughter = api.login("134" + String.format("%08d", n));
        // Gives the daughter the single order that her detail screen lists later.
        api.setOrderStatus(daughter.uuid, 40100, false);
        // Logged in as the father, binds me, so my list shows him with the pays-for-me tag.
        bind(father, me.mobile, "儿子"); // the father pays for me
        // Switches back to me before the home screen is built.
        TestSupport.logIn(api, me.mobile);

        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(homeScreen);
        MainActivity home = homeScreen.get();
        home.findViewById(R.id.tv_menu_kinship).performClick();
        ActivityController<KinshipListActivity> listController = follow(home, KinshipListActivity.class);
        KinshipListActivity list = listController.get();
        RecyclerView rows = list.findViewById(R.id.rec_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_noice).getVisibility()); // balance 0 is below 50
        assertEquals(list.getString(R.string.kinship_tag_payforme), info(rows, 0, R.id.tv_tag));

        list.findViewById(R.id.head_right_text).performClick();
        assertEquals(KinshipBindActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The list is stopped while `bind` logs in as me and binds the daughter, then restarted,
        // and the restart loads both rows.
        listController.pause().stop();
        bind(me, daughter.mobile, "女儿");
        listController.restart().start().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals(list.getString(R.string.kinship_tag_payfor), info(rows, 1, R.id.tv_tag));
        assertTrue(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag).isShown());
        // The member's mobile is masked after its prefix.
        assertTrue(info(rows, 1, R.id.tv_info).startsWith("女儿  134****"));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay_item).performClick();
        ActivityController<KinshipDetailActivity> detailController = follow(list, KinshipDetailActivity.class);
        KinshipDetailActivity detail = detailController.get();
        RecyclerView orders = detail.findViewById(R.id.rec_list);
        waitFor(() -> orders.getAdapter().getItemCount() == 1 && orders.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已完成", info(orders, 0, R.id.tv_status));

        detail.findViewById(R.id.head_right_text).performClick();
        // Saving the new name closes the edit screen, and the detail shows the new name without
        // being reopened.
        Activity edit = follow(detail, KinshipEditActivity.class).get();
        ((EditText) edit.findViewById(R.id.edit_name)).setText("小女儿");
        edit.findViewById(R.id.head_right_text).performClick();
        waitFor(edit::isFinishing);
        TextView detailInfo = detail.findViewById(R.id.tv_info);
        assertTrue(detailInfo.getText().toString().startsWith("小女儿  134 "));

        detail.findViewById(R.id.head_right_text).performClick();
        // Reopens the edit screen to unbind; the confirm dialog's right button completes the
        // unbinding and closes the detail screen.
        edit = follow(detail, KinshipEditActivity.class).get();
        edit.findViewById(R.id.tv_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        listController.pause().resume();
        // Only the father's row remains after the reload.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());

        // The notice inside the low-balance banner starts the recharge screen.
        list.findViewById(R.id.tv_notice).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Recharges this amount by Alipay (its stand-in set paid) on the recharge screen, which then closes. */
    private static void recharge(ActivityController<RechargeActivity> screen, String yuan) throws InterruptedException {
        RecyclerView payTypes = screen.get().findViewById(R.id.payRecyclerView);
        // Waits for the three pay types before picking one.
        waitFor(() -> payTypes.getChildCount() == 3);
        ((EditText) screen.get().findViewById(R.id.edit_money)).setText(yuan);
        payTypes.getChildAt(2).performClick(); // 支付宝支付
        // Sets the paid flag before pressing pay, so the first press succeeds and the screen
        // closes.
        PayTask.setPaid(true);
        screen.get().findViewById(R.id.tv_btn_pay).performClick();
        waitFor(screen.get()::isFinishing);
        // Tears the recharge screen down itself, so recharge screens are not added to `screens`.
        screen.pause().stop().destroy();
    }

    @Test
    public void theLowBalanceBannerFollowsTheBalanceAfterARecharge() throws Exception {
        ApiServer.User me = TestSupport.logIn(api);
        ActivityController<KinshipListActivity> controller = Robolectric.buildActivity(KinshipListActivity.class).setup();
        screens.add(controller);
        KinshipListActivity list = controller.get();
        View banner = list.findViewById(R.id.ll_noice);
        waitFor(() -> banner.getVisibility() == View.VISIBLE); // balance 0
        list.findViewById(R.id.tv_notice).performClick();
        // Recharges from the screen that the banner's notice started, reusing its intent.
        recharge(Robolectric.buildActivity(RechargeActivity.class, shadowOf(list).getNextStartedActivity()).setup(), "10");
        waitFor(() -> banner.getVisibility() == View.VISIBLE); // 10 is below 50

        recharge(Robolectric.buildActivity(RechargeActivity.class).setup(), "100"); // e.g. from the pay dialog's balance row
        // After the second recharge the balance is at least 50, so the banner hides.
        waitFor(() -> banner.getVisibility() == View.GONE);
        // 10 + 100 paid leaves a balance of 120, so the credits exceed the amounts paid by 10 in
        // total.
        assertEquals(120, me.balance, 0);
    }
}
