package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import javax.b.c;

/**
 * Only the API manager is injected here, through BasePresenterInjector; the view and repository
 * come in through the constructor.
 */
public final class KinshipEditPresenterMembersInjector implements a.e<KinshipEditPresenter> {
  private final c<ApiManager> activityUtils;

  public KinshipEditPresenterMembersInjector(c<ApiManager> activityUtils) {
    assert activityUtils != null;
    this.activityUtils = activityUtils;
  }

  public static a.e<KinshipEditPresenter> create(c<ApiManager> activityUtils) {
    return new KinshipEditPresenterMembersInjector(activityUtils);
  }

  @Override
  public void a(KinshipEditPresenter instance) {
    // A null presenter throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterInjector.injectApiManager(instance, activityUtils);
  }
}
