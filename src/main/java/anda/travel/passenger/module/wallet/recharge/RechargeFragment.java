/*
 * Shows the wallet recharge screen: a three-column grid of preset amounts, a box for typing an
 * amount, and a list of payment methods. It starts a WeChat, Alipay or bank-card payment for the
 * chosen amount. Dagger injects the presenter in onAttach, before onCreateView builds the views
 * and calls presenter.onCreate. The presenter then sends amounts, pay types, bank cards and
 * payment orders back through the RechargeView callbacks. The amount comes from the text box, or
 * else from selectedMoney, and the method comes from the pay list's selected position; both are
 * read only when the pay button is tapped.
 */
package anda.travel.passenger.module.wallet.recharge;

import anda.travel.adapter.OnItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.constant.PayMethod;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.BankCardPayEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.event.RefreshEvent;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.module.wallet.recharge.adapter.PayTypeAdapter;
import anda.travel.passenger.module.wallet.recharge.adapter.RechargeAmountAdapter;
import anda.travel.passenger.module.wallet.recharge.contract.RechargeView;
import anda.travel.passenger.pay.PaymentManager;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RechargeFragment extends BaseFragment implements RechargeView {


    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.tv_btn_pay)
    TextView tvBtnPay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.payRecyclerView)
    RecyclerView payRecyclerView;
    Unbinder unbinder;
    @Inject
    RechargePresenter presenter;
    /**
     * Recharge value of the last tapped preset. -1 means none, in which case checkAmount asks for
     * an amount if the box is also empty.
     */
    private float selectedMoney = -1;
    /**
     * Amount actually sent to payment. checkAmount fills it on each tap of the pay button, from
     * either the typed text or selectedMoney.
     */
    private float payAmount;
    private PayTypeAdapter payAdapter;
    private RechargeAmountAdapter amountAdapter;
    private boolean hasBankCard;
    private BankCardVO bankCard;
    /**
     * Card id and phone taken from the bank-card pay type's data. A non-empty bankUuid sends
     * BANK_PAY to the code-entry screen instead of the card-entry screen.
     */
    private String bankUuid, bankMobile;

    private PayMethod selectedPayMethod;


    /**
     * Rows of the pay list, indexed by the adapter's selected position in onViewClicked.
     * buildPayOptions only appends to it, so showPayTypes clears it before rebuilding.
     */
    private List<PayOption> payOptions = new ArrayList<>();
    /**
     * Default pay types, loaded once in initPayTypes.
     */
    List<PayTypeEntity> payTypes = new ArrayList<>();

    /**
     * One pay-list row: an icon resource, the label from the pay type's name, and the PayMethod
     * that the pay button switches on.
     */
    public class PayOption {
        PayOption(int iconRes, String payTypeName, PayMethod payMethod) {
            this.iconRes = iconRes;
            this.payTypeName = payTypeName;
            this.payMethod = payMethod;
        }

        public int iconRes;
        public String payTypeName;
        public PayMethod payMethod;
    }


    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initViews needs the bound views, so it must follow ButterKnife.bind. presenter.onCreate
        // comes last, so callbacks such as showAmounts find the adapters already created.
        initViews();
        presenter.onCreate();
        return rootView;
    }

    private void initViews() {
        amountAdapter = new RechargeAmountAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener((position, view, item) -> onAmountSelected(position, view, item));
        editMoney.clearFocus();
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the preset highlight and resets the button label. selectedMoney
                // is left as it is, so an emptied box falls back to the last preset in
                // checkAmount.
                amountAdapter.setSelectedPosition(-1);
                tvBtnPay.setText("支付");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drop a leading zero typed before the second digit
                if (s.toString().length() == 2 && s.toString().startsWith("0")) {
                    // Keeps only the first character, so typing "05" leaves "0". The setText call
                    // runs this watcher again with a one-character string, which does not match a
                    // second time.
                    editMoney.setText(s.subSequence(0, 1));
                    editMoney.setSelection(s.subSequence(0, 1).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    // The label shows the arrival amount the adapter computes for the typed value.
                    // An empty box keeps the plain label set in beforeTextChanged.
                    float amount = Float.valueOf(editMoney.getText().toString());
                    tvBtnPay.setText("支付(到账" + amountAdapter.getArrivalAmount(amount) + "元)");
                }
            }
        });
        // Six local presets, from 100 to 5000. They stay until showAmounts replaces them with a
        // list of at least six items.
        List<RechargeEntity> list = new ArrayList<>();
        list.add(new RechargeEntity("","100",100,0,0,0,1));
        list.add(new RechargeEntity("","300",300,0,0,0,1));
        list.add(new RechargeEntity("","500",500,0,0,0,1));
        list.add(new RechargeEntity("","1000",1000,0,0,0,1));
        list.add(new RechargeEntity("","3000",3000,0,0,0,1));
        list.add(new RechargeEntity("","5000",5000,0,0,0,1));
        amountAdapter.setAll(list);
        RechargeEntity selected = list.get(0);
        // The selection and label are set after the presenter call. If that call empties the box,
        // the watcher's reset therefore does not overwrite them.
        presenter.selectPresetAmount();
        amountAdapter.setSelectedPosition(0);
        // The label adds gift and recharge money; for example, 100 recharge plus 0 gift gives the
        // 100 arrival shown for the first preset.
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(selected.getMoneyGift() + selected.getMoneyRchg()) + "元)");
        // Only the recharge part becomes the amount paid; the gift only changes the label.
        selectedMoney = selected.getMoneyRchg();
        initPayTypes();
    }

    private void onAmountSelected(int position, View view, RechargeEntity item) {
        // Same order of steps as the first selection in initViews, for the same reason.
        presenter.selectPresetAmount();
        amountAdapter.setSelectedPosition(position);
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(item.getMoneyGift() + item.getMoneyRchg()) + "元)");
        selectedMoney = item.getMoneyRchg();
    }

    private void initPayTypes() {
        payTypes.addAll(PayTypeEntity.getDefaultList());
        buildPayOptions(payTypes);

        payAdapter = new PayTypeAdapter(getContext(), payOptions);
        // Preselects the first row when defaults exist. The check uses payTypes, so it also passes
        // when every name was skipped and payOptions is empty; onViewClicked's bounds check then
        // stops the payment.
        if (payTypes.size() > 0) {
            payAdapter.setSelectedPosition(0);
        }

        payRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        payRecyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, View view, Object item) {
                onPayOptionClick(position, view, (PayOption) item);
            }

            public void onPayOptionClick(int position, View view, PayOption item) {
                // Records the method and moves the highlight. onViewClicked reads the method again
                // from the adapter position, so the highlighted row is what counts.
                selectedPayMethod = item.payMethod;
                payAdapter.setSelectedPosition(position);
                payAdapter.refresh();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onCreateView calls into the presenter.
        DaggerRechargeComponent.builder().appComponent(Application.getAppComponent()).rechargeModule(
                new RechargeModule(this)
        ).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter subscriptions are active only while the fragment is resumed; onPause undoes
        // them.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told before the views are unbound.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a RefreshEvent with code 101 every time the fragment is destroyed, whether or not
        // a recharge took place.
        EventBus.getDefault().post(new RefreshEvent(101, null));
    }

    @OnClick(R.id.tv_btn_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_pay:
                // checkAmount also fills payAmount, which each branch below sends.
                if (!checkAmount()) {
                    return;
                }
                int selected = payAdapter.getSelectedPosition();
                // Stops the payment when nothing is selected (-1) or the position lies past the
                // end of payOptions, for example after showPayTypes shrank it.
                if (selected < 0 || selected >= payOptions.size() || payOptions.get(selected) == null) {
                    return;
                }
                selectedPayMethod = payOptions.get(selected).payMethod;
                // Only WeChat, Alipay and bank card start a payment. KINSHIP_PAY and BALANCE_PAY
                // fall through to the "choose a method" toast.
                switch (selectedPayMethod) {
                    case WECHAT_PAY:
                        // payAmount is a float, so 300 is sent as "300.0".
                        presenter.wechatRecharge(payAmount + "");
                        break;
                    case ALI_PAY:
                        presenter.alipayRecharge(payAmount + "");
                        break;
                    case BANK_PAY:
                        // A stored card goes to the verification-code screen with its id, the
                        // amount and its phone. Without a stored card, the user is sent to the
                        // card-entry screen.
                        if (bankUuid != null && !TextUtils.isEmpty(bankUuid)) {
                            CardCodeActivity.start(getContext(), new BankCardPayVO(
                                    bankUuid, payAmount + "", bankMobile
                            ));
                        } else {
                            CardInputActivity.start(getContext());
                        }
                        break;
                    default:
                        showToast("请选择支付方式");
                        break;
                }
                break;
        }
    }

    private boolean checkAmount() {
        // Typed text takes precedence over the preset. For example, "0" fails the minimum, "6000"
        // fails the maximum, and "300" sets payAmount to 300; an empty box with selectedMoney 500
        // pays 500.
        String input = editMoney.getText().toString();
        if (!input.isEmpty()) {
            int amount = Integer.valueOf(input);
            if (amount < 1) {
                showToast("单笔最低充值1元");
                return false;
            }
            if (amount > 5000) {
                showToast("单笔最高充值5000元");
                return false;
            }

            payAmount = Integer.valueOf(input);
            return true;
        } else if (selectedMoney != -1) {
            payAmount = selectedMoney;
            return true;
        } else {
            showToast("请选择充值金额");
            return false;
        }
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void showAmounts(List<RechargeEntity> list) {
        // Lists shorter than six are ignored, and the current presets stay.
        if (list == null || list.size() < 6) {
            return;
        }
        amountAdapter.setAll(list);
        RechargeEntity selected = list.get(0);
        // Repeats the selection from initViews: the first item is highlighted and its recharge
        // value becomes selectedMoney.
        presenter.selectPresetAmount();
        amountAdapter.setSelectedPosition(0);
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(selected.getMoneyGift() + selected.getMoneyRchg()) + "元)");
        selectedMoney = selected.getMoneyRchg();
    }

    @Override
    public void clearInput() {
        // Emptying the box runs the watcher, which clears the grid highlight and resets the label.
        editMoney.setText("");
    }

    @Override
    public void onRechargeSuccess() {
        showToast(R.string.recharge_success);
        getActivity().finish();

    }

    @Override
    public void onCodeReceived(int result) {
    }

    @Override
    public void showBankCards(List<BankCardVO> bankCards) {
        // hasBankCard becomes true even for a null or empty list; in that case bankCard keeps its
        // previous value.
        hasBankCard = true;
        if (bankCards != null && bankCards.size() > 0) {
            bankCard = bankCards.get(0);
        }
    }

    @Override
    public void onNoBankCard() {
        hasBankCard = false;
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void showPayTypes(List<PayTypeEntity> list) {
        // payOptions is cleared even when the list is null, and in that case the adapter is not
        // refreshed.
        if (payOptions == null) {
            payOptions = new ArrayList<>();
        }
        payOptions.clear();

        if (list == null) {
            return;
        }
        buildPayOptions(list);

        payAdapter.setAll(payOptions);
        payAdapter.refresh();
    }

    /**
     * Maps each pay type by the first keyword its name contains, checked in the order 亲情, 余额, 微信,
     * 支付宝, 银行卡. Names that are empty or contain none of these are skipped.
     */
    private void buildPayOptions(List<PayTypeEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            String payTypeName = list.get(i).getPayType();
            if (TextUtils.isEmpty(payTypeName)) {
                continue;
            }
            if (payTypeName.contains("亲情")) {
                payOptions.add(new PayOption(R.drawable.zhifu_icon_qinqingzhanghu, payTypeName, PayMethod.KINSHIP_PAY));
            } else if (payTypeName.contains("余额")) {
                payOptions.add(new PayOption(R.drawable.zhifu_icon_yuer, payTypeName, PayMethod.BALANCE_PAY));
            } else if (payTypeName.contains("微信")) {
                payOptions.add(new PayOption(R.drawable.zhifu_icon_weixin, payTypeName, PayMethod.WECHAT_PAY));
            } else if (payTypeName.contains("支付宝")) {
                payOptions.add(new PayOption(R.drawable.zhifu_icon_zhifubao, payTypeName, PayMethod.ALI_PAY));
            } else if (payTypeName.contains("银行卡")) {
                payOptions.add(new PayOption(R.drawable.zhifu_icon_xinyongka, payTypeName, PayMethod.BANK_PAY));
                // The bank-card type carries its card data as a JSON array string. Each bank-card
                // type found overwrites bankUuid and bankMobile, so the last one listed wins.
                BankCardPayEntity entity = parseBankCard(list.get(i).getData());
                if (entity != null) {
                    bankMobile = entity.getMobile();
                    bankUuid = entity.getUuid();
                }
            }
        }
    }

    @Override
    public void showAlipay(String orderInfo) {
        // 2: 充值
        PaymentManager.getInstance().pay(getActivity(), orderInfo, 2);
    }

    @Override
    public void showWechatPay(WechatEntity wechat) {
        PaymentManager.getInstance().wechatPay(getActivity(), wechat);
    }

    /**
     * Returns the first element of the parsed JSON array. If the string is empty, the array is
     * null or empty, or parsing throws, it returns a new empty BankCardPayEntity.
     */
    private BankCardPayEntity parseBankCard(String bankCardStr) {
        if (TextUtils.isEmpty(bankCardStr)) {
            return new BankCardPayEntity();
        }
        try {
            List<BankCardPayEntity> cardEntities = JSON.parseArray(bankCardStr, BankCardPayEntity.class);
            if (cardEntities == null || cardEntities.size() == 0) {
                return new BankCardPayEntity();
            }
            return cardEntities.get(0);
        } catch (Exception e) {
            return new BankCardPayEntity();
        }
    }
}
