/*
 * Starts a course purchase by opening RazorPayActivity under request code 2 and then acts on what
 * it returns. A RESULT_OK whose "payment" extra is true shows a purchase-confirmed dialog, and its
 * OK button opens DashboardActivity and closes this screen. Any other result code shows a
 * payment-failed alert.
 */
package co.lorrefen.study.trend1;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.lorrefen.study.trend1.util.Util;

/**
 * A screen whose course cards can be bought: callPayment starts the purchase, and a confirmed
 * purchase sends the user to a fresh dashboard.
 */
public class PaymentActivity extends MenuActivity {

    public void callPayment(String courseId, String courseName, String courseAmount) {
        Intent intentPayment = new Intent(context, RazorPayActivity.class);
        intentPayment.putExtra("courseId", courseId);
        intentPayment.putExtra("courseName", courseName);
        intentPayment.putExtra("coursePrice", courseAmount);
        // Request code 2 is the only value onActivityResult reacts to, so a change here must be
        // matched there.
        startActivityForResult(intentPayment, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK whose "payment" extra is false or absent shows nothing at all: no
                // dialog and no alert.
                if (data.getBooleanExtra("payment", false)) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A transparent window background stops the dialog's default frame from
                    // drawing behind the dialog_alert layout.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_alert);
                    TextView textView = dialog.findViewById(R.id.titleTextView);
                    textView.setText("Course Purchased");
                    textView = dialog.findViewById(R.id.messageTextView);
                    textView.setText("इस कोर्स को देखने के लिए My Courses पे क्लिक करे।  ");
                    View okButton = dialog.findViewById(R.id.okButton);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Finishing here keeps this purchase screen from staying behind the
                            // dashboard.
                            finish();
                        }
                    });
                    dialog.show();
                }

            } else {
                // Every result code other than RESULT_OK ends here, so the message always speaks
                // of a cancel, whatever the cause.
                Util.alertDialog(context, "Payment Failed", "User canceled the payment process, please try again.");
            }
        }
    }
}
