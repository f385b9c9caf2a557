// Stand-in for Razorpay's checkout listener (billing stand-in; see Checkout).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
