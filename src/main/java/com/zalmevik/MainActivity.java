/*
 * Plays a video whose path arrives in the "url" intent extra, using a VideoView with a
 * MediaController for playback controls. The extra is read first because setVideoPath needs it;
 * the controller and view are then linked before playback starts.
 */
package com.zalmevik;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.qf.zsyt.R;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    private String url;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                readIntent();
                VideoView video1 = this.findViewById(R.id.video1);
                MediaController mediaco = new MediaController(this);
                video1.setVideoPath(url);
                video1.setMediaController(mediaco);
                // The link runs both ways: the view shows the controller, and the controller
                // drives the view.
                mediaco.setMediaPlayer(video1);
                video1.requestFocus();
                video1.start();
        }
        private void readIntent() {
                Intent intent = getIntent();
                url = intent.getStringExtra("url");

        }

}
