// Stand-in for the app's long-connection (push) server: a TCP server on 127.0.0.1 (a free port) speaking what
// SocketClient writes, one UTF-8 JSON object a line {"header":{"type":..},"body":{..}}. It records logins (200, token)
// and push acks (301, pushId), answers logins and heartbeats (100) with the same header type, and sends a push
// (300, body {pushId, code, data}) to the logged-in client when asked. Other lines are read and ignored.
// Made with the REST stand-in, it answers the app's driver-location request (raw {"driverUuid":..}) with a push 201 of
// the position (and fare) kept on that driver's order, and keeps a pushed position (201) and fare (202) on the order.
package anda.travel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketStubServer {

    /** tokens of the logins received, in order */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    /** pushIds acknowledged by the client, in order */
    public final List<String> acks = new CopyOnWriteArrayList<>();
    /** driverUuids of the driver-location requests received, in order */
    public final List<String> driverRequests = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final ApiServer api;
    private volatile String token;
    private final ServerSocket serverSocket;
    private volatile Writer client;
    private int pushCount;

    public SocketStubServer() throws IOException {
        this(null);
    }

    public SocketStubServer(ApiServer api) throws IOException {
        this.api = api;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        start(this::accept);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** whether a logged-in connection is open */
    public boolean hasClient() {
        return client != null;
    }

    /** sends a push to the logged-in client; returns its pushId */
    public synchronized String push(int code, Object data) throws IOException {
        if (client == null) {
            throw new IllegalStateException("no client logged in");
        }
        keep(code, data);
        JSONObject body = new JSONObject();
        body.put("pushId", "push-" + (++pushCount));
        body.put("code", code);
        body.put("data", data);
        send(client, 300, body);
        return body.getString("pushId");
    }

    public void close() throws IOException {
        serverSocket.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "socket-stub");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                start(() -> serve(socket));
            }
        } catch (IOException closed) {
            // server closed
        }
    }

    private void serve(Socket socket) {
        Writer writer = null;
        try (socket) {
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                Object message = JSON.parse(line);
                JSONObject header = message instanceof JSONObject ? ((JSONObject) message).getJSONObject("header") : null;
                if (header == null && api != null && message instanceof JSONObject && ((JSONObject) message).containsKey("driverUuid")) {
                    answerDriverLocation(((JSONObject) message).getString("driverUuid"));
                }
                if (header == null) {
                    continue;
                }
                JSONObject body = ((JSONObject) message).getJSONObject("body");
                int type = header.getIntValue("type");
                if (type == 200) {
                    logins.add(body.getString("token"));
                    token = body.getString("token");
                    client = writer;
                } else if (type == 301) {
                    acks.add(body.getString("pushId"));
                }
                if (type == 100 || type == 200) {
                    send(writer, type, new JSONObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection closed, or a line that is not JSON
        }
        if (client == writer) {
            client = null;
        }
        sockets.remove(socket);
    }

    /** Push 201 of the position and fare kept on the driver's latest order, if any. */
    private void answerDriverLocation(String driverUuid) throws IOException {
        driverRequests.add(driverUuid);
        JSONObject position = null;
        synchronized (api) {
            JSONObject order = api.driverOrder(driverUuid);
            if (order != null) {
                position = new JSONObject().fluentPut("driverPositionBean", new JSONObject().fluentPut("driverUuid", driverUuid)
                        .fluentPut("lat", order.get("driverLat")).fluentPut("lng", order.get("driverLng"))
                        .fluentPut("fare", order.get("totalFare")));
            }
        }
        if (position != null) {
            push(201, position);
        }
    }

    /** A pushed driver position (201) stays on the driver's latest order, a pushed fare (202) on the client's latest order. */
    private void keep(int code, Object data) {
        if (api == null) {
            return;
        }
        synchronized (api) {
            if (code == 201) {
                JSONObject position = ((JSONObject) JSON.toJSON(data)).getJSONObject("driverPositionBean");
                JSONObject order = api.driverOrder(position.getString("driverUuid"));
                if (order != null) {
                    order.put("driverLat", position.get("lat"));
                    order.put("driverLng", position.get("lng"));
                }
            } else if (code == 202 && token != null && api.user(token) != null) {
                JSONObject order = api.latestOrder(api.user(token).uuid);
                if (order != null) {
                    order.put("totalFare", data);
                }
            }
        }
    }

    private synchronized void send(Writer writer, int type, JSONObject body) throws IOException {
        JSONObject header = new JSONObject();
        header.put("type", type);
        JSONObject message = new JSONObject();
        message.put("header", header);
        message.put("body", body);
        writer.write(message.toJSONString() + "\n");
        writer.flush();
    }
}
