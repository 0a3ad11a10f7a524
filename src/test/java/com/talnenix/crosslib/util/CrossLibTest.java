/*
 * Exercises the cross-promotion helpers: JavaJumpUtils' link jump, ToastUtils, ResourceUtils and
 * the manifest's FileProvider. The jump runs against a second MockWebServer whose dispatcher plays
 * fixed redirect chains, and every path it receives is logged into hops. jump clears hops, starts
 * one jump and waits for the listener's single answer as "result lastUrl". The tests can therefore
 * check both the outcome and the exact hop sequence. In these answers, 1 marks a jump that ended
 * on a page or download and 2 a failed one.
 */
package com.talnenix.crosslib.util;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.talnenix.commonsdk.R;
import com.talnenix.coresdk.core.MainActivity;
import com.talnenix.crosslib.listener.JumpListenerImpl;
import com.talnenix.testing.SdkTestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The cross-promotion library (JavaJumpUtils, ToastUtils, ResourceUtils, CrossFileProvider). */
@RunWith(RobolectricTestRunner.class)
public class CrossLibTest {

    /**
     * Serves only the jump's links, beside SdkTestServer; it lives for the whole class and is shut
     * down in stop.
     */
    private static final MockWebServer links = new MockWebServer();
    /**
     * A CopyOnWriteArrayList because the dispatcher adds from the server's threads while the test
     * thread reads.
     */
    private static final List<String> hops = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        SdkTestServer.start();
        links.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath keeps the query, so hops records entries such as /r1?src=cross&imei=,
                // while the switch uses encodedPath, which drops it.
                hops.add(request.getPath());
                String path = request.getRequestUrl().encodedPath();
                switch (path) {
                    case "/ok":
                        return new MockResponse();
                    case "/r1":
                        // /r1 goes to /r2, then to the same port under the other host name, then
                        // to /ok: two redirects with absolute Locations.
                        return redirect(302, "/r2");
                    case "/r2":
                        return new MockResponse().setResponseCode(301).setHeader("Location", otherHost("/ok"));
                    case "/rel":
                        // A bare relative Location, which the jump must resolve against /rel to
                        // reach /ok.
                        return new MockResponse().setResponseCode(302).setHeader("Location", "ok");
                    case "/dl":
                        // The jump reaches /game.apk and must end there, so the /never Location
                        // from the next case is never requested.
                        return redirect(307, "/game.apk");
                    case "/game.apk":
                        return redirect(302, "/never");
                    case "/loop":
                        // Redirects to itself without end, to reach the jump's cap on hops.
                        return redirect(302, "/loop");
                    case "/nowhere":
                        // A 302 with no Location header.
                        return new MockResponse().setResponseCode(302);
                    default:
                        // Any other path, such as /gone, answers 404.
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        links.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        links.shutdown();
    }

    private static MockResponse redirect(int code, String path) {
        return new MockResponse().setResponseCode(code).setHeader("Location", links.url(path).toString());
    }

    /** The same server under another host name: a third-party host for the jump. */
    private static String otherHost(String path) {
        return links.url(path).newBuilder().host("127.0.0.1".equals(links.getHostName()) ? "localhost" : "127.0.0.1").toString();
    }

    private static String url(String path) {
        return links.url(path).toString();
    }

    /** Runs one jump and returns "result lastUrl" as the listener gets it. */
    private static String jump(String url) throws Exception {
        // hops is shared by every jump, so it is emptied first to hold only this jump's sequence.
        hops.clear();
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        // The listener may answer from another thread, hence the blocking queue rather than a
        // plain field.
        new JavaJumpUtils().startJavaJump(RuntimeEnvironment.getApplication(), url, new JumpListenerImpl() {
            @Override
            public void onJumpDone(int result, String lastUrl) {
                done.add(result + " " + lastUrl);
            }
        });
        // Waits up to 20 seconds; a null answer means no callback arrived in time.
        String answer = done.poll(20, TimeUnit.SECONDS);
        // The short pause gives a duplicate callback time to land, so the next check can catch it.
        Thread.sleep(100);
        assertTrue("one answer only", done.isEmpty());
        return answer;
    }

