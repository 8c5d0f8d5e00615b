/*
 * Sets SocketService's three @Inject fields from Dagger providers. create wraps the providers;
 * injectMembers takes one value from each provider per call and assigns the fields directly, which
 * is why those fields are not private.
 */
package anda.travel.passenger.service.socket;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketServiceMembersInjector implements MembersInjector<SocketService> {
  private final Provider<UserRepository> passengerRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ApiManager> apiManagerProvider;

  public SocketServiceMembersInjector(
      Provider<UserRepository> passengerRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ApiManager> apiManagerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider fails later
    // in injectMembers.
    assert passengerRepositoryProvider != null;
    this.passengerRepositoryProvider = passengerRepositoryProvider;
    assert orderRepositoryProvider != null;
    this.orderRepositoryProvider = orderRepositoryProvider;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  public static MembersInjector<SocketService> create(
      Provider<UserRepository> passengerRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new SocketServiceMembersInjector(
        passengerRepositoryProvider, orderRepositoryProvider, apiManagerProvider);
  }

  @Override
  public void injectMembers(SocketService instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from every provider; whether the value is shared depends on
    // the provider's scope.
    instance.passengerRepository = passengerRepositoryProvider.get();
    instance.orderRepository = orderRepositoryProvider.get();
    instance.apiManager = apiManagerProvider.get();
  }

  /**
   * Sets only orderRepository, leaving the other fields as they are.
   */
  public static void injectOrderRepository(
      SocketService instance, Provider<OrderRepository> orderRepositoryProvider) {
    instance.orderRepository = orderRepositoryProvider.get();
  }

  public static void injectApiManager(SocketService instance, Provider<ApiManager> apiManagerProvider) {
    instance.apiManager = apiManagerProvider.get();
  }
}
