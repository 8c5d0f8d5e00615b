/*
 * Wires the kinship bind screen's object graph: a Builder collects a KinshipBindModule and an
 * AppComponent, and the component turns them into a chain of providers that ends in a members
 * injector for KinshipBindActivity. Three providers forward to the AppComponent for the data
 * manager, the ApiManager and the user repository, and one takes the view from the module. The
 * presenter provider combines the view, the repository and a presenter members injector. Calling
 * inject gives a KinshipBindActivity its data manager, ApiManager and presenter from that chain.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind.di;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindActivity;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindActivityMembersInjector;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindContract;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindPresenter;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindPresenterFactory;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindPresenterMembersInjector;
import anda.travel.utils.ApiManager;

public final class DaggerKinshipBindComponent implements KinshipBindComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<ApiManager> utilsProvider;

  private MembersInjector<KinshipBindPresenter> presenterMembersInjector;

  private Provider<KinshipBindContract.View2> viewProvider;

  private Provider<UserRepository> repositoryProvider;

  private Provider<KinshipBindPresenter> presenterProvider;

  private MembersInjector<KinshipBindActivity> activityMembersInjector;

  private DaggerKinshipBindComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; build has already refused a builder
    // missing either of its two parts.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each create call receives the current field values.
   * presenterMembersInjector, viewProvider and repositoryProvider must be assigned before
   * presenterProvider, and presenterProvider before activityMembersInjector, or null providers
   * would be captured.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent component = builder.applicationComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                component.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.utilsProvider =
        new Factory<ApiManager>() {
          private final AppComponent component = builder.applicationComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                component.apiManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterMembersInjector =
        KinshipBindPresenterMembersInjector.create(utilsProvider);

    this.viewProvider = ProvideViewFactory.create(builder.kinshipBindModule);

    this.repositoryProvider =
        new Factory<UserRepository>() {
          private final AppComponent component = builder.applicationComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                component.userRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterProvider =
        KinshipBindPresenterFactory.create(presenterMembersInjector, viewProvider, repositoryProvider);

    this.activityMembersInjector =
        KinshipBindActivityMembersInjector.create(
            dataManagerProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void inject(KinshipBindActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once through checkNotNull. build throws IllegalStateException
   * naming the part that was never set, checking the module before the AppComponent.
   */
  public static final class Builder {
    private KinshipBindModule kinshipBindModule;

    private AppComponent applicationComponent;

    private Builder() {}

    public KinshipBindComponent build() {
      if (kinshipBindModule == null) {
        throw new IllegalStateException(
            KinshipBindModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerKinshipBindComponent(this);
    }

    public Builder setKinshipBindModule(KinshipBindModule kinshipBindModule) {
      this.kinshipBindModule = Preconditions.checkNotNull(kinshipBindModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
