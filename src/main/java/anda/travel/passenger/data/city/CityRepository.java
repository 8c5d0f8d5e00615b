package anda.travel.passenger.data.city;

import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.data.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 城市与评价标签
 */
@Singleton
public class CityRepository {

    private final UserApi userApi;

    @Inject
    public CityRepository(UserApi userApi) {
        this.userApi = userApi;
    }

    /**
     * 开通城市列表
     */
    public Observable<ArrayList<OpenListEntity>> getCityList() {
        return userApi.getOpenCities();
    }

    /**
     * 评价标签
     */
    public Observable<List<TagEntity>> getTags() {
        return userApi.getRateTags();
    }
}
