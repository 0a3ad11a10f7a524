package com.talnenix.testing;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's server for the tests: one MockWebServer a test JVM (the SDK keeps its base URL, talnenix.base_url),
 * answering settings as the test sets and reports with 200, and keeping every request. Start it in @BeforeClass,
 * before Robolectric creates the Application.
 */
public final class SdkTestServer {
    /**
     * Static and started once a JVM, so every test class in the JVM shares it and its settings
     * fields.
     */
    public static MockWebServer server;
    /**
     * Volatile because the dispatcher reads these on MockWebServer's threads while tests write
     * them.
     */
    public static volatile int settingsCode = 404;
    public static volatile String settingsBody = "{\"status\":404}";
    public static volatile long settingsDelayMs = 0;
    public static volatile String onlineConfigBody = "{\"status\":200,\"params\":{}}";
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private SdkTestServer() {
    }

    public static void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Every request is recorded, including those answered 404.
                requests.add(request);
                if (request.getPath().startsWith("/setting/batch/")) {
                    // Sleeps on the server's thread, so the settings answer arrives late.
                    Thread.sleep(settingsDelayMs);
                    return new MockResponse().setResponseCode(settingsCode).setBody(settingsBody);
                }
                if (request.getPath().startsWith("/report")) {
                    return new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}");
                }
                if (request.getPath().startsWith("/umeng/online_config")) {
                    return new MockResponse().setBody(onlineConfigBody);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start so the URL carries the chosen port.
        System.setProperty("talnenix.base_url", server.url("/").toString());
    }

    /** The report bodies received with this eventType, oldest first. */
    public static List<String> reports(String eventType) {
        List<String> bodies = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith("/report")) {
                // clone() leaves the recorded body readable by later calls.
                String body = request.getBody().clone().readUtf8();
                // A plain text match on compact JSON; a space after the colon would not match.
                if (body.contains("\"eventType\":\"" + eventType + "\"")) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    /** Runs the main looper for about the given time, letting network answers arrive meanwhile. */
    public static void idle(long millis) throws InterruptedException {
        // Works in 50 ms steps, rounded up: 120 ms gives 3 steps, 150 ms. The sleep gives network
        // threads real time; idleFor advances the looper clock.
        for (long done = 0; done < millis; done += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds or about maxMs have passed. */
    public static void idleUntil(BooleanSupplier condition, long maxMs) throws InterruptedException {
        // The condition is checked before each step, so one that already holds returns at once.
        for (long waited = 0; !condition.getAsBoolean() && waited < maxMs; waited += 50) {
            idle(50);
        }
    }
}
