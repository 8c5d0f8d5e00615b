/*
 * Turns a URL into a SocketClient by taking only its host and port, so the scheme and path play no
 * part in the connection.
 */
package anda.travel.passenger.service.socket;

import android.content.Context;

import java.net.URI;

/**
 * 创建长连接客户端; url 形如 "http://host:port", 协议目前只有 tcp
 */
public class SocketClientFactory {

    public static SocketClient create(Context context, String url, String protocol) {
        URI uri = URI.create(url);
        // URI gives -1 for the port when the URL does not write one.
        return new SocketClient(context, uri.getHost(), uri.getPort());
    }
}
