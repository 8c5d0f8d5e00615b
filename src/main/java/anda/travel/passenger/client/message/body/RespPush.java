/*
 * Holds only the id of the push being acknowledged; it cannot change after construction.
 */
package anda.travel.passenger.client.message.body;

/**
 * 推送回执报文体
 */
public class RespPush {

    private String pushId;

    public RespPush(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() { return pushId; }
}
