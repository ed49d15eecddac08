/*
 * Downloads a PDF over HTTP and shows it in a PDFView. onCreate reads the "url" extra from the
 * launching intent, sets up the view, then starts MyTask with that url. doInBackground fetches the
 * response body into a byte array off the UI thread. onPostExecute then runs on the UI thread and
 * passes those bytes to the PDF view to render.
 */
package com.github.barteksc.pdfviewer.sample;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.qf.zsyt.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    private PDFView pdfView;
    private MyTask mTask;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpp);
        // This must run before the task starts, because the url it sets is the value passed to
        // execute.
        readIntent();
        pdfView = findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(Color.LTGRAY);
        System.out.println("开始下载了+++++++++"+url);
         mTask = new MyTask();
        mTask.execute(url);
    }
    private void readIntent() {
        Intent intent = getIntent();
       url = intent.getStringExtra("url");

    }
    /**
     * Takes the url string as input, reports no progress, and yields the downloaded bytes.
     */
    class MyTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String path = params[0];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            HttpURLConnection conn = null;
            try {
                URL url = new URL(path);
                System.out.println("+++++++++++url:" + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();
                // The body is read only for a 200 response; any other status leaves baos empty, so
                // the result is a zero-length array.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buf=new byte[1024];
                    int len;
                    // read returns -1 at end of stream, and each pass writes only the len bytes
                    // actually read. For example, a final chunk of 300 bytes appends 300 bytes,
                    // not 1024.
                    while((len=is.read(buf))!=-1){
                        baos.write(buf,0,len);
                    }
                    is.close();
                }
            } catch (Exception e) {
                System.out.println("出错了！");
                e.printStackTrace();
                // Clearing the buffer drops any bytes already received, so a failure partway
                // through yields an empty array rather than a truncated PDF.
                baos.reset();
            } finally {
                // conn is still null if the failure came before openConnection, for example from a
                // malformed URL.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            byte[] bytes = baos.toByteArray();
            System.out.println("+++++++++大小：" + bytes.length);
            return bytes;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            System.out.println(bytes.length);
            // This callback runs on the UI thread, which is where the view may be touched.
            pdfView.fromBytes(bytes).load();
            System.out.println("执行完毕");
        }
    }
}
