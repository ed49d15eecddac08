/*
 * Cordova plugin that answers the "Pdfplayer" action by launching this package's PDF download
 * activity. It passes along the "url" field of the first argument object. The launch is posted to
 * the UI thread, and execute returns true once it is posted; it returns false for any other
 * action.
 */
package com.github.barteksc.pdfviewer.sample;

import android.content.Context;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class myPlayerActivity extends CordovaPlugin{
    private final String ACTION_YOUKU_PLAYER_VIDEO = "Pdfplayer";
    private CallbackContext callbackContext;
    private JSONArray args;
    private Context context;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // The activity from the first call is cached and reused on later calls.
        if (context == null) {
            context = cordova.getActivity();
        }

        boolean result = false;
        if (action.equals(ACTION_YOUKU_PLAYER_VIDEO)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = args.getJSONObject(0).getString("url");
                        System.out.println("urlurlurlurl+++++++++"+url);
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("url",url);
                        context.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // This is true even if reading the url later fails inside the runnable; that
            // JSONException is only printed.
            result = true;
        }
        return result;
    }

}
