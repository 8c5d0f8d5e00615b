/*
 * Fills CertActivity's injected fields from three providers. dataManager and presenter are
 * assigned directly, while the ApiManager goes through BaseActivityInjector with its provider.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertActivity_MembersInjector implements MembersInjector<CertActivity> {
  private final Provider<DataManager> dataManager;
  private final Provider<ApiManager> utils;
  private final Provider<CertPresenter> presenter;

  public CertActivity_MembersInjector(
          Provider<DataManager> dataManager, Provider<ApiManager> utils,
          Provider<CertPresenter> presenter) {
    assert dataManager != null;
    this.dataManager = dataManager;
    assert utils != null;
    this.utils = utils;
    assert presenter != null;
    this.presenter = presenter;
  }

  public static MembersInjector<CertActivity> create(
          Provider<DataManager> dataManager, Provider<ApiManager> utils,
          Provider<CertPresenter> presenter) {
    return new CertActivity_MembersInjector(dataManager, utils, presenter);
  }

  @Override
  public void injectMembers(CertActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order: the base DataManager, then the ApiManager, then the
    // presenter.
    instance.dataManager = dataManager.get();
    BaseActivityInjector.injectApiManager(instance, utils);
    instance.presenter = presenter.get();
  }

  /**
   * Sets only the presenter field and leaves the base fields untouched.
   */
  public static void injectPresenter(
          CertActivity instance, Provider<CertPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
