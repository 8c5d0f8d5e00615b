/*
 * Shape of a pushed driver position. The outer object wraps one DriverPositionBean, which carries
 * the driver uuid, latitude, longitude and fare, with setters so a JSON mapper can fill them.
 */
package anda.travel.passenger.service.socket.message;

/**
 * 长连接推送的司机位置(201)
 */
public class PushDriverPositionBean {

    /**
     * Stays null when the push has no such object.
     */
    private DriverPositionBean driverPositionBean;

    public DriverPositionBean getDriverPositionBean() { return driverPositionBean; }
    public void setDriverPositionBean(DriverPositionBean driverPositionBean) { this.driverPositionBean = driverPositionBean; }

    public static class DriverPositionBean {
        private String driverUuid;
        private double lat;
        private double lng;
        /**
         * Comes in the same push as the position, so the fare and the position are updated
         * together.
         */
        private double fare;

        public String getDriverUuid() { return driverUuid; }
        public void setDriverUuid(String driverUuid) { this.driverUuid = driverUuid; }
        public double getLat() { return lat; }
        public void setLat(double lat) { this.lat = lat; }
        public double getLng() { return lng; }
        public void setLng(double lng) { this.lng = lng; }
        public double getFare() { return fare; }
        public void setFare(double fare) { this.fare = fare; }
    }
}
