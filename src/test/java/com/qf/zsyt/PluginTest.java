/*
 * Builds a Cordova webview around a bare AppCompatActivity, so that PluginManager loads the
 * plugins listed in res/xml/config.xml. Each test then calls exec as the JavaScript bridge would.
 * It checks which activity the host was asked to start, and with what extras.
 */
package com.qf.zsyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two plugins as Cordova's PluginManager finds them through res/xml/config.xml. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private AppCompatActivity host;
    private PluginManager plugins;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigXmlParser parser = new ConfigXmlParser();
        // Reads the config.xml of the host's package; the preferences and plugin entries used
        // below come from it.
        parser.parse(host);
        CordovaPreferences prefs = parser.getPreferences();
        CordovaWebViewImpl webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(host, prefs));
        // The plugin manager only exists after init(), which needs the interface, the entries and
        // the preferences together.
        webView.init(new CordovaInterfaceImpl(host), parser.getPluginEntries(), prefs);
        plugins = webView.getPluginManager();
    }

    private Intent exec(String service, String action, String args) {
        // "callback" is the callback id. args is a JSON array whose first object carries the url.
        plugins.exec(service, action, "callback", args);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, and takes the intent off the queue, so each call
        // sees only its own.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myplayerPlaysTheVideo() {
        Intent intent = exec("myplayer", "myplayer", "[{\"url\":\"http://example.test/v.mp4\"}]");
        assertEquals(com.zalmevik.MainActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the player screen from the plugin's own intent, so the url travels the real path.
        VideoView video = Robolectric.buildActivity(com.zalmevik.MainActivity.class, intent).setup().get()
                .findViewById(R.id.video1);
        assertEquals("http://example.test/v.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void pdfplayerStartsThePdfScreen() {
        Intent intent = exec("Pdfplayer", "Pdfplayer", "[{\"url\":\"http://example.test/a.pdf\"}]");
        assertEquals(com.github.barteksc.pdfviewer.sample.MainActivity.class.getName(),
                intent.getComponent().getClassName());
        assertEquals("http://example.test/a.pdf", intent.getStringExtra("url"));
    }

    @Test
    public void unknownActionOrNoUrlStartsNothing() {
        // A service called with the other plugin's action, or with no url, must start no activity.
        assertNull(exec("myplayer", "Pdfplayer", "[{\"url\":\"http://example.test/v.mp4\"}]"));
        assertNull(exec("Pdfplayer", "Pdfplayer", "[{}]"));
    }
}
