package co.lorrefen.study.trend1.framework;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes a raw response body. A body whose "success" equals 1 goes to onSuccess. Anything else
 * goes to onErrorMessage with "error_msg", or with a general message if the body lacks it or isn't
 * JSON.
 */
public abstract class ApiCallback {
    public void notify(Context mContext, String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getInt("success") == 1) {
                onSuccess(jObj);
            } else {
                onErrorMessage(mContext, jObj.getString("error_msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onErrorMessage(mContext, "Unexpected response from the server");
        }
    }

    public abstract void onSuccess(JSONObject jObj);

    public void onErrorMessage(Context mContext, String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
