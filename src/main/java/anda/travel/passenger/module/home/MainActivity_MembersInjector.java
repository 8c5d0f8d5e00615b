/*
 * Fills MainActivity's injected fields from seven Dagger Providers. The constructor asserts each
 * provider is non-null and stores it, and create only wraps the constructor. injectMembers rejects
 * a null activity, sets dataManager, hands the ApiManager provider to
 * BaseActivityInjector.injectApiManager, then reads that same provider again for userStore and
 * fills the remaining fields. Each get() call is made at injection time, so the activity keeps
 * whatever instance the provider returned then. The static inject methods each set one field from
 * a provider passed by the caller.
 */
package anda.travel.passenger.module.home;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Field names do not follow the types held: userDataProvider supplies DataManager and
   * userProvider supplies ApiManager.
   */
  private final Provider<DataManager> userDataProvider;
  private final Provider<ApiManager> userProvider;

  private final Provider<HomeUIManager> dataProvider;

  private final Provider<OrderRepository> orderProvider;

  /**
   * tripProvider supplies userRepository, and accountProvider supplies addressRepository.
   */
  private final Provider<UserRepository> tripProvider;

  private final Provider<AddressRepository> accountProvider;

  private final Provider<AppConfig> configProvider;

  public MainActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<HomeUIManager> homeUIManagerProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert dataManagerProvider != null;
    this.userDataProvider = dataManagerProvider;
    assert apiManagerProvider != null;
    this.userProvider = apiManagerProvider;
    assert homeUIManagerProvider != null;
    this.dataProvider = homeUIManagerProvider;
    assert orderRepositoryProvider != null;
    this.orderProvider = orderRepositoryProvider;
    assert userRepositoryProvider != null;
    this.tripProvider = userRepositoryProvider;
    assert addressRepositoryProvider != null;
    this.accountProvider = addressRepositoryProvider;
    assert appConfigProvider != null;
    this.configProvider = appConfigProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<HomeUIManager> homeUIManagerProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    return new MainActivity_MembersInjector(
        dataManagerProvider,
        apiManagerProvider,
        homeUIManagerProvider,
        orderRepositoryProvider,
        userRepositoryProvider,
        addressRepositoryProvider,
        appConfigProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManager is set first, ahead of the BaseActivityInjector call and the activity's own
    // fields.
    instance.dataManager = userDataProvider.get();
    BaseActivityInjector.injectApiManager(instance, userProvider);
    instance.dataRepository = dataProvider.get();
    // The ApiManager provider is read here a second time; userStore gets whatever this call
    // returns.
    instance.userStore = userProvider.get();
    instance.currentOrderRepository = orderProvider.get();
    instance.userRepository = tripProvider.get();
    instance.addressRepository = accountProvider.get();
    instance.appConfig = configProvider.get();
  }

  /**
   * Single-field setters that take any provider of the matching type and call get() once, leaving
   * the other fields untouched.
   */
  public static void injectDataRepository(
      MainActivity instance, Provider<HomeUIManager> dataRepositoryProvider) {
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static void injectUserStore(MainActivity instance, Provider<ApiManager> userStoreProvider) {
    instance.userStore = userStoreProvider.get();
  }

  public static void injectCurrentOrderRepository(
      MainActivity instance, Provider<OrderRepository> currentOrderRepositoryProvider) {
    instance.currentOrderRepository = currentOrderRepositoryProvider.get();
  }

  public static void injectUserRepository(
      MainActivity instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }

  public static void injectAddressRepository(
          MainActivity instance, Provider<AddressRepository> addressRepositoryProvider) {
    instance.addressRepository = addressRepositoryProvider.get();
  }

  public static void injectAppConfig(MainActivity instance, Provider<AppConfig> appConfigProvider) {
    instance.appConfig = appConfigProvider.get();
  }
}
