package co.lorrefen.study.trend1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;
import co.lorrefen.study.trend1.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every course for the current user. A row's buy button calls back into callPayment, and a
 * confirmed purchase sends the user to a fresh dashboard.
 */
public class AllCoursesActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_all_courses);
        setTitle("All Courses");
        showBackButton();
        init();
    }

    private void init() {
        final RecyclerView allCoursesRecyclerView = findViewById(R.id.allCoursesRecyclerView);
        allCoursesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        final LinearLayout resultNotFoundLinearLayout = findViewById(R.id.resultNotFoundLinearLayout);
        final TextView resultNotFoundTextView = findViewById(R.id.resultNotFoundTextView);
        // Stays hidden unless the request fails; onErrorMessage is the only place that shows it.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        RunApi runApi = new RunApi(context);
        // The request carries the stored user id, so each course's assignedId reflects this user's
        // purchases.
        runApi.post(new UserFunction().allCourses(AppManager.getInstance(context).getUserId()), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("courses");
                    // "allCourse" travels on to PlayListActivity as the activityName extra.
                    AllCoursesAdapter adapter = new AllCoursesAdapter(AllCoursesActivity.this.context, jsonArray, "allCourse");
                    allCoursesRecyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                resultNotFoundTextView.setText(errorMessage);
            }
        });
    }

    /**
     * Request code 2 must match the check in onActivityResult, or the purchase result is ignored.
     */
    public void callPayment(String courseId, String courseName, String courseAmount) {
        Intent intentPayment = new Intent(context, RazorPayActivity.class);
        intentPayment.putExtra("courseId", courseId);
        intentPayment.putExtra("courseName", courseName);
        intentPayment.putExtra("coursePrice", courseAmount);
        startActivityForResult(intentPayment, 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code only reach super.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK alone shows nothing; the "payment" extra must also be true, and false
                // or absent skips the dialog.
                if (data.getBooleanExtra("payment", false)) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                            // Clearing the task drops this screen and everything beneath it, so
                            // Back from the dashboard cannot return to a stale course list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                }

            } else {
                // Every result code other than RESULT_OK, including a plain back press, is
                // reported as a cancelled payment.
                Util.alertDialog(context, "Payment Failed", "User canceled the payment process, please try again.");
            }
        }
    }
}
