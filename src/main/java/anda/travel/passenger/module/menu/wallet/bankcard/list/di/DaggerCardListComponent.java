/*
 * Builds the object graph for the card list screen and uses it to inject CardListActivity. The
 * Builder collects a CardListModule and an AppComponent, and build refuses to continue unless both
 * are set; initialize then wires every provider once. The DataManager, ApiManager and
 * UserRepository providers forward to the matching AppComponent accessor on each get.
 * CardListPresenter_Factory combines the ApiManager members injector, the module's View2 and the
 * UserRepository. inject passes the activity to a members injector built from the DataManager,
 * ApiManager and presenter providers.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity_MembersInjector;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListContract;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListPresenter;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListPresenter_Factory;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListPresenter_MembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCardListComponent implements CardListComponent {
  private Provider<UserRepository> repository;
  /**
   * Members injector for CardListPresenter, built from the ApiManager provider and passed first to
   * CardListPresenter_Factory.
   */
  private MembersInjector<CardListPresenter> presenterFactory;
  private Provider<CardListPresenter> model;
  private Provider<DataManager> dataManager;
  private Provider<ApiManager> utils;
  /**
   * Supplies the View2 instance stored in CardListModule.
   */
  private Provider<CardListContract.View2> presenter;
  private MembersInjector<CardListActivity> injector;

  /**
   * Only Builder.build calls this, after it has checked that both inputs are present.
   */
  private DaggerCardListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before anything that takes it, so the order follows the dependencies.
   * DataManager and ApiManager come first, then the presenter injector and View2, then the
   * repository and presenter factory, and the activity injector last.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dataManager =
        new Factory<DataManager>() {
          // The AppComponent is captured when wiring runs, so later changes to the builder do not
          // reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            // The AppComponent is asked on every get, and a null result throws instead of being
            // injected.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.utils =
        new Factory<ApiManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.presenterFactory = CardListPresenter_MembersInjector.create(utils);

    this.presenter = CardListModule_PresenterFactory.create(builder.cardListModule);

    this.repository =
        new Factory<UserRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The arguments follow the factory's create order: members injector, View2 provider,
    // repository provider.
    this.model = CardListPresenter_Factory.create(
        presenterFactory, presenter, repository);

    this.injector = CardListActivity_MembersInjector.create(dataManager, utils, model);
  }

  @Override
  public void inject(CardListActivity mCardListActivity) {
    // Every call reuses the providers built in initialize, so all activities injected through this
    // component share the same wiring.
    injector.injectMembers(mCardListActivity);
  }

  /**
   * Both setters reject null at once; build then checks that each setter was actually called.
   */
  public static final class Builder {
    private CardListModule cardListModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public CardListComponent build() {
      // Fails fast and names the missing type, rather than wiring a graph around a null module.
      if (cardListModule == null) {
        throw new IllegalStateException(CardListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardListComponent(this);
    }

    public Builder cardListModule(CardListModule cardListModule) {
      this.cardListModule = Preconditions.checkNotNull(cardListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
