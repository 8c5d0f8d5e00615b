/*
 * Turns order-detail map requests into ErrorCode events on the default EventBus, and pushes driver
 * distance, duration, waiting time and fare to the detail panel. Every map change leaves through
 * the static post helper; the only state kept is the pending route query. The car-route methods
 * query a driving route through LocationRepository. When it arrives they post the route event,
 * then the car event, then the panel figures, and a newer query cancels the older one.
 */
package anda.travel.passenger.data.map;

import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.order.detail.special.OrderDetailContract;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.utils.RxSchedulers;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * 订单详情的地图: 以地图事件(ErrorCode)交给 MapPresenter 绘制; 司机的距离、时间、等待与费用交给详情页面板
 */
public class MapView {

    private final OrderDetailContract.View panel;
    private final LocationRepository locationRepository;
    /**
     * Pending driving-route query. It is kept so that a new car route unsubscribes the previous
     * one and an older result cannot be drawn over a newer one.
     */
    private Subscription route;

    @Inject
    public MapView(OrderDetailContract.View panel, LocationRepository locationRepository) {
        this.panel = panel;
        this.locationRepository = locationRepository;
    }

    /**
     * 订单地图不用于选点, 隐藏十字丝
     */
    public void setState(OrderDetailState state) {
        post(new ErrorCode(105, false));
    }

    public void clear() {
        post(new ErrorCode(888));
    }

    /**
     * 移除司机车辆(及其路线)
     */
    public void removeCar(String driverUuid) {
        post(new ErrorCode(107));
    }

    /**
     * @param points 为 null 时只显示起终点
     */
    public void showRealPoints(List<RealPointLibEntity> points, LocationVO origin, LocationVO dest) {
        // A null list is replaced with an empty ArrayList, so the posted event never carries null
        // points.
        post(new ErrorCode(777, points == null ? new ArrayList<RealPointLibEntity>() : points, origin, dest));
    }

    public void addMarker(LocationVO location) {
        post(new ErrorCode(103, location, false));
    }

    public void removeMarker(LocationVO.LocationVOType type) {
        post(new ErrorCode(104, type));
    }

    public void showRoute(LocationVO origin, LocationVO dest) {
        post(new ErrorCode(106, origin, dest));
    }

    /**
     * 司机赶来: 车到上车点的路线, 面板显示其距离与时间
     */
    public void showCarToOrigin(CarVO car, LatLng originNavi) {
        showCarRoute(car, originNavi);
    }

    /**
     * 司机等待: 已等待的时间(毫秒)与超出免费时长的等待费
     */
    public void showCarWaiting(CarVO car, int waitTime, double beyondWaitFare) {
        // Posts the same code as removeCar before redrawing the car, so while waiting no route
        // line from the earlier phase stays on the map.
        post(new ErrorCode(107));
        showCar(car);
        panel.showWaiting(waitTime, beyondWaitFare);
    }

    /**
     * 行程中: 车到终点的路线; fare 为 -999 时不显示费用
     */
    public void showCarToDest(CarVO car, double fare, LatLng destNavi) {
        showCarRoute(car, destNavi);
        // Runs right after the route query starts, so the car and fare appear at once; when the
        // route arrives the car is posted again.
        updateFare(car, fare);
    }

    public void updateFare(CarVO car, double fare) {
        showCar(car);
        if (fare != -999) {
            panel.showFare(fare);
        }
    }

    /**
     * 地图上没有司机面板, 司机信息由详情页显示
     */
    public void showCarPanel(boolean show) {
    }

    /**
     * 查询车到该点的驾车路线: 画线并让镜头含车与该点, 再画车; 面板显示路线的距离与时间
     */
    private void showCarRoute(CarVO car, LatLng to) {
        // A null car draws nothing and leaves any previous route query running.
        if (car == null) {
            return;
        }
        if (route != null) {
            route.unsubscribe();
        }
        route = locationRepository.searchDriveRoute(toPoint(car.getLatLng()), toPoint(to))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    post(new ErrorCode(116, result));
                    showCar(car);
                    // Only the first path is read; its distance and duration go to the panel
                    // unchanged.
                    DrivePath path = result.getPaths().get(0);
                    panel.showCarDistance(path.getDistance(), path.getDuration());
                }, error -> showCar(car));
    }

    private void showCar(CarVO car) {
        if (car != null) {
            post(new ErrorCode(110, new DriverCarVO(car.getDriverUuid(), car.getLatLng()), car.getLatLng()));
        }
    }

    private static LatLonPoint toPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    private static void post(ErrorCode event) {
        EventBus.getDefault().post(event);
    }
}
