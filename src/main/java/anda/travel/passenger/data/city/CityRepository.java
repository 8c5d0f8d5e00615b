/*
 * Singleton passthrough to UserApi for two tag lists: talk tags through getCityList and rating
 * tags through getTags. Neither result is cached.
 */
package anda.travel.passenger.data.city;

import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 捎话与评价标签
 */
@Singleton
public class CityRepository {

    private final UserApi userApi;

    @Inject
    public CityRepository(UserApi userApi) {
        this.userApi = userApi;
    }

    /**
     * 捎话标签: 首页 loadCityList() 取来, 与已选的备注标签一起显示
     */
    public Observable<ArrayList<TagEntity>> getCityList() {
        return userApi.getTalkTags();
    }

    /**
     * 评价标签
     */
    public Observable<List<TagEntity>> getTags() {
        return userApi.getRateTags();
    }
}
