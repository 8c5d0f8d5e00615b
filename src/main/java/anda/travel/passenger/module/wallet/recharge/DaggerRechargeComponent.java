/*
 * Builds the recharge page's presenter and hands it to a RechargeFragment. The Builder must get
 * both a RechargeModule and an AppComponent before build. initialize then wires three providers:
 * two read the ApiManager and UserRepository from the AppComponent, and the third builds a
 * RechargePresenter from those and the module's view. inject is the only entry point; each call
 * reaches the providers, which keep no instance between calls.
 */
package anda.travel.passenger.module.wallet.recharge;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRechargeComponent implements RechargeComponent {
  private Provider<ApiManager> apiManagerProvider;
  private Provider<UserRepository> userRepositoryProvider;
  private Provider<RechargePresenter> presenterProvider;

  private DaggerRechargeComponent(final Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get reads the service from the AppComponent again. A null result fails at once with the
    // message below instead of reaching the presenter.
    this.apiManagerProvider =
        new Factory<ApiManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userRepositoryProvider =
        new Factory<UserRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Nothing is cached, so every get builds a new presenter with the module's view and the
    // current repository; two inject calls give two different presenters.
    this.presenterProvider =
        new Factory<RechargePresenter>() {
          @Override
          public RechargePresenter get() {
            RechargePresenter presenter = new RechargePresenter(
                Preconditions.checkNotNull(builder.rechargeModule.provideView(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                userRepositoryProvider.get());
            // Receives the provider, not a resolved ApiManager, so the lookup on the AppComponent
            // happens through it.
            BasePresenterInjector.injectApiManager(presenter, apiManagerProvider);
            return presenter;
          }
        };
  }

  @Override
  public void inject(RechargeFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter the fragment already holds with a freshly built one.
    fragment.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private RechargeModule rechargeModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must run first; a missing one stops the build here with the class name in the
     * message, before any provider is wired.
     */
    public RechargeComponent build() {
      if (rechargeModule == null) {
        throw new IllegalStateException(RechargeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRechargeComponent(this);
    }

    public Builder rechargeModule(RechargeModule rechargeModule) {
      this.rechargeModule = Preconditions.checkNotNull(rechargeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
