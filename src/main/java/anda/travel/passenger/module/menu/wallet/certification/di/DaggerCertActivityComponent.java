/*
 * Implements CertActivityComponent by building a graph of providers once, at construction, and
 * using it to fill a CertActivity's fields. The Builder must receive both a CertModule and an
 * AppComponent. build then calls initialize, which wraps each AppComponent accessor in a Factory,
 * combines these with the view provider into a CertPresenter provider, and finally into the
 * activity's members injector. Nothing here caches what the providers return.
 */
package anda.travel.passenger.module.menu.wallet.certification.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity_MembersInjector;
import anda.travel.passenger.module.menu.wallet.certification.CertContract;
import anda.travel.passenger.module.menu.wallet.certification.CertPresenter;
import anda.travel.passenger.module.menu.wallet.certification.CertPresenter_Factory;
import anda.travel.passenger.module.menu.wallet.certification.CertPresenter_MembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCertActivityComponent implements CertActivityComponent {
  private Provider<DataManager> repositoryProvider;

  private Provider<ApiManager> utilsProvider;

  private MembersInjector<CertPresenter> presenterDependencyFactory;

  private Provider<CertContract.CertView> viewProvider;

  private Provider<UserRepository> dataProvider;

  private Provider<CertPresenter> presenterProvider;

  private MembersInjector<CertActivity> activityInjector;

  /**
   * Only reached through Builder.build, which has already checked both dependencies; the assert
   * does nothing unless the JVM runs with assertions enabled.
   */
  private DaggerCertActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before it is handed to the next factory. The
   * AppComponent wrappers and viewProvider come before presenterProvider, and presenterProvider
   * comes before activityInjector.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        new Factory<DataManager>() {
          // Captures the AppComponent once, when the anonymous factory is created. get then asks
          // it for a DataManager on every call and throws if it returns null.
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
                appComponent.apiManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The same utilsProvider instance is also passed to the activity injector below, so both draw
    // on the one AppComponent accessor.
    this.presenterDependencyFactory = CertPresenter_MembersInjector.create(utilsProvider);
    // builder.certModule is non-null because build checks it, but the view inside it is checked
    // only when get runs.
    this.viewProvider = CertModule_ProvideViewFactory.create(builder.certModule);
    this.dataProvider =
        new Factory<UserRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                appComponent.userRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // No presenter is built during initialize; this only combines the three providers, and a
    // presenter is requested later, through activityInjector.
    this.presenterProvider =
        CertPresenter_Factory.create(presenterDependencyFactory, viewProvider, dataProvider);
    this.activityInjector =
        CertActivity_MembersInjector.create(repositoryProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void inject(CertActivity activity) {
    // Fills the activity's injected fields from the providers set up in initialize. It must run
    // before the activity uses those fields.
    activityInjector.injectMembers(activity);
  }

  /**
   * Collects the two required dependencies. The setters reject null immediately and build rejects
   * any that were left unset, so a component is never built with a missing module or AppComponent.
   */
  public static final class Builder {
    private CertModule certModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, calling build after setting only appComponent throws IllegalStateException
     * naming CertModule, because the certModule check runs first.
     */
    public CertActivityComponent build() {
      if (certModule == null) {
        throw new IllegalStateException(CertModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCertActivityComponent(this);
    }

    public Builder certModule(CertModule certModule) {
      this.certModule = Preconditions.checkNotNull(certModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
