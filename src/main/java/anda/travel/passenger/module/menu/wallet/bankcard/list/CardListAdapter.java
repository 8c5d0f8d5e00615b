/*
 * RecyclerView adapter that starts with an empty list and renders each BankCardVO into the
 * item_card_list layout. It loads the bank logo from its URL and shows the bank name and the
 * display card number.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.BankCardVO;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter<BankCardVO> {

    public CardListAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_card_list);
    }

    @Override
    public void convert(ViewHolder holder, int viewType, int position, BankCardVO vo) {
        // Glide loads the logo asynchronously and shows the default placeholder drawable until the
        // image arrives.
        ImageView imgLogo = (ImageView) holder.getView(R.id.img_logo);
        Glide
                .with(imgLogo.getContext())
                .load(vo.getBankLogoUrl())
                .placeholder(R.drawable.xingyongka_moren)
                .into(imgLogo);
        // A row is marked selected only when the card type is 1. Any other value leaves
        // it unselected.
        holder.getView(R.id.lay_item).setSelected(vo.getCardType() == 1);

        // setText returns the holder, so both labels are set in one chained call.
        holder.setText(R.id.tv_bank, vo.getBankName()).setText(R.id.tv_card, vo.getDisplayCardNum());
    }
}
