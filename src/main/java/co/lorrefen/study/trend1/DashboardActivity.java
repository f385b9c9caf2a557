/*
 * Builds the home screen inside the inherited menu frame, then asks the server for this user's top
 * courses and fills a horizontal strip with them once the reply arrives. Three buttons open other
 * screens. Because it extends PaymentActivity, the purchase result started from a card comes back
 * to the inherited result handler. A server error instead shows its message in the not-found area,
 * which starts hidden.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the latest-course strip and the ways into All Courses, Books and Free Tests. A card's buy
 * button calls back into callPayment.
 */
public class DashboardActivity extends PaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_dashboard);
        setTitle("Home");

        // Declared final so the callback can set its adapter later.
        final RecyclerView latestCourseRecyclerView = findViewById(R.id.latestCourseRecyclerView);
        latestCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Stays hidden unless showNotFound reveals it with the server's message.
        findViewById(R.id.resultNotFoundLinearLayout).setVisibility(View.GONE);

        // The strip has no adapter, and so shows nothing, until onSuccess sets one.
        new RunApi(context).post(new UserFunction().topCourses(AppManager.getInstance(context).getUserId()), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A reply without a "courses" array throws here, and the exception is only
                    // printed, so the strip stays empty while the not-found area stays hidden.
                    latestCourseRecyclerView.setAdapter(new AllCoursesAdapter(DashboardActivity.this, jsonObject.getJSONArray("courses"), "allCourse", true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                showNotFound(errorMessage);
            }
        });

        findViewById(R.id.allCoursesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AllCoursesActivity.class));
            }
        });
        findViewById(R.id.booksButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BooksActivity.class));
            }
        });
        findViewById(R.id.freeTestButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free-test list is chosen by the "freeTest" fetchType extra; PlayListActivity
                // opens the same screen with a courseId instead.
                startActivity(new Intent(context, TestDetailListActivity.class).putExtra("fetchType", "freeTest"));
            }
        });
    }
}
