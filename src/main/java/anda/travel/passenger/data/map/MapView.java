package anda.travel.passenger.data.map;

import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 订单详情的地图: 以地图事件(ErrorCode)交给 MapPresenter 绘制
 */
public class MapView {

    @Inject
    public MapView() {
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

    public void showCarToOrigin(CarVO car, LatLng originNavi) {
        showCar(car);
    }

    public void showCarWaiting(CarVO car, int waitTime, double beyondWaitFare) {
        showCar(car);
    }

    public void showCarToDest(CarVO car, double fare, LatLng destNavi) {
        showCar(car);
    }

    public void updateFare(CarVO car, double fare) {
        showCar(car);
    }

    /**
     * 地图上没有司机面板, 司机信息由详情页显示
     */
    public void showCarPanel(boolean show) {
    }

    private void showCar(CarVO car) {
        if (car != null) {
            post(new ErrorCode(110, new DriverCarVO(car.getDriverUuid(), car.getLatLng()), car.getLatLng()));
        }
    }

    private static void post(ErrorCode event) {
        EventBus.getDefault().post(event);
    }
}
