/*
 * Presenter contract: subscribe starts a screen's work, and unsubscribe tears it down.
 */
package anda.travel.passenger.common.contract;

/**
 * Presenter基础接口
 */
public interface MvpPresenter {

    void subscribe();

    void unsubscribe();
}
