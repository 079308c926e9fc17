/*
 * Drives pdf_act through its intent extras name, size and url. The page must show the name and
 * size, share the name, open the GK link in a browser, and download the url into a folder on
 * external storage. Downloads come from a loopback HttpServer on a free port, which is stopped
 * after each test. The download runs on its own thread, so waitFor polls real time and idles the
 * main looper until the results it posts reach the UI. Network, storage state and the write
 * permission are set through Robolectric shadows before each click.
 */
package in.soltazo.quiznew.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.soltazo.quiznew.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The PDF page: its name and size, the download, sharing and the GK link. */
@RunWith(RobolectricTestRunner.class)
public class PdfActTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once, so the next test can start its own.
            server.stop(0);
        }
    }

    private static pdf_act open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pdf_act.class)
                .putExtra("name", "Aptitude Mock Test")
                .putExtra("size", "2.4 MB")
                .putExtra("url", url);
        pdf_act activity = Robolectric.buildActivity(pdf_act.class, intent).setup().get();
        // Runs work the page posted while starting, before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Serves /docs/mock.pdf with the handler and opens its page, storage mounted and writable. */
    private pdf_act openServed(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/docs/mock.pdf", handler);
        server.start();
        // Both download preconditions are met, so only the server's answer decides the outcome.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open("http://127.0.0.1:" + server.getAddress().getPort() + "/docs/mock.pdf");
    }

    /** Lets the download's own thread run until the condition holds, for 10 real seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is ten seconds in nanoseconds; nanoTime measures elapsed time without regard
        // to wall-clock changes.
        long deadline = System.nanoTime() + 10_000_000_000L;
        // On timeout the loop just ends, and the assertion that follows reports the failure.
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(20);
            // Each pass runs whatever the download thread has posted to the main thread in the
            // meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void goOffline(Context context) {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void showsNameAndSizeSharesTheNameAndOpensTheGkLinkWhenOnline() {
        pdf_act activity = open("http://127.0.0.1:1/docs/mock.pdf");
        assertEquals("Aptitude Mock Test", ((TextView) activity.findViewById(R.id.pdfTitle)).getText().toString());
        // The size is shown as the prefix "size : " followed by the extra's value.
        assertEquals("size : 2.4 MB", ((TextView) activity.findViewById(R.id.pdfSize)).getText().toString());

        activity.findViewById(R.id.btnSharePdf).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must begin with the name and a line break; what follows is not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Aptitude Mock Test\n"));

        activity.findViewById(R.id.btn_gk_install).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void downloadSavesTheServedFileIntoTheAppFolderAndReportsSuccess() throws Exception {
        byte[] pdf = "%PDF-1.4 sample for the download test".getBytes(StandardCharsets.US_ASCII);
        pdf_act activity = openServed(exchange -> {
            // The declared length matches the body, so the client can read it in full.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(pdf);
            }
        });

        activity.findViewById(R.id.btnDownload).performClick();
        // The success toast is posted from the download thread, hence the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download Success! Please Check your 'Internal Storage' Folder!",
                ShadowToast.getTextOfLatestToast());
        // The file keeps the url's last path segment, mock.pdf, inside the app's folder on
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Aptitude & LR Quiz - Sample Publisher/mock.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadKeepsTheEarlierCopyAndTheDialogTellsOfItThenCloses() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Aptitude & LR Quiz - Sample Publisher/mock.pdf");
        byte[] earlier = "%PDF-1.4 downloaded before".getBytes(StandardCharsets.US_ASCII);
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), earlier);
        pdf_act activity = openServed(exchange -> {
            // A status of 503 makes the download fail; a length of -1 means the response has no
            // body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });

        activity.findViewById(R.id.btnDownload).performClick();
        assertDialogTellsOfTheFailureThenCloses();
        // The failed attempt must leave the earlier copy unchanged, byte for byte.
        assertArrayEquals(earlier, Files.readAllBytes(saved.toPath()));

        // In the second case storage is no longer mounted, and the server still fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.btnDownload).performClick();
        assertDialogTellsOfTheFailureThenCloses();
        assertEquals("Oops!! There is no SD Card.", ShadowToast.getTextOfLatestToast());
    }

    private static void assertDialogTellsOfTheFailureThenCloses() throws InterruptedException {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // String.valueOf turns a missing message into "null", so the wait goes on until the
        // failure text is set.
        waitFor(() -> "Download Failed".equals(String.valueOf(shadowOf(dialog).getMessage())));
        assertTrue(dialog.isShowing());
        // Advances the looper clock by 3 seconds, so the delayed dismissal runs without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadAndGkLinkNeedTheNetworkAndDownloadNeedsThePermission() {
        pdf_act activity = open("http://127.0.0.1:1/docs/mock.pdf");
        // Without the permission, opening the page asks for it with request code 1000.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so the final null check sees only what the offline clicks
        // start.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("You need to accept the Permission to Download Pdf", ShadowToast.getTextOfLatestToast());

        // The permission is granted while offline, so the network check alone decides both
        // outcomes.
        goOffline(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_gk_install).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Neither click may start an activity while offline.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
