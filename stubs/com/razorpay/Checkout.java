// Billing stand-in for Razorpay's checkout, whose payments need Razorpay's servers: it always answers unpaid,
// through the listener's error callback. Nothing in the app or here can make it answer paid.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /**
     * The activity is the PaymentResultListener, as with the real checkout.
     */
    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed: the billing stand-in takes no payment");
    }
}
