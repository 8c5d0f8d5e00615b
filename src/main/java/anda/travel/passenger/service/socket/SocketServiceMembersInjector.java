package anda.travel.passenger.service.socket;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketServiceMembersInjector implements MembersInjector<SocketService> {
  private final Provider<UserRepository> passengerRepositoryProvider;

  private final Provider<OrderRepository> addressRepositoryProvider;

  private final Provider<ApiManager> appConfigProvider;

  public SocketServiceMembersInjector(
      Provider<UserRepository> passengerRepositoryProvider,
      Provider<OrderRepository> addressRepositoryProvider,
      Provider<ApiManager> appConfigProvider) {
    // These checks only run when assertions are enabled. Otherwise a null provider fails later, at
    // get().
    assert passengerRepositoryProvider != null;
    this.passengerRepositoryProvider = passengerRepositoryProvider;
    assert addressRepositoryProvider != null;
    this.addressRepositoryProvider = addressRepositoryProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<SocketService> create(
      Provider<UserRepository> passengerRepositoryProvider,
      Provider<OrderRepository> addressRepositoryProvider,
      Provider<ApiManager> appConfigProvider) {
    return new SocketServiceMembersInjector(
        passengerRepositoryProvider, addressRepositoryProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(SocketService instance) {
    // Rejects null up front with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.passengerRepository = passengerRepositoryProvider.get();
    instance.addressRepository = addressRepositoryProvider.get();
    instance.appConfig = appConfigProvider.get();
  }

  /**
   * There is no static helper for passengerRepository. Only injectMembers sets it.
   */
  public static void injectAddressRepository(
      SocketService instance, Provider<OrderRepository> addressRepositoryProvider) {
    instance.addressRepository = addressRepositoryProvider.get();
  }

  public static void injectAppConfig(SocketService instance, Provider<ApiManager> appConfigProvider) {
    instance.appConfig = appConfigProvider.get();
  }
}
