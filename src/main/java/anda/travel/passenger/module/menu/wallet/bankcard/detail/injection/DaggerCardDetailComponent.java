/*
 * Builds the dependency graph for the bank card detail screen and fills a CardDetailActivity's
 * fields. A Builder collects the CardDetailModule and the AppComponent, build() checks both, and
 * the constructor wires every provider once in initialize. Data flows from the AppComponent
 * (DataManager, ApiManager, UserRepository) and from the module (the View2) into a
 * CardDetailPresenter provider, and then into the activity's members injector, which inject()
 * runs. The providers defined in this class keep no cached value, so each get() asks its source
 * again.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail.injection;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailContract;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailMembersInjector;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailPresenter;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailPresenterFactory;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailPresenterMembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCardDetailComponent implements CardDetailComponent {
  private Provider<DataManager> repositoryProvider;

  private Provider<ApiManager> utilsProvider;

  private MembersInjector<CardDetailPresenter> serviceProvider;

  private Provider<CardDetailContract.View2> viewProvider;

  private Provider<UserRepository> managerProvider;

  private Provider<CardDetailPresenter> presenterProvider;

  private MembersInjector<CardDetailActivity> injector;

  /**
   * Reached only from Builder.build(), after both inputs have been checked, so initialize can read
   * them without null checks.
   */
  private DaggerCardDetailComponent(final Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<DataManager>() {
          // The component is captured once, when the factory is created; each get() then calls
          // dataManager() on it, and a null result throws.
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.utilsProvider =
        new Factory<ApiManager>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.apiManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Holds a members injector for CardDetailPresenter built from utilsProvider, not a Provider.
    this.serviceProvider =
        CardDetailPresenterMembersInjector.create(utilsProvider);

    // Reads builder.cardDetailModule, which build() has already required to be set.
    this.viewProvider =
        CardDetailModuleProvideFactory.create(builder.cardDetailModule);

    this.managerProvider =
        new Factory<UserRepository>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                appComponent.userRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the three assignments above, because create receives the provider fields as
    // they are at this point; an unassigned field would be passed as null.
    this.presenterProvider =
        CardDetailPresenterFactory.create(
            serviceProvider, viewProvider, managerProvider);

    // Built last because it takes presenterProvider; the activity gets its DataManager, ApiManager
    // and presenter through these three providers.
    this.injector =
        CardDetailMembersInjector.create(
            repositoryProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void inject(final CardDetailActivity cardDetailActivity) {
    // Each call runs the injector again, so the providers are asked for values anew.
    injector.injectMembers(cardDetailActivity);
  }

  public static final class Builder {
    private CardDetailModule cardDetailModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory: a missing module or AppComponent fails here with an
     * IllegalStateException that names the class, rather than later during injection.
     */
    public CardDetailComponent build() {
      if (cardDetailModule == null) {
        throw new IllegalStateException(
            CardDetailModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardDetailComponent(this);
    }

    public Builder cardDetailModule(final CardDetailModule cardDetailModule) {
      // Rejects null at once; a module that was never set is caught by build() instead.
      this.cardDetailModule = Preconditions.checkNotNull(cardDetailModule);
      return this;
    }

    public Builder applicationComponent(final AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
