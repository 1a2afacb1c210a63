/*
 * A WebSocket client that logs each callback under one tag and, when the connection opens, posts a
 * map to the default EventBus to signal that the socket is connected.
 */
package app.base;

import android.util.Log;

import java.net.URI;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public final class WebSocketLogger extends org.java_websocket.client.WebSocketClient {
    public final String tag = "WebSocketClientUtil";

    public WebSocketLogger(URI serverUri) {
        super(serverUri);
        // The check runs after super(), so a null URI reaches the superclass constructor first;
        // the Intrinsics call then throws.
        if (serverUri == null) {
            Intrinsics.checkParameterIsNotNull(serverUri, "serverUri");
            throw null;
        }
    }

    @Override public void onError(Exception ex) {
        if (ex == null) {
            Intrinsics.checkParameterIsNotNull(ex, "ex");
            throw null;
        }
        Log.d(tag, "onError", ex);
    }

    /**
     * Tells the subscribers (MainFragment) that the socket is open.
     */
    @Override public void onOpen(ServerHandshake handshake) {
        Log.d(tag, "onOpen");
        // The map holds one entry: the shared notification key mapped to the socket-connected
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put(Constants.getNotificationKey(), Constants.notificationSocketConnected);
        EventBus.getDefault().post(map);
    }

    @Override public void onMessage(String message) {
        Log.d(tag, "onMessage " + message);
    }

    /**
     * Closing only logs and posts nothing, so subscribers hear about opens but not closes.
     */
    @Override public void onClose(int code, String reason, boolean remote) {
        Log.d(tag, "onClose " + code + " " + reason);
    }
}