    @Test
    public void jumpFollowsRedirectsToTheLastUrl() throws Exception {
        // The link's own host gets an imei parameter, here with an empty value.
        assertEquals("1 " + url("/ok") + "?imei=", jump(url("/ok")));

        // the device id goes to the link's own host only
        assertEquals("1 " + otherHost("/ok"), jump(url("/r1") + "?src=cross"));
        // imei follows src=cross on /r1 and is added to /r2, whose Location had no query; the hop
        // to the other host carries none.
        assertEquals(List.of("/r1?src=cross&imei=", "/r2?imei=", "/ok"), hops);
        // a relative Location is resolved against the hop that answered it
        assertEquals("1 " + url("/ok") + "?imei=", jump(url("/rel")));

        // a download link ends the jump: before any request, or at the redirect that reaches it
        assertEquals("1 " + url("/direct.apk"), jump(url("/direct.apk")));
        // The .apk link ends the jump before any request, so hops stays empty and no imei is
        // added.
        assertEquals(List.of(), hops);
        assertEquals("1 " + url("/game.apk") + "?imei=", jump(url("/dl")));
        // The answer is the .apk URL with imei, and its redirect to /never is not followed.
        assertEquals(List.of("/dl?imei=", "/game.apk?imei="), hops);
    }

    @Test
    public void jumpFailsOnNonUrlsErrorsMissingLocationAndTooManyJumps() throws Exception {
        // An empty URL fails at once with an empty last URL.
        assertEquals("2 ", jump(""));
        // A non-http scheme fails and comes back unchanged, with no imei.
        assertEquals("2 market://details?id=com.talnenix.game", jump("market://details?id=com.talnenix.game"));
        // A 404 fails with the requested URL, imei included.
        assertEquals("2 " + url("/gone") + "?imei=", jump(url("/gone")));
        // A redirect without Location fails with a null last URL, which string concatenation
        // prints as null.
        assertEquals("2 null", jump(url("/nowhere")));

        assertEquals("2 " + url("/loop"), jump(url("/loop")));
        // Seven requests reached /loop before the jump gave up, which pins the jump's limit.
        assertEquals(7, hops.size());
    }

    @Test
    public void toastResourcesAndFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToastUtils.toastLong(activity, ToastUtils.DOWNLOAD_START_TOAST);
        // Idling the main looper lets a toast posted to it show before ShadowToast is read.
        SdkTestServer.idle(100);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        Application app = RuntimeEnvironment.getApplication();
        // getRes resolves a name by type: the generated R id for a known layout, 0 for an unknown
        // name, RES_ERROR for a null context.
        assertEquals(R.layout.activity_splash, ResourceUtils.getRes(app, "activity_splash", ResourceUtils.RESOURCE_TYPE_LAYOUT));
        assertEquals(0, ResourceUtils.getRes(app, "no_such_layout", ResourceUtils.RESOURCE_TYPE_LAYOUT));
        assertEquals(ResourceUtils.RES_ERROR, ResourceUtils.getRes(null, "activity_splash", ResourceUtils.RESOURCE_TYPE_LAYOUT));

        // The file lies under filesDir, which the provider maps to the files segment of the URI
        // asserted below.
        File apk = new File(app.getFilesDir(), "cross/game.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        Uri uri = FileProvider.getUriForFile(app, "com.talnenix.coresdk.fileprovider", apk);
        assertEquals("content://com.talnenix.coresdk.fileprovider/files/cross/game.apk", uri.toString());
        // the manifest's provider answers for that URI with the file's name and size
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("game.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Three bytes were written, so the reported size is 3.
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try {
            // The database directory is outside the provider's mapped paths, so getUriForFile
            // throws IllegalArgumentException.
            FileProvider.getUriForFile(app, "com.talnenix.coresdk.fileprovider", app.getDatabasePath("outside.db"));
            fail("a file outside file_paths has no content URI");
        } catch (IllegalArgumentException expected) {
        }
    }
}
