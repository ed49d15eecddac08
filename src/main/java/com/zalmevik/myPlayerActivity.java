/*
 * Cordova plugin that handles the "myplayer" action by starting this package's video activity with
 * the "url" field of the first argument. Starting the activity is posted to the UI thread, so
 * execute returns true before the activity launches; other actions return false.
 */
package com.zalmevik;

import android.content.Context;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class myPlayerActivity extends CordovaPlugin{
    private final String ACTION_YOUKU_PLAYER_VIDEO = "myplayer";
    private CallbackContext callbackContext;
    private JSONArray args;
    private Context context;
    private final static int PERMISSTION_REQUEST_CODE_RECORD = 0;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if (context == null) {
            context = cordova.getActivity();
        }

        boolean result = false;
        if (action.equals(ACTION_YOUKU_PLAYER_VIDEO)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // args is the execute parameter captured by the runnable. A missing first
                        // object or "url" key throws JSONException, which is printed, and no
                        // activity starts.
                        String url = args.getJSONObject(0).getString("url");
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("url",url);
                        context.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            result = true;
        }
        return result;
    }

}
