/*
 * Every field is set once in the constructor and is only read through getters afterwards. T is
 * chosen by the caller, so the same body type can carry any sync payload alongside the sender and
 * receiver ids, time, type and ack flag.
 */
package anda.travel.passenger.ALS.bean;

/**
 * ALS 同步请求报文体: 数据(JSON)、乘客 uuid、司机 uuid、时间(毫秒)、类型、是否回执
 */
public class SyncDataBody<T> {

    private T data;
    private String clientId;
    private String uuid;
    private long time;
    private int type;
    private boolean ack;

    public SyncDataBody(T data, String clientId, String uuid, long time, int type, boolean ack) {
        this.data = data;
        this.clientId = clientId;
        this.uuid = uuid;
        this.time = time;
        this.type = type;
        this.ack = ack;
    }

    public T getData() { return data; }
    public String getClientId() { return clientId; }
    public String getUuid() { return uuid; }
    public long getTime() { return time; }
    public int getType() { return type; }
    public boolean isAck() { return ack; }
}
