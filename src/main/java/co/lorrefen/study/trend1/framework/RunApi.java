/*
 * Turns a parameter map into a Volley POST to UserFunction.APP_URL and hands the reply to an
 * ApiCallback. Each post checks connectivity, optionally shows the HUD and queues a StringRequest.
 * Its success listener dismisses the HUD and passes the raw body to ApiCallback.notify; its error
 * listener dismisses the HUD and reports a fixed network message. Form fields come from the map
 * and headers from AppManager.getHeaders.
 */
package co.lorrefen.study.trend1.framework;

import android.content.Context;

import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;
import co.lorrefen.study.trend1.util.Util;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Map;

/**
 * Sends form-encoded POSTs to APP_URL. All instances share one request queue; each owns its
 * progress HUD, bound to the given context.
 */
public class RunApi {

    private Context context;
    static RequestQueue requestQueue;
    KProgressHUD progressDialog;

    public RunApi(final Context context) {
        this.context = context;
        // Built from whichever context reaches this first; later instances reuse that queue
        // whatever context they pass.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        progressDialog = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);
    }

    public void post(final Map<String, String> params, final ApiCallback callback) {
        post(params, true, callback);
    }
    public void post(final Map<String, String> params, boolean showLoading, final ApiCallback callback) {
        // With no connection it returns at once: no HUD, no request, and the callback is never
        // called.
        if (!Util.isInternetConnected(context)) return;

        if (showLoading) progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, UserFunction.APP_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                // Checks isShowing because a post with showLoading false never showed the HUD.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.notify(context, response);
                }
            }
        }, new Response.ErrorListener() {
            // Network failures dismiss the HUD and go to the callback's error handler.
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onErrorMessage(context, "Network error, please try again");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this to form-encode the request body, using the map as the caller
                // built it.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppManager.getHeaders(context);
            }
        };

        requestQueue.add(request);
    }

}
