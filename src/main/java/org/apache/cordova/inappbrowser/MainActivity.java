/*
 * Shows a local PDF file in a PDFView, taking its path from the "file" intent extra. The file is
 * opened directly on the UI thread during onCreate, with no download step. Any exception thrown
 * while building or loading it is printed, and the gray background is left showing.
 */
package org.apache.cordova.inappbrowser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.qf.zsyt.R;

import java.io.File;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    private PDFView pdfView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpp);
        readIntent();
        pdfView = findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(Color.LTGRAY);
        System.out.println("开始下载了+++++++++"+url);
        try {
            File file = new File(url);
            pdfView.fromFile(file).load();
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("执行完毕");
    }
    private void readIntent() {
        Intent intent = getIntent();
       // The extra key here is "file", not "url" as in the other activities, so callers must
       // launch this activity with that key.
       url = intent.getStringExtra("file");

    }
}
