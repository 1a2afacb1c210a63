package app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.service.ServiceStandIn;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared by the tests: starts the service stand-in once (per sandbox class loader) and points the
 * app at it, and records what the app posts on EventBus so a test can wait for it.
 */
public final class TestService {
    public static ServiceStandIn service;
    public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    /** Starts the stand-in on the port of app.serviceUrl, which surefire sets before Constants loads. */
    public static ServiceStandIn start() throws Exception {
        if (service == null) {
            service = ServiceStandIn.start();
            System.setProperty("app.serviceUrl", service.url());
            EventBus.getDefault().register(new TestService());
        }
        // Events left over from an earlier test class would otherwise satisfy the next await at
        // once.
        events.clear();
        return service;
    }

    @Subscribe
    public void onEvent(Map<String, String> event) {
        events.add(event);
    }

    /**
     * Idles the main looper (where Volley answers arrive) until an event whose "ref" or
     * "NotificationKey" is key was posted; returns and forgets it. Fails after 10 s.
     */
    public static Map<String, String> await(String key) throws InterruptedException {
        // Polls every 20 ms, idling the main looper on each turn so queued answers get delivered
        // and posted.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            for (Map<String, String> event : events) {
                if (key.equals(event.get("ref")) || key.equals(event.get("NotificationKey"))) {
                    // Removing while iterating is allowed because a CopyOnWriteArrayList iterator
                    // walks a snapshot. A later await for the same key then waits for a new event.
                    events.remove(event);
                    return event;
                }
            }
        }
        throw new AssertionError("no " + key + " within 10 s; seen " + events);
    }
}
