/*
 * Assembles the dependency graph for KinshipEditActivity. The Builder collects an AppComponent and
 * a KinshipEditModule, and initialize wires providers for DataManager, ApiManager and
 * UserRepository from the AppComponent and for the view from the module. inject then hands these
 * providers to the activity's members injector. The presenter provider builds the presenter from
 * the view and UserRepository, then runs the presenter members injector, which holds the
 * ApiManager provider. The three anonymous providers keep no cached value, so each get asks the
 * AppComponent again.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditActivity;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditActivityMembersInjector;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditContract;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditPresenter;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditPresenterFactory;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditPresenterMembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerKinshipEditComponent implements KinshipEditComponent {
  private MembersInjector<KinshipEditActivity> activityInjector;

  private Provider<KinshipEditPresenter> presenterProvider;

  private MembersInjector<KinshipEditPresenter> presenterMembersInjector;

  private Provider<KinshipEditContract.View2> viewProvider;

  private Provider<ApiManager> utilsProvider;

  private Provider<UserRepository> dataSourceProvider;

  private Provider<DataManager> appDataProvider;

  /**
   * Runs only from Builder.build, which has already checked that both inputs are set; the assert
   * is checked only when JVM assertions are enabled.
   */
  private DaggerKinshipEditComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are filled in dependency order: utilsProvider before presenterMembersInjector,
   * viewProvider and dataSourceProvider before presenterProvider, and all inputs before
   * activityInjector. Moving a step later would pass a still-null field into a create call.
   */
  private void initialize(final Builder builder) {

    // Each anonymous provider copies the AppComponent from the builder once and delegates every
    // get to it, throwing NullPointerException with the given message if the component method
    // returns null.
    this.appDataProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.utilsProvider =
        new Factory<ApiManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterMembersInjector = KinshipEditPresenterMembersInjector.create(utilsProvider);

    this.viewProvider = KinshipEditModule_ProvideViewFactory.create(builder.kinshipEditModule);

    this.dataSourceProvider =
        new Factory<UserRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterProvider =
        KinshipEditPresenterFactory.create(presenterMembersInjector, viewProvider, dataSourceProvider);

    this.activityInjector =
        KinshipEditActivityMembersInjector.create(appDataProvider, utilsProvider, presenterProvider);
  }

  /**
   * Delegates entirely to the members injector built in initialize; the component keeps no other
   * per-activity state.
   */
  @Override
  public void inject(KinshipEditActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private KinshipEditModule kinshipEditModule;

    private Builder() {}

    /**
     * Both inputs are mandatory: a missing one fails with IllegalStateException naming its class,
     * with the module checked first, while a null passed to a setter fails earlier with
     * NullPointerException.
     */
    public KinshipEditComponent build() {
      if (kinshipEditModule == null) {
        throw new IllegalStateException(
            KinshipEditModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerKinshipEditComponent(this);
    }

    public Builder kinshipEditModule(KinshipEditModule kinshipEditModule) {
      this.kinshipEditModule = Preconditions.checkNotNull(kinshipEditModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
