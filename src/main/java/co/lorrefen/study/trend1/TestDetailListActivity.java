/*
 * Shows a list of available tests fetched from the server, choosing the request from the launching
 * intent. When the extra fetchType equals freeTest it sends the free-test request; otherwise it
 * requests the user's test list for the courseId extra. Both requests hand the response's test
 * array to TestDetailListAdapter, and a reported error replaces the list with the not-found
 * message.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TestDetailListActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set through setFrameView before any findViewById, since the views below
        // come from it.
        setFrameView(R.layout.activity_test_detail_list);
        RecyclerView testDetailListRecyclerView = findViewById(R.id.testDetailListRecyclerView);
        testDetailListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout resultNotFoundLinearLayout = findViewById(R.id.resultNotFoundLinearLayout);
        TextView resultNotFoundTextView = findViewById(R.id.resultNotFoundTextView);
        // Stays hidden until a request reports an error.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        // Each extras lookup is null-checked, so a launch without extras or without fetchType
        // falls through to the course branch.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("fetchType", null) != null && getIntent().getExtras().getString("fetchType").equals("freeTest")) {
            RunApi runApi = new RunApi(this);
            UserFunction userFunction = new UserFunction();
            runApi.post(userFunction.freeTest(), new ApiCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        TestDetailListAdapter testDetailListAdapter = new TestDetailListAdapter(TestDetailListActivity.this, jsonObject.getJSONArray("test"));
                        testDetailListRecyclerView.setAdapter(testDetailListAdapter);
                    } catch (JSONException ex) {
                        // A response lacking the test array only logs the exception; the list
                        // stays empty and the not-found message is not shown.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onErrorMessage(Context context, String message) {
                    // The message supplied by the API layer is shown as it is.
                    resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                    resultNotFoundTextView.setText(message);
                }
            });
        } else {
            // Defaults to an empty courseId when there are no extras or the key is missing; the
            // user id comes from AppManager.
            String courseId = getIntent().getExtras() != null ? getIntent().getExtras().getString("courseId", "") : "";
            RunApi runApi = new RunApi(this);
            UserFunction userFunction = new UserFunction();
            runApi.post(userFunction.testList(new AppManager(this).getUserId(), courseId), new ApiCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        TestDetailListAdapter testDetailListAdapter = new TestDetailListAdapter(TestDetailListActivity.this, jsonObject.getJSONArray("test"));
                        testDetailListRecyclerView.setAdapter(testDetailListAdapter);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onErrorMessage(Context context, String message) {
                    resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                    resultNotFoundTextView.setText(message);
                }
            });
        }
    }

}
