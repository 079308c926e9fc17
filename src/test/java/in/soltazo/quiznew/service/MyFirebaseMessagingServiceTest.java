/*
 * Feeds RemoteMessages straight into a created MyFirebaseMessagingService and inspects what the
 * notification manager shadow records. The first test serves a 40×20 PNG from a local HttpServer
 * on a free port. It checks that the big picture came from exactly one request and keeps that
 * size. The second test checks that a data-only message posts nothing and that a notification
 * payload without picture_url is posted with no picture.
 */
package in.soltazo.quiznew.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Push messages: a notification payload becomes notification 0, with the big picture it names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own service and
     * notification shadow.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final ShadowNotificationManager notifications = shadowOf(
            (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Only the picture test starts a server, which is why tearDown checks for null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void notificationPayloadIsPostedWithTheFetchedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the 40 by 20 size is what
        // the assertions trace back.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();

        Bundle message = notificationMessage();
        // The URL is built from the port actually bound, which is only known after start.
        message.putString("picture_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
        // The assertions follow without idling the looper, so the test expects the picture fetch
        // and the post to finish inside this call.
        service.onMessageReceived(new RemoteMessage(message));

        Notification notification = notifications.getNotification(0);
        assertEquals("New quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten fresh questions", notification.extras.getString(Notification.EXTRA_TEXT));
        ShadowPendingIntent open = shadowOf(notification.contentIntent);
        assertTrue(open.isActivityIntent());
        assertEquals("in.soltazo.quiznew.activities.start_quiz",
                open.getSavedIntent().getComponent().getClassName());
        // Exactly one request means the picture was fetched once for one notification.
        assertEquals(1, requests.get());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(40, picture.getWidth());
        assertEquals(20, picture.getHeight());
    }

    @Test
    public void onlyANotificationPayloadIsPostedAndPictureOnlyWhenNamed() {
        service.onMessageReceived(new RemoteMessage.Builder("quiz-topic")
                .addData("picture_url", "http://127.0.0.1:9/none.png").build());
        assertEquals(0, notifications.size());

        service.onMessageReceived(new RemoteMessage(notificationMessage()));
        assertEquals("New quiz", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        // Without picture_url the notification has no picture extra at all.
        assertNull(notifications.getNotification(0).extras.get(Notification.EXTRA_PICTURE));
    }

    private static Bundle notificationMessage() {
        // These gcm.notification keys form the notification payload that RemoteMessage reads the
        // title and body from. The data-only case above shows nothing is posted without them.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.notification.title", "New quiz");
        bundle.putString("gcm.notification.body", "Ten fresh questions");
        return bundle;
    }
}
