/*
 * Dagger generates a singleton-scoped graph for this interface from AppModule. The provision
 * methods expose shared objects, such as ApiManager and the repositories, to components that
 * depend on this one. The inject methods fill the @Inject fields of the three listed classes.
 * Every type returned here must be providable by AppModule or by an @Inject constructor, or code
 * generation fails.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.utils.ApiManager;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 全局依赖图, 各页面组件依赖它
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context context();

    ApiManager apiManager();

    DataManager dataManager();

    UserRepository userRepository();

    OrderRepository orderRepository();

    CityRepository cityRepository();

    AppConfig appConfig();

    HomeUIManager homeUIManager();

    AddressRepository getAppLocalDataSource();

    LocationRepository getLocationRepository();

    anda.travel.passenger.data.coupon.CouponRepository couponRepository();

    /**
     * Dagger picks the inject overload by static type, so a subclass passed here gets only the
     * fields declared in the named class filled.
     */
    void inject(MainActivity activity);

    void inject(SocketService service);

    void inject(ProtocolActivity activity);
}
