/*
 * Pairs a Header with an untyped body, such as HeartBeat, Login or RespPush; both are fixed at
 * construction.
 */
package anda.travel.passenger.client.message;

/**
 * 长连接报文: 报文头 + 报文体, 以 JSON 发送
 */
public class AndaMessage {

    private Header header;
    private Object body;

    public AndaMessage(Header header, Object body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() { return header; }
    public Object getBody() { return body; }
}
