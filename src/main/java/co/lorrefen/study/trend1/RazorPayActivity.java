/*
 * Runs a three-step purchase. onCreate records an "initiated" checkout with the server under a
 * locally made order id and then opens Razorpay's checkout. Razorpay reports back through
 * onPaymentSuccess or onPaymentError, and each posts the same order id with a new status. The
 * orderId field is the only state shared across these callbacks. The screen sets no frame layout
 * of its own, and a server error ends it without setting a result, which the caller sees as
 * RESULT_CANCELED.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys one course (extras courseId, courseName, coursePrice) through Razorpay's checkout, recording
 * each step of the order with the server. Finishes with RESULT_OK and "payment" true once the server
 * confirms the payment, else with RESULT_CANCELED.
 */
public class RazorPayActivity extends MenuActivity implements PaymentResultListener {

    /**
     * Set once in onCreate and sent with every status update, so the initiated, completed and
     * failed records refer to one order.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Payment");
        final String courseName = getIntent().getStringExtra("courseName");
        final String coursePrice = getIntent().getStringExtra("coursePrice");
        // Derived from the current time in milliseconds, so each creation of this screen gets a
        // new id.
        orderId = "order" + System.currentTimeMillis();

        // Checkout opens only after the server accepts this "initiated" record.
        new RunApi(context).post(new UserFunction().checkoutInitiated(context, orderId, getIntent().getStringExtra("courseId"), courseName, coursePrice, "initiated"), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                try {
                    JSONObject options = new JSONObject();
                    options.put("name", courseName);
                    options.put("currency", "INR");
                    // In paise
                    options.put("amount", Math.round(Double.parseDouble(coursePrice) * 100));
                    // The activity itself is passed because Razorpay reports back through its
                    // PaymentResultListener methods.
                    new Checkout().open(RazorPayActivity.this, options);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMsg) {
                // Runs ApiCallback's own error handling first, then closes the screen with no
                // result set.
                super.onErrorMessage(context, errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        new RunApi(context).post(new UserFunction().checkoutCompleted(orderId, razorpayPaymentID, "completed"), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                // This is the pair that PaymentActivity's onActivityResult checks for: RESULT_OK
                // plus "payment" true. It is set only after the server accepts the completion.
                setResult(RESULT_OK, new Intent().putExtra("payment", true));
                finish();
            }

            @Override
            public void onErrorMessage(Context context, String errorMsg) {
                super.onErrorMessage(context, errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onPaymentError(int code, String response) {
        // The failure update's reply is ignored, and the result and finish below run right after
        // posting, not after the reply.
        new RunApi(context).post(new UserFunction().checkoutUpdate(orderId, "failed"), false, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
            }
        });
        setResult(RESULT_CANCELED);
        finish();
    }
}
