/*
 * Singleton holding runtime settings: the application identifier and access to the businesses
 * opened in an area, which are fetched through UserApi. setDistricts only stores a list in a
 * field.
 */
package anda.travel.passenger.config;

import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.BusinessEntity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 运行时配置：长连接的应用标识、当前区域开通的业务
 */
@Singleton
public class AppConfig {

    /**
     * Copied from the APPLICATION_ID constant of the other AppConfig class, not this one.
     */
    public static final String APP_ID = anda.travel.passenger.AppConfig.APPLICATION_ID;

    private final UserApi userApi;
    private List districts;

    @Inject
    public AppConfig(UserApi userApi) {
        this.userApi = userApi;
    }

    /**
     * 行政区 adCode 开通的业务
     */
    public Observable<List<BusinessEntity>> getDistricts(String adCode) {
        // Goes to the server on every call; the result is not kept in districts.
        return userApi.getBusinesses(adCode);
    }

    public void setDistricts(List districts) {
        this.districts = districts;
    }
}
