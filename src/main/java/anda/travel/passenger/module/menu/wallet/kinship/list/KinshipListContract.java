/*
 * Defines the two sides of the family account list screen: the presenter loads the list and the
 * balance, and the view displays the list and toggles the notice shown for a low balance.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.KinshipVO;

import java.util.List;

public interface KinshipListContract {

  interface Presenter extends MvpPresenter {

    void loadKinships();

    void loadBalance();
  }

  interface View2 extends BaseView<Presenter> {

    void showNotice(boolean show);
    void showList(List<KinshipVO> list);
  }
}
