package anda.travel.passenger.client.message.body;

/**
 * 心跳报文体(空)
 */
public class HeartBeat {
}
