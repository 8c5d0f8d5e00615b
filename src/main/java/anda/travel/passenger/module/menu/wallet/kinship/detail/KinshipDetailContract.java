/*
 * Pairs the kinship detail screen's view and presenter. The view only renders a kinship, renders
 * its order list or closes itself, while the presenter owns the kinship, loads its orders and
 * applies name changes.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.KinshipOrderVO;
import anda.travel.passenger.module.vo.KinshipVO;

import java.util.List;

public interface KinshipDetailContract {
    interface View2 extends BaseView<Presenter> {
        void showKinship(KinshipVO kinship);
        void showOrders(List<KinshipOrderVO> orders);
        void close();
    }

    interface Presenter extends MvpPresenter {
        void setKinship(KinshipVO kinship);
        KinshipVO getKinship();
        void loadOrders();
        void updateBeneficiaryName(String name);

    }
}
