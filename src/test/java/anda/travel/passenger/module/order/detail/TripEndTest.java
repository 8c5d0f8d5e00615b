/*
 * Robolectric tests cover the end of a ride on the order detail screen. They pay an unpaid order
 * by balance, Alipay, WeChat, a family account or a bank card, apply a coupon, read the cost
 * breakdown, rate a finished trip, and use the safety centre, emergency contacts and driver call.
 * Each test logs a fresh passenger in with a taken order, and open() sets the order's server-side
 * status before building the detail. open() records each controller so that
 * resetPaymentsAndCloseScreens can close it and clear the PayTask and bank paid flags. Screens the
 * detail starts are built from the shadow's queue of started intents. Results are checked against
 * the API server's balances, orders and records.
 */
package anda.travel.passenger.module.order.detail;

import static anda.travel.TestSupport.settle;
import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.bind.CardBindActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.menu.safety.energencycontact.EmergencyContactsActivity;
import anda.travel.passenger.view.dialog.PayDialog;
import anda.travel.passenger.wxapi.WXPayEntryActivity;
import anda.travel.stub.ApiServer;
import anda.travel.stub.WalletArea;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Paying for a finished ride, rating it, the safety centre and calling the driver, on the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TripEndTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    private ApiServer.User user;
    private String orderUuid;

    /** A logged-in passenger with a taken order 武林广场 -> 杭州东站. */
    @Before
    public void takenOrder() {
        user = TestSupport.logIn(api);
        orderUuid = api.takenOrder(user.uuid, 4, 0);
    }

    /** Clicks and lets the main looper run: ButterKnife takes no click until its re-enable post has run. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs every task posted so far, including the re-enable post, so
        // the next click on the same view is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Detail screens opened by open(), closed after each test so that no presenter of theirs hears the next test's events. */
    private final List<ActivityController<OrderDetailActivity>> opened = new ArrayList<>();

    /**
     * The status is set before building the activity, so its first load already sees it; the
     * newest controller is returned.
     */
    private ActivityController<OrderDetailActivity> open(int subStatus) {
        api.setOrderStatus(user.uuid, subStatus, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_UUID", orderUuid);
        opened.add(Robolectric.buildActivity(OrderDetailActivity.class, intent).setup());
        return opened.get(opened.size() - 1);
    }

    private static boolean shows(OrderDetailActivity activity, int state) {
        return activity.getString(state).equals(((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    private static PayDialog payDialog() throws InterruptedException {
        // The pay dialog shows only after the order has loaded, so the latest dialog is polled
        // until it is a PayDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /** The amount to pay that the dialog shows (the fare less the coupon offered). */
    private static double toPay(PayDialog dialog) {
        // Every character except digits and dots is stripped, so "¥21.50 元" parses as 21.50; a
        // minus sign is dropped too.
        return Double.parseDouble(((TextView) dialog.findViewById(R.id.tv_paying_money)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    /** The pay dialog's row of this pay type name. */
    private static View payRow(PayDialog dialog, String name) {
        // The pay types are a RecyclerView held as the first child of ll_pay_type_container. A
        // RecyclerView that has never been laid out has no row views, so it is measured and laid
        // out at 1000x1000 first. If no row's tv_pay_type_name matches, the method throws
        // AssertionError.
        RecyclerView rows = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.ll_pay_type_container)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_pay_type_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void payingByBalanceFromTheUnpaidDialogFinishesTheOrderAndTakesTheFare() throws Exception {
        api.setOrderStatus(user.uuid, 30100, false);
        user.balance = 200;
        // Building home without a detail open lets it find the unpaid order and show its dialog;
        // the dialog's right button starts the detail, whose intent is replayed below.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        ActivityController<OrderDetailActivity> controller =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        OrderDetailActivity activity = controller.get();
        PayDialog dialog = payDialog();
        double fare = toPay(dialog);
        // With a balance of 200, the balance row is the preselected pay type.
        assertTrue(payRow(dialog, "余额支付").findViewById(R.id.cb_pay_type_check).isSelected());

        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertTrue(shows(activity, R.string.detail_state_completed));
        // The balance falls by exactly the amount shown in the dialog; for example, 200 − 21.50
        // leaves 178.50.
        assertEquals(200 - fare, user.balance, 0.001);
        assertTrue(!dialog.isShowing());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * The paid flags are cleared so the next test starts unpaid; screens a test already destroyed
     * are skipped.
     */
    @After
    public void resetPaymentsAndCloseScreens() {
        PayTask.setPaid(false);
        WalletArea.of(api).bank.setPaid(false);
        for (ActivityController<OrderDetailActivity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void tooLittleBalanceIsRefusedAndAlipayPaysOnlyWhenItsStandInIsSetPaid() throws Exception {
        // A balance of 1 is too small for the fare, so tapping the balance row must be refused
        // with the toast 余额不足 and the row must stay unselected.
        user.balance = 1;
        OrderDetailActivity activity = open(30100).get();
        PayDialog dialog = payDialog();
        payRow(dialog, "余额支付").performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(payRow(dialog, "余额支付").findViewById(R.id.cb_pay_type_check).isSelected());

        payRow(dialog, "支付宝支付").performClick();
        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        // With PayTask not set paid, the order must still be in the paying state after 1.5 s and
        // the balance must be untouched.
        settle(1500);
        assertTrue(shows(activity, R.string.detail_state_paying));
        assertEquals(1, user.balance, 0);

        PayTask.setPaid(true);
        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        // The wait lasts until the pay dialog is no longer the latest dialog. The timer then
        // starts, and completion must take at least 2500 ms after that.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        long asked = System.currentTimeMillis();
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertTrue(shows(activity, R.string.detail_state_completed));
        assertTrue(System.currentTimeMillis() - asked >= 2500);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFamilyAccountPaysFromItsMainUsersBalance() throws Exception {
        // "136" plus nanoTime mod 100000000 gives a phone number unlikely to clash with another
        // test's user, so parent is a separate account.
        ApiServer.User parent = api.login("136" + System.nanoTime() % 100000000);
        parent.balance = 500;
        // This kinship record makes parent the main account and the test user the sub account,
        // which is why the pay dialog shows and preselects the family row.
        api.kinships.add(new JSONObject().fluentPut("uuid", "KIN" + parent.uuid).fluentPut("mainUuid", parent.uuid)
                .fluentPut("subUuid", user.uuid).fluentPut("nickName", "妈妈"));
        OrderDetailActivity activity = open(30100).get();
        PayDialog dialog = payDialog();
        View row = payRow(dialog, "亲情账户支付");
        assertTrue(row.findViewById(R.id.cb_pay_type_check).isSelected());
        // tv_kinship opens a chooser dialog; picking its first entry must close it.
        row.findViewById(R.id.tv_kinship).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ViewGroup) choose.findViewById(R.id.ll_kinship_list)).getChildAt(0).performClick();
        assertFalse(choose.isShowing());

        double fare = toPay(dialog);
        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertTrue(shows(activity, R.string.detail_state_completed));
        // The amount is taken from the main user's balance; the sub user's balance stays at 0.
        assertEquals(500 - fare, parent.balance, 0.001);
        assertEquals(0, user.balance, 0);
    }

    @Test
    public void weChatLeftUnpaidIsQueriedAndTheOrderStaysUnpaid() throws Exception {
        OrderDetailActivity activity = open(30100).get();
        PayDialog dialog = payDialog();
        // With no balance and no kinship, WeChat is the preselected row.
        assertTrue(payRow(dialog, "微信支付").findViewById(R.id.cb_pay_type_check).isSelected());
        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is built into WXPayEntryActivity by hand. Its toast 支付关闭 and the
        // detail staying in the paying state show that the order was left unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> "支付关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(activity, R.string.detail_state_paying));
    }

    /**
     * Each call dequeues the next intent that from has started, so a screen's intent can be taken
     * only once.
     */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Confirms the bank-card pay type on the SMS-code page with the stand-in's code; closing it reports the result. */
    private ActivityController<CardCodeActivity> payByCard(OrderDetailActivity activity, PayDialog dialog) throws Exception {
        // This needs a card already bound to 13912345678, which
        // aBankCardPaysTheOrderOnlyOnceTheBankReportsPaid binds first; the SMS code is read back
        // from WalletArea for that number.
        payRow(dialog, "银行卡支付").performClick();
        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        ActivityController<CardCodeActivity> code = started(activity, CardCodeActivity.class);
        waitFor(() -> WalletArea.of(api).lastCode("13912345678") != null);
        ((EditText) code.get().findViewById(R.id.edit_code)).setText(WalletArea.of(api).lastCode("13912345678"));
        click(code.get().findViewById(R.id.tv_next));
        // The code page finishes itself after a valid code; destroying its controller completes
        // the lifecycle before the result is checked.
        waitFor(code.get()::isFinishing);
        return code.pause().stop().destroy();
    }

    @Test
    public void aBankCardPaysTheOrderOnlyOnceTheBankReportsPaid() throws Exception {
        ActivityController<OrderDetailActivity> controller = open(30100);
        OrderDetailActivity activity = controller.get();
        PayDialog dialog = payDialog();
        payRow(dialog, "银行卡支付").performClick();
        dialog.findViewById(R.id.tv_confirm_pay).performClick(); // no card yet: add one
        // Binding passes through three screens, each started by the one before it: the card
        // number, then the holder's details, then the SMS code. The input screen finishing marks
        // the end of the chain.
        CardInputActivity input = started(activity, CardInputActivity.class).get();
        ((EditText) input.findViewById(R.id.edit_number)).setText("6222021234567890");
        click(input.findViewById(R.id.tv_next));
        CardBindActivity bind = started(input, CardBindActivity.class).get();
        ((EditText) bind.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edit_number)).setText("330102199001011234");
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13912345678");
        click(bind.findViewById(R.id.tv_next));
        CardCodeActivity bound = started(bind, CardCodeActivity.class).get();
        waitFor(() -> WalletArea.of(api).lastCode("13912345678") != null);
        ((EditText) bound.findViewById(R.id.edit_code)).setText(WalletArea.of(api).lastCode("13912345678"));
        click(bound.findViewById(R.id.tv_next));
        waitFor(input::isFinishing);

        controller.pause().resume();
        settle(1000); // the order reloads with the card
        // tv_pay reopens the pay dialog, and the same dialog is used for both card attempts.
        click(activity.findViewById(R.id.tv_pay));
        PayDialog withCard = payDialog();
        payByCard(activity, withCard);
        // With the bank's paid flag unset, the first attempt ends in the pay_bankcard_fail toast
        // and leaves the order in the paying state.
        String fail = activity.getString(R.string.pay_bankcard_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        assertTrue(shows(activity, R.string.detail_state_paying));

        // Only after the bank reports paid does the same card flow complete the order.
        WalletArea.of(api).bank.setPaid(true);
        payByCard(activity, withCard);
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertTrue(shows(activity, R.string.detail_state_completed));
        assertEquals(activity.getString(R.string.pay_bankcard_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenCouponIsKeptOnTheOrderLowersWhatIsPaidAndIsUsedUp() throws Exception {
        user.balance = 200;
        OrderDetailActivity activity = open(30100).get();
        PayDialog dialog = payDialog();
        double fare = Double.parseDouble(((TextView) activity.findViewById(R.id.tv_fare)).getText().toString().replaceAll("[^0-9.]", ""));
        // The first coupon, worth 10, is applied on opening; for example, a fare of 41.50 shows
        // 31.50 to pay.
        assertEquals(fare - 10, toPay(dialog), 0.001); // the first coupon, 专车券1 (10 元), is offered
        waitFor(() -> activity.findViewById(R.id.tv_coupons).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.detail_coupons, 10), ((TextView) activity.findViewById(R.id.tv_coupons)).getText().toString());

        dialog.findViewById(R.id.tv_paying_coupon).performClick();
        // The request intent is peeked before started() dequeues it, because receiveResult needs
        // that same intent to route the result.
        Intent pick = shadowOf(activity).peekNextStartedActivity();
        SelectCouponActivity select = started(activity, SelectCouponActivity.class).get();
        ViewGroup coupons = select.findViewById(R.id.ll_list);
        // Ten coupons are listed, and row 1 is 专车券2 worth 15.00.
        waitFor(() -> coupons.getChildCount() == 10);
        assertEquals(select.getString(R.string.select_coupon_row, "专车券2", "15.00"), ((TextView) coupons.getChildAt(1)).getText().toString());
        coupons.getChildAt(1).performClick();
        // Robolectric does not deliver the result between activities here, so the select screen's
        // result intent is handed to the detail by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The plain != only waits for the shown amount to change; the exact value is checked with
        // a tolerance on the next line.
        waitFor(() -> toPay(dialog) != fare - 10);
        assertEquals(fare - 15, toPay(dialog), 0.001);

        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertEquals(200 - (fare - 15), user.balance, 0.001);
        // The order itself stores the chosen coupon's 15 as couponFare.
        assertEquals(15, api.latestOrder(user.uuid).getDoubleValue("couponFare"), 0);
        ViewGroup left = Robolectric.buildActivity(SelectCouponActivity.class).setup().get().findViewById(R.id.ll_list);
        waitFor(() -> left.getChildCount() == 10);
        for (int i = 0; i < left.getChildCount(); i++) {
            // The trailing space makes only 专车券2 itself match, so a coupon such as 专车券20 would not
            // trip the check.
            assertFalse(((TextView) left.getChildAt(i)).getText().toString().startsWith("专车券2 "));
        }
    }

    @Test
    public void theCostDetailListsTheItemsTheCouponAndATotalThatAddUp() throws Exception {
        OrderDetailActivity activity = open(30100).get();
        payDialog().findViewById(R.id.tv_paying_view_details).performClick();
        ViewGroup rows = started(activity, CostDetailActivity.class).get().findViewById(R.id.ll_list);
        // The breakdown has exactly three rows: the trip fee, the coupon and the total.
        waitFor(() -> rows.getChildCount() == 3);
        String[] texts = new String[3];
        double[] yuan = new double[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = ((TextView) rows.getChildAt(i)).getText().toString();
            yuan[i] = Double.parseDouble(texts[i].replaceAll("[^0-9.]", ""));
        }
        assertTrue(texts[0].startsWith("行程费") && texts[2].startsWith("合计"));
        assertEquals("优惠券：-10.00 元", texts[1]); // the coupon offered, 专车券1
        // The parse drops the coupon's minus sign, so yuan[1] is 10 and the total must equal trip
        // − 10; for example, 41.50 − 10.00 = 31.50.
        assertEquals(yuan[0] - yuan[1], yuan[2], 0.001);
    }

    /** The tag views of the rating form, laid out. */
    private static RecyclerView tags(OrderDetailActivity activity) {
        RecyclerView tags = activity.findViewById(R.id.rv_tags);
        // The width is set to exactly 1000 and the height is left unspecified (spec 0), so every
        // tag row is bound before the test clicks one.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        tags.layout(0, 0, 1000, 1000);
        return tags;
    }

    @Test
    public void ratingAFinishedTripIsKeptAndShownOnReopening() throws Exception {
        ActivityController<OrderDetailActivity> controller = open(40100);
        OrderDetailActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.ll_comment).getVisibility() == View.VISIBLE
                && ((RecyclerView) activity.findViewById(R.id.rv_tags)).getAdapter().getItemCount() > 0);
        RecyclerView tags = tags(activity);
        tags.getChildAt(0).findViewById(R.id.tv_remark_item).performClick();
        // The list is measured and laid out again before the second click so that the row views
        // are current after the first selection.
        tags(activity).getChildAt(1).findViewById(R.id.tv_remark_item).performClick();
        ((RatingBar) activity.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_note)).setText("司机很专业");
        click(activity.findViewById(R.id.tv_submit_comment));
        waitFor(() -> activity.findViewById(R.id.tv_comment).getVisibility() == View.VISIBLE);
        // The expected summary holds the score 4, the first two tags joined by a comma without a
        // space, and the note.
        String kept = activity.getString(R.string.comment_kept, 4, "准时到达,车内整洁", "司机很专业");
        assertEquals(kept, ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
        controller.pause().stop().destroy();

        // A brand-new screen shows the same summary and hides the form, so the rating must come
        // from the server and not from the destroyed screen's state.
        OrderDetailActivity reopened = open(40100).get();
        waitFor(() -> reopened.findViewById(R.id.tv_comment).getVisibility() == View.VISIBLE);
        assertEquals(kept, ((TextView) reopened.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_comment).getVisibility());
    }

    @Test
    public void theSafetyCentreRaisesTheAlarmAndSharesTheTrip() throws Exception {
        OrderDetailActivity activity = open(20400).get();
        // The safety centre and call actions live in ll_trip_actions, which shows only after the
        // order loads.
        waitFor(() -> activity.findViewById(R.id.ll_trip_actions).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.tv_safe_center));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alarm).performClick();
        String called = activity.getString(R.string.call_police_success);
        waitFor(() -> called.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(called, ShadowToast.getTextOfLatestToast());
        // The alarm is recorded on the API server under this order's uuid.
        assertTrue(api.pay.alarms.contains(orderUuid));

        click(activity.findViewById(R.id.tv_safe_center));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        // The latest ShareSDK share entry must be the WeChat one, with the trip text naming the
        // origin and destination.
        assertTrue(ShareSDK.shared.get(ShareSDK.shared.size() - 1).startsWith("Wechat: 我的行程 | 我正在从武林广场前往杭州东站"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emergencyContactsFromTheSafetyCentreAreAddedAndDeleted() throws Exception {
        OrderDetailActivity activity = open(20400).get();
        waitFor(() -> activity.findViewById(R.id.ll_trip_actions).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.tv_safe_center));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_set_contract).performClick();
        EmergencyContactsActivity contacts = Robolectric.buildActivity(EmergencyContactsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The list starts empty, which shows tv_empty. Adding a contact gives one row formatted by
        // contact_row, and tapping that row deletes it, so tv_empty shows again.
        waitFor(() -> contacts.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        ((EditText) contacts.findViewById(R.id.et_name)).setText("张三");
        ((EditText) contacts.findViewById(R.id.et_mobile)).setText("13900001111");
        contacts.findViewById(R.id.tv_add).performClick();
        ViewGroup list = contacts.findViewById(R.id.ll_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(contacts.getString(R.string.contact_row, "张三", "13900001111"), ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void callingTheDriverDialsTheOrdersDriverNumber() throws Exception {
        OrderDetailActivity activity = open(20200).get();
        waitFor(() -> activity.findViewById(R.id.ll_trip_actions).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.tv_call_driver));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses a tel: URI whose number begins 1370000, followed by four digits.
        assertTrue(dial.getData().toString().matches("tel:1370000\\d{4}"));
    }
}
