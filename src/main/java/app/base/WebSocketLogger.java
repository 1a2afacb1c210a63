package app.base;

import android.util.Log;

import java.net.URI;

/**
 * The constructor requires a non-null URI; a null URI ends in a NullPointerException.
 */
public final class WebSocketLogger extends i.b.f.c {
    public final String tag = "WebSocketClientUtil";

    public WebSocketLogger(URI serverUri) {
        super(serverUri);
        // This check runs only after super(serverUri) has already received the value.
        if (serverUri == null) {
            g.i.b.c.a("serverUri");
            // Throwing null raises a NullPointerException.
            throw null;
        }
    }

    /**
     * A null exception is rejected with a NullPointerException before anything is logged.
     */
    @Override public void a(Exception ex) {
        if (ex == null) {
            g.i.b.c.a("ex");
            throw null;
        }
        Log.d(tag, "onError", ex);
    }
}
