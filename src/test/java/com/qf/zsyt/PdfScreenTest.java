/*
 * Starts the two PDF screens under Robolectric and judges what their PDFView shows by one pixel:
 * white means a page was drawn, light gray means only the background. The URL screen reads from a
 * local HttpServer whose answer download() picks, and its AsyncTask work waits in a
 * PausedExecutorService until runAll(). The local-file screen gets a temp file path, or no extra
 * at all. shown() idles the main looper before drawing, so any work the activity has posted runs
 * first.
 */
package com.qf.zsyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The two PDF screens as Android starts them, and what their PDFView shows. */
@RunWith(RobolectricTestRunner.class)
public class PdfScreenTest {

    /**
     * Holds the file for the local-file screen and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two blank default-size pages, so a rendered page comes out white, which is what shown()
     * expects.
     */
    private static byte[] twoPagePdf() throws IOException {
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** The colour in the upper middle of the view: the white page once shown, else the gray background. */
    private static int shown(Activity activity) {
        // Runs work posted to the main thread, such as an AsyncTask's result, so the view holds
        // its final state before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        View view = activity.findViewById(R.id.pdfView);
        // createBitmap throws for a zero width or height, so the view must already be laid out by
        // setup().
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A 1000×2000 view is sampled at (500, 500). A 612×792 page fitted to 1000 wide is about
        // 1294 tall, so that point lies on the page.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 4);
    }

    /**
     * Starts the URL screen on a local server answering with this status, or on none when it is 0.
     * A negative status sends the whole PDF as a 200 chunk, then drops the connection before the last.
     */
    private Activity download(int status) throws IOException {
        byte[] pdf = twoPagePdf();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.pdf", exchange -> {
            // Math.abs(-200) gives 200, and a length of 0 makes HttpServer send a chunked body of
            // any length.
            exchange.sendResponseHeaders(Math.abs(status), status < 0 ? 0 : pdf.length);
            exchange.getResponseBody().write(pdf);
            if (status < 0) {
                // The flush gets the body to the client, and throwing skips close(), so the
                // terminating chunk is never sent.
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            }
            exchange.close();
        });
        server.start();
        try {
            // Download tasks queue here instead of running at once, so a stopped server (status 0)
            // is already in place when runAll() starts them.
            PausedExecutorService executor = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(executor);
            Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/a.pdf");
            Activity activity = Robolectric.buildActivity(
                    com.github.barteksc.pdfviewer.sample.MainActivity.class, intent).setup().get();
            // Stopping after setup() but before runAll() makes the download's connection fail.
            if (status == 0) {
                server.stop(0);
            }
            executor.runAll();
            return activity;
        } finally {
            // Stops the server even when building the activity throws.
            server.stop(0);
        }
    }

    @Test
    public void showsThePdfAtTheUrl() throws IOException {
        assertEquals(Color.WHITE, shown(download(200)));
    }

    @Test
    public void failedDownloadShowsOnlyTheBackground() throws IOException {
        // The three failures are a 404 status, no server listening, and a body cut off before its
        // last chunk.
        assertEquals(Color.LTGRAY, shown(download(404)));
        assertEquals(Color.LTGRAY, shown(download(0)));
        assertEquals(Color.LTGRAY, shown(download(-200)));
    }

    @Test
    public void showsTheLocalPdfOrOnlyTheBackground() throws IOException {
        File file = folder.newFile("a.pdf");
        Files.write(file.toPath(), twoPagePdf());
        Intent intent = new Intent().putExtra("file", file.getPath());
        assertEquals(Color.WHITE, shown(Robolectric.buildActivity(
                org.apache.cordova.inappbrowser.MainActivity.class, intent).setup().get()));
        // With no "file" extra, the screen stays up but draws only its background.
        assertEquals(Color.LTGRAY, shown(Robolectric.buildActivity(
                org.apache.cordova.inappbrowser.MainActivity.class).setup().get()));
    }
}
