/*
 * Supplies the application Context and objects built from it, each a singleton within
 * AppComponent. The three API services are created through RetrofitUtil with the same ApiManager
 * instance. TripApi and OrderApi share the order base URL, while UserApi uses the passenger one.
 */
package anda.travel.passenger.common;

import anda.travel.network.RetrofitUtil;
import anda.travel.passenger.api.ApiUrls;
import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.api.TripApi;
import anda.travel.passenger.api.UserApi;
import anda.travel.utils.ApiManager;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 全局对象: Context、本地存储与各接口服务
 */
@Module
public class AppModule {
    /**
     * Application passes itself here, so this context outlives every activity and can be held by
     * singletons.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    ApiManager provideApiManager() {
        return new ApiManager(context);
    }

    @Provides
    @Singleton
    UserApi provideUserApi(ApiManager apiManager) {
        // The base URL is read when the service is first provided, so ApiUrls.setHost must run
        // before this; Application sets it before building the component.
        return RetrofitUtil.getService(UserApi.class, ApiUrls.getPassApiUrl(), apiManager);
    }

    @Provides
    @Singleton
    TripApi provideTripApi(ApiManager apiManager) {
        return RetrofitUtil.getService(TripApi.class, ApiUrls.getOrderUrl(), apiManager);
    }

    @Provides
    @Singleton
    OrderApi provideOrderApi(ApiManager apiManager) {
        return RetrofitUtil.getService(OrderApi.class, ApiUrls.getOrderUrl(), apiManager);
    }
}
