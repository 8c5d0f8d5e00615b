/*
 * Pairs the edit screen's view and presenter interfaces. The presenter stores the record and runs
 * rename and unbind, and the view shows the record, confirms unbinding and receives both results.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.KinshipVO;

public interface KinshipEditContract {

    interface View2 extends BaseView<Presenter> {
        void showKinship(KinshipVO vo);
        /**
         * Receives the uuid of the kinship record that was just unbound.
         */
        void showUnbindSuccess(String uuid);
        void onSaveSuccess(String uuid, String name);
        void showUnbindDialog();
    }

    interface Presenter extends MvpPresenter {
        void setKinship(KinshipVO kinship);
        void updateName(String name);
        KinshipVO getKinship();
        void unbind();
    }
}
