/*
 * Robolectric tests drive the wallet screens against the server held by the class rule `api`. They
 * cover the bank-card list, adding and unbinding a card, real-name certification, the explanation
 * links and recharges. Each test logs in before it runs, reaches screens through the home drawer
 * or by building activities directly, and then walks from screen to screen with `opened`. `opened`
 * rebuilds the next activity from the intent the previous one recorded. Every card flow types
 * `BANK_MOBILE` into the holder form, so `WalletArea.lastCode` can read back the SMS code issued
 * for it. `closeHome` resets the static `PayTask` paid flag and tears down the shared home screen
 * after each test.
 */
package anda.travel.passenger.module.menu.wallet;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.bind.CardBindActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.stub.ApiServer;
import anda.travel.stub.WalletArea;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Mobile typed into every holder form; `lastCode` lookups are keyed by it, so the form and the
     * lookups must use this same value.
     */
    private static final String BANK_MOBILE = "13912345678";
    /**
     * One server serves every test in the class; the per-test login in `logIn` separates the
     * users.
     */
    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * User of the current test; its `balance` is asserted after recharges and its `uuid` after
     * certification.
     */
    private ApiServer.User user;
    /**
     * Built lazily by `drawer` and reused by its later calls in the same test; stays null when a
     * test never opens the drawer.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void logIn() {
        // Tests assume the user returned here starts with no bound card and a balance of 0.
        user = TestSupport.logIn(api);
    }

    @After
    public void closeHome() {
        // The paid flag is static and set by the recharge test; clearing it makes Alipay payments
        // fail again in the next test unless that test sets it.
        PayTask.setPaid(false);
        shadowOf(Looper.getMainLooper()).idle(); // lets the last click's listener enable clicks again
        if (home != null) {
            // Only a home screen that this test built is torn down; a test that never tapped the
            // drawer leaves `home` null.
            home.pause().stop().destroy();
        }
    }

    /**
     * Consumes the intent that `from` started, checks it names `screen`, and builds and sets up
     * that screen from the same intent, so its extras carry over. A second call on the same `from`
     * needs a new start in between, because the recorded intent is gone after this.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) throws InterruptedException {
        // Polling covers starts that happen after a network answer rather than inside the click
        // itself.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps an entry of the drawer of the home screen. */
    private MainActivity drawer(int entry) {
        // The first call builds and sets up the home screen; later calls in the same test tap
        // entries on that same instance.
        if (home == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup();
        }
        // Every call taps again, so each call can record one more started screen on `home`.
        home.get().findViewById(entry).performClick();
        return home.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after the looper ran
        activity.findViewById(id).performClick();
    }

    /** Fills the holder's form and waits for the code screen and its code. */
    private static CardCodeActivity fillHolder(CardBindActivity bind) throws InterruptedException {
        type(bind, R.id.edit_name, "张三");
        type(bind, R.id.edit_number, "330102199001011234");
        type(bind, R.id.edit_phone, BANK_MOBILE);
        click(bind, R.id.tv_next);
        CardCodeActivity code = opened(bind, CardCodeActivity.class);
        // The code screen can open before the SMS request reaches the server, so this waits until
        // a code exists for `BANK_MOBILE` before returning.
        waitFor(() -> WalletArea.of(api).lastCode(BANK_MOBILE) != null);
        return code;
    }

    /** Adds a debit card of 工商银行 from the input screen opened by this screen, with the stand-in's code. */
    private static void addCard(Activity opener) throws InterruptedException {
        // The caller must just have clicked the control that starts `CardInputActivity`; `opened`
        // fails otherwise.
        CardInputActivity input = opened(opener, CardInputActivity.class);
        // 16 digits in groups of four; the list and detail assertions later expect only the last
        // four, 7890, in clear.
        type(input, R.id.edit_number, "6222 0212 3456 7890");
        click(input, R.id.tv_next);
        CardCodeActivity code = fillHolder(opened(input, CardBindActivity.class));
        // Types the code the server issued for the holder mobile, so the bind succeeds on the
        // first try.
        type(code, R.id.edit_code, WalletArea.of(api).lastCode(BANK_MOBILE));
        click(code, R.id.tv_next);
        // Both the code screen and the input screen must close, which shows the bind went through
        // and unwound the whole chain.
        waitFor(() -> code.isFinishing() && input.isFinishing());
    }

    private static RecyclerView cards(CardListActivity list) {
        return list.findViewById(R.id.rec_list);
    }

    @Test
    public void bankCardListFromTheDrawerAsksLoggedOutUsersToLogIn() throws Exception {
        // Clearing the stored token makes the app treat the user as logged out, so the drawer
        // entry must start `LoginActivity` instead of the list.
        RetrofitRequestTool.saveToken(Application.getAppComponent().apiManager(), null);
        opened(drawer(R.id.tv_menu_bankcard), LoginActivity.class);

        // Logs the same mobile in again, so the list that follows belongs to the test's user.
        TestSupport.logIn(api, user.mobile);
        CardListActivity list = opened(drawer(R.id.tv_menu_bankcard), CardListActivity.class);
        // The add button shows only after the list has loaded, so waiting for it also settles the
        // empty view asserted next.
        waitFor(() -> list.findViewById(R.id.head_right_text).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        click(list, R.id.head_right_text);
        opened(list, CardInputActivity.class);
    }

    /** The page that this screen's explanation link opens. */
    private static String why(Activity screen) {
        // Returns the `url` extra of the page opened by `tv_why`; the start is read without
        // waiting, so it must happen inside the click.
        click(screen, R.id.tv_why);
        Intent why = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), why.getComponent().getClassName());
        return why.getStringExtra("url");
    }

    @Test
    public void onAFreshStartTheExplanationLinksOpenTheirPages() throws Exception {
        // Dropping the cached config means the protocol info can only come from the sync that the
        // app's start runs.
        TestSupport.forgetConfig();
        drawer(R.id.tv_menu_bankcard); // the app's start syncs the config
        waitFor(() -> ProtocolManager.getInstance().getProtocolInfo() != null);
        // Expected base of every explanation page; it points at the local server on `api.port()`.
        String h5 = "https://127.0.0.1:" + api.port() + "/h5/";
        // The `drawer` call above both built home and tapped the bank-card entry, so the list's
        // intent is read from `home.get()`.
        assertEquals(h5 + "bankcard.html", why(opened(home.get(), CardListActivity.class)));
        assertEquals(h5 + "realname.html", why(opened(drawer(R.id.tv_menu_cert), CertActivity.class)));
        assertEquals(h5 + "family.html", why(opened(drawer(R.id.tv_menu_kinship), KinshipListActivity.class)));
    }

    @Test
    public void aCardIsAddedWithTheNumberTheHolderAndTheSmsCode() throws Exception {
        // Built from the intent directly rather than with `opened`, so the controller is kept for
        // the pause and resume cycles later on.
        ActivityController<CardListActivity> controller = Robolectric.buildActivity(CardListActivity.class,
                shadowOf(drawer(R.id.tv_menu_bankcard)).getNextStartedActivity()).setup();
        CardListActivity list = controller.get();
        waitFor(() -> list.findViewById(R.id.head_right_text).getVisibility() == View.VISIBLE);
        click(list, R.id.head_right_text);
        CardInputActivity input = opened(list, CardInputActivity.class);
        // 15 digits keep next disabled; adding the 16th digit on the following line enables it.
        type(input, R.id.edit_number, "6222 0212 3456 789");
        assertFalse(input.findViewById(R.id.tv_next).isEnabled());
        type(input, R.id.edit_number, "6222 0212 3456 7890");
        assertTrue(input.findViewById(R.id.tv_next).isEnabled());
        click(input, R.id.tv_next);
        CardBindActivity bind = opened(input, CardBindActivity.class);
        CardCodeActivity code = fillHolder(bind);
        String sent = WalletArea.of(api).lastCode(BANK_MOBILE);

        // Picks a code that surely differs from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(code, R.id.edit_code, sent.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_next);
        // A wrong code is answered with an error toast, and the code screen must stay open for a
        // retry.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        type(code, R.id.edit_code, sent);
        click(code, R.id.tv_next);
        // The right code closes the code, holder and input screens together.
        waitFor(() -> code.isFinishing() && bind.isFinishing() && input.isFinishing());

        // A pause and resume of the list is what brings the new card into it here.
        controller.pause().resume();
        waitFor(() -> cards(list).getChildCount() == 1);
        assertEquals("工商银行", ((TextView) cards(list).getChildAt(0).findViewById(R.id.tv_bank)).getText().toString());
        // The list masks all but the last four digits of the number typed on the input screen.
        assertEquals("**** **** **** 7890", ((TextView) cards(list).getChildAt(0).findViewById(R.id.tv_card)).getText().toString());
        click(list, R.id.head_right_text);
        // With one card already bound, the add button is answered with the `card_add_notice`
        // toast.
        assertEquals(list.getString(R.string.card_add_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardIsShownAndUnboundAfterTheConfirmation() throws Exception {
        ActivityController<CardListActivity> controller = Robolectric.buildActivity(CardListActivity.class,
                shadowOf(drawer(R.id.tv_menu_bankcard)).getNextStartedActivity()).setup();
        CardListActivity list = controller.get();
        waitFor(() -> list.findViewById(R.id.head_right_text).getVisibility() == View.VISIBLE);
        click(list, R.id.head_right_text);
        addCard(list);
        controller.pause().resume();
        waitFor(() -> cards(list).getChildCount() == 1);

        // The row's `lay_item` starts the detail screen, whose intent is read right after the
        // click.
        cards(list).getChildAt(0).findViewById(R.id.lay_item).performClick();
        Intent shown = shadowOf(list).getNextStartedActivity();
        ActivityController<CardDetailActivity> detail = Robolectric.buildActivity(CardDetailActivity.class, shown).setup();
        // Gives the detail screen window focus, as a shown screen would have, before its texts are
        // read.
        detail.windowFocusChanged(true);
        CardDetailActivity card = detail.get();
        assertEquals("储蓄卡", text(card, R.id.head_title));
        assertEquals("卡号    **** **** **** 7890", text(card, R.id.tv_card));
        assertEquals("单笔限额    50000元", text(card, R.id.tv_limit));
        click(card, R.id.tv_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消绑定吗？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        // The right button confirms the unbinding, and the detail screen then closes.
        confirm.findViewById(R.id.dialog_right_button).performClick();
        waitFor(card::isFinishing);

        controller.pause().resume();
        // After the reload the list is empty again and shows its empty view.
        waitFor(() -> cards(list).getChildCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void certificationBindsACardFirstThenConfirmsTheHoldersName() throws Exception {
        CertActivity cert = opened(drawer(R.id.tv_menu_cert), CertActivity.class);
        // With no card bound, the certification entry leads into card input, which `addCard`
        // follows.
        click(cert, R.id.ll_cert);
        addCard(cert);
        // Binding the card also closes the certification screen.
        assertTrue(cert.isFinishing());

        // On a second visit a card exists, so the entry asks to confirm the holder name typed in
        // `fillHolder`.
        CertActivity named = opened(drawer(R.id.tv_menu_cert), CertActivity.class);
        click(named, R.id.ll_cert);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(named.getString(R.string.cert_dialog_notice, "张三"),
                ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_right_button).performClick();
        waitFor(named::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The server records certification for this user's `uuid` once the dialog is confirmed.
        assertTrue(WalletArea.of(api).isCertified(user.uuid));
    }

    @Test
    public void aRechargeCreditsTheGiftOnlyOnceTheBankOrAlipayReportsPaid() throws Exception {
        ActivityController<RechargeActivity> first = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity recharge = first.get();
        RecyclerView payTypes = recharge.findViewById(R.id.payRecyclerView);
        // Three pay types must be bound and the button must show its default credit before any
        // amount is typed.
        waitFor(() -> payTypes.getChildCount() == 3 && "支付(到账110元)".equals(text(recharge, R.id.tv_btn_pay)));
        type(recharge, R.id.edit_money, "300");
        // The label follows the typed amount: 300 typed shows 330 credited.
        assertEquals("支付(到账330元)", text(recharge, R.id.tv_btn_pay));
        // Bank-card payment with no card makes pay start card input, which `addCard` then
        // completes.
        payTypes.getChildAt(0).performClick(); // 银行卡支付, no card yet
        click(recharge, R.id.tv_btn_pay);
        addCard(recharge);

        // A second screen is built after the card exists; the first stays alive until both are
        // destroyed below.
        ActivityController<RechargeActivity> second = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity again = second.get();
        RecyclerView withCard = again.findViewById(R.id.payRecyclerView);
        waitFor(() -> withCard.getChildCount() == 3);
        withCard.getChildAt(0).performClick();
        click(again, R.id.tv_btn_pay);
        // With a card bound, pay goes straight to the code screen.
        CardCodeActivity code = opened(again, CardCodeActivity.class);
        waitFor(() -> WalletArea.of(api).lastCode(BANK_MOBILE) != null);
        type(code, R.id.edit_code, WalletArea.of(api).lastCode(BANK_MOBILE));
        click(code, R.id.tv_next);
        // The bank reports unpaid, so a failure toast shows and the balance stays at 0.
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.balance, 0);

        // From here the bank reports paid; a new code is requested and typed before the retry.
        WalletArea.of(api).bank.setPaid(true);
        click(code, R.id.tv_send);
        waitFor(() -> WalletArea.of(api).lastCode(BANK_MOBILE) != null);
        type(code, R.id.edit_code, WalletArea.of(api).lastCode(BANK_MOBILE));
        click(code, R.id.tv_next);
        waitFor(code::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // Nothing was typed on the second screen, so its default credit of 110 is added: 0 + 110 =
        // 110.
        assertEquals(110, user.balance, 0);
        first.pause().stop().destroy();
        second.pause().stop().destroy();

        ActivityController<RechargeActivity> third = Robolectric.buildActivity(RechargeActivity.class).setup();
        RecyclerView options = third.get().findViewById(R.id.payRecyclerView);
        waitFor(() -> options.getChildCount() == 3);
        // Index 2 of the three pay types.
        options.getChildAt(2).performClick(); // 支付宝支付
        click(third.get(), R.id.tv_btn_pay);
        // The `PayTask` flag is still false, so the payment fails and the balance stays at 110.
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110, user.balance, 0);
        PayTask.setPaid(true);
        click(third.get(), R.id.tv_btn_pay);
        waitFor(third.get()::isFinishing);
        // The second press on the same screen succeeds and adds the default 110 again: 110 + 110 =
        // 220.
        assertEquals(220, user.balance, 0);
        third.pause().stop().destroy();
    }
}
