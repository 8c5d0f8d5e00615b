/*
 * Completes an already constructed KinshipEditPresenter by passing its ApiManager provider to
 * BasePresenterInjector. The view and repository are left alone, since the constructor set them. A
 * null presenter raises NullPointerException before the provider is used.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import javax.inject.Provider;

public final class KinshipEditPresenterMembersInjector implements dagger.MembersInjector<KinshipEditPresenter> {
  private final Provider<ApiManager> activityUtils;

  public KinshipEditPresenterMembersInjector(Provider<ApiManager> activityUtils) {
    assert activityUtils != null;
    this.activityUtils = activityUtils;
  }

  public static dagger.MembersInjector<KinshipEditPresenter> create(Provider<ApiManager> activityUtils) {
    return new KinshipEditPresenterMembersInjector(activityUtils);
  }

  @Override
  public void injectMembers(KinshipEditPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterInjector.injectApiManager(instance, activityUtils);
  }
}
