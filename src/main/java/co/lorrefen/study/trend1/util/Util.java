/*
 * Two helpers for screens that keep no state and take a Context on each call. One asks the system
 * ConnectivityManager whether the device is online. The other shows a dialog built from the
 * dialog_alert layout, whose OK button is its only way to close.
 */
package co.lorrefen.study.trend1.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.lorrefen.study.trend1.R;

public class Util {

    /**
     * True only when an active network exists and reports connected; with no active network the
     * NetworkInfo is null, which gives false instead of throwing.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows title and message in the dialog_alert layout; OK closes it.
     */
    public static void alertDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, so dropping the title bar comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background removes the default dialog frame, so only what the
        // layout draws shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView) dialog.findViewById(R.id.titleTextView)).setText(title);
        ((TextView) dialog.findViewById(R.id.messageTextView)).setText(message);
        // The dialog local is final so that the anonymous listener can capture it and dismiss it.
        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
