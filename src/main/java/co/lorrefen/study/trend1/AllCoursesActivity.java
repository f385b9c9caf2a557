/*
 * Shows the course catalogue. On creation it sets up the screen and posts the request from
 * coursesRequest through RunApi. On success it hands the response's "courses" array to
 * AllCoursesAdapter together with activityName(); on error it reveals the not-found panel with the
 * message. Both hooks are protected, so a subclass can reuse this flow with another request or
 * tag. The adapter's buy button calls callPayment on this activity.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AllCoursesActivity extends PaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_all_courses);
        setTitle("All Courses");
        showBackButton();
        // init runs only after the frame view is set, because it looks up the list and the
        // not-found views inside that layout.
        init();
    }

    private void init() {
        final RecyclerView allCoursesRecyclerView = findViewById(R.id.allCoursesRecyclerView);
        allCoursesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        final LinearLayout resultNotFoundLinearLayout = findViewById(R.id.resultNotFoundLinearLayout);
        final TextView resultNotFoundTextView = findViewById(R.id.resultNotFoundTextView);
        // Hidden up front so that the panel appears only when the request reports an error.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        RunApi runApi = new RunApi(context);
        // The callback keeps final references to the views. If "courses" is missing or is not an
        // array, the JSONException is only logged: the list stays empty and the not-found panel
        // stays hidden.
        runApi.post(coursesRequest(), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("courses");
                    AllCoursesAdapter adapter = new AllCoursesAdapter(AllCoursesActivity.this.context, jsonArray, activityName());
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
     * The course list to show: every course, with this user's purchases marked.
     */
    protected Map<String, String> coursesRequest() {
        return new UserFunction().allCourses(AppManager.getInstance(context).getUserId());
    }

    /**
     * Travels on to PlayListActivity as the activityName extra.
     */
    protected String activityName() {
        return "allCourse";
    }
}
