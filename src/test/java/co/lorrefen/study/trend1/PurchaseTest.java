package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buys the second course from the all-courses list and passes the payment activity's result back,
 * as a return to the list would. For user 2 nothing pays, so the result is RESULT_CANCELED and the
 * Payment Failed dialog shows. For user 3 the test calls onPaymentSuccess itself: the payment
 * finishes OK with a payment extra, Course Purchased shows, and its OK starts a dashboard with the
 * task cleared. A freshly launched list then hides that course's buy button.
 */
public class PurchaseTest extends AppTest {

    /**
     * Buy on the second course card opens the purchase, which the billing stand-in leaves unpaid.
     */
    private static RazorPayActivity buy(AllCoursesActivity courses, ShadowActivity.IntentForResult[] request) throws Exception {
        row(courses.findViewById(R.id.allCoursesRecyclerView), 1).findViewById(R.id.buyButton).performClick();
        // The started request goes back to the caller through the one-element array, besides the
        // returned activity, because receiveResult needs its intent.
        request[0] = shadowOf(courses).getNextStartedActivityForResult();
        assertEquals("Railway Group D Course", request[0].intent.getStringExtra("courseName"));
        RazorPayActivity payment = Robolectric.buildActivity(RazorPayActivity.class, request[0].intent).setup().get();
        // The payment activity finishes by itself, so the test waits for that before reading its
        // result.
        waitFor(payment::isFinishing);
        return payment;
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read from titleTextView, the id that Util.alertDialog fills in the
        // dialog_alert layout.
        return text(dialog.getWindow().getDecorView(), R.id.titleTextView);
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        signIn("2");
        AllCoursesActivity courses = launch(AllCoursesActivity.class, new Intent());
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RazorPayActivity payment = buy(courses, request);

        // Finishing without payment leaves the default result code, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        shadowOf(courses).receiveResult(request[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("Payment Failed", dialogTitle());
    }

    @Test
    public void paidPurchaseOpensAFreshHomeAndTheCourseIsBought() throws Exception {
        signIn("3");
        AllCoursesActivity courses = launch(AllCoursesActivity.class, new Intent());
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RazorPayActivity payment = buy(courses, request);

        // Only a test answers paid: the stand-in never does.
        payment.onPaymentSuccess("pay_test");
        // The result is set asynchronously after onPaymentSuccess, so it is polled.
        waitFor(() -> shadowOf(payment).getResultCode() == Activity.RESULT_OK);
        assertTrue(shadowOf(payment).getResultIntent().getBooleanExtra("payment", false));
        shadowOf(courses).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals("Course Purchased", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent home = shadowOf(courses).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // Masking the flags with FLAG_ACTIVITY_CLEAR_TASK gives a nonzero value only when that bit
        // is set, which shows the older screens are cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new AllCoursesActivity fetches the list again, so the hidden button shows that the
        // server recorded the purchase.
        RecyclerView list = launch(AllCoursesActivity.class, new Intent()).findViewById(R.id.allCoursesRecyclerView);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.buyButton).getVisibility());
    }
}
