/*
 * Wires the kinship detail screen's injection. The builder collects a KinshipDetailModule and an
 * AppComponent, and build rejects either one if it is missing. The private constructor then runs
 * initialize once to chain the providers. Three anonymous factories read the data manager,
 * ApiManager and UserRepository from the AppComponent on every get, and the module supplies the
 * view. These feed the presenter factory and then the activity injector that inject delegates to.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailActivity;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailActivityMembersInjector;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailContract;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailPresenter;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipPresenterMembersInjector;
import anda.travel.passenger.module.menu.wallet.kinship.detail.PresenterFactory;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKinshipDetailComponent implements KinshipDetailComponent {
  /**
   * Built last in initialize from the data manager, ApiManager and presenter providers. Every
   * inject call reuses this one injector.
   */
  private MembersInjector<KinshipDetailActivity> activityInjector;

  private Provider<KinshipDetailContract.View2> viewProvider;

  /**
   * Despite its name, this supplies the UserRepository taken from the AppComponent, and it is
   * passed as the third argument to PresenterFactory.create.
   */
  private Provider<UserRepository> apiProvider;

  /**
   * Supplies ApiManager. It is shared by the presenter members injector and the activity injector,
   * so both read the same AppComponent method.
   */
  private Provider<ApiManager> appUtilsProvider;

  private Provider<DataManager> dataRepositoryProvider;

  private MembersInjector<KinshipDetailPresenter> presenterMembersInjector;

  private Provider<KinshipDetailPresenter> presenterProvider;

  private DaggerKinshipDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the provider fields as they stand then, so
   * presenterProvider must follow presenterMembersInjector, viewProvider and apiProvider, and
   * activityInjector must follow presenterProvider.
   */
  private void initialize(final Builder builder) {

    this.dataRepositoryProvider =
        new dagger.internal.Factory<DataManager>() {
          // The AppComponent reference is copied when the factory is created, so setting the
          // builder again afterwards does not change what this factory reads.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // A null from the AppComponent is not caught at build time. It throws a
            // NullPointerException here, on each get that sees it.
            return Preconditions.checkNotNull(appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appUtilsProvider =
        new dagger.internal.Factory<ApiManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterMembersInjector = KinshipPresenterMembersInjector.create(appUtilsProvider);

    // ProvidePresenterFactory yields the view held by the module, not a presenter. It fills
    // viewProvider for the presenter factory.
    this.viewProvider = ProvidePresenterFactory.create(builder.kinshipDetailModule);

    this.apiProvider =
        new dagger.internal.Factory<UserRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterProvider = PresenterFactory.create(presenterMembersInjector, viewProvider, apiProvider);

    this.activityInjector =
        KinshipDetailActivityMembersInjector.create(
            dataRepositoryProvider, appUtilsProvider, presenterProvider);
  }

  @Override
  public void inject(KinshipDetailActivity activity) {
    activityInjector.injectMembers(activity);
  }

  /**
   * Both setters must be called before build. A setter rejects null at once, while build throws
   * IllegalStateException for any value never set.
   */
  public static final class Builder {
    private KinshipDetailModule kinshipDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public KinshipDetailComponent build() {
      if (kinshipDetailModule == null) {
        throw new IllegalStateException(
            KinshipDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerKinshipDetailComponent(this);
    }

    public Builder kinshipDetailModule(KinshipDetailModule kinshipDetailModule) {
      this.kinshipDetailModule = Preconditions.checkNotNull(kinshipDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
