/*
 * Pairs the message detail view and presenter types; neither adds anything beyond BaseView and
 * MvpPresenter.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;

public interface MessageDetailContract {

    interface ViewContract extends BaseView<PresenterContract> {
    }

    interface PresenterContract extends MvpPresenter {
    }
}
