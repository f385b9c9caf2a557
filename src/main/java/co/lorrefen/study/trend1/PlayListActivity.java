/*
 * Shows a course's subjects as tabs in a ViewPager once the server returns them, with each tab a
 * VideoFragmentTabView for that subject's id. A button opens the course's test list. The pager
 * adapter holds the returned subjects array and reads the tab count, the titles and the subject
 * ids from it by position. A server error fills the not-found area, which starts hidden.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.lorrefen.study.trend1.fragment.VideoFragmentTabView;
import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A course's playlist: one tab of videos per subject, and the way into the course's tests. The
 * "activityName" extra travels on to each tab.
 */
public class PlayListActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_play_list);
        setTitle("Play List");
        showBackButton();

        // Both extras are read once and captured by the listeners below; courseId also selects
        // which subjects are requested.
        final String courseId = getIntent().getStringExtra("courseId");
        final String activityName = getIntent().getStringExtra("activityName");
        final ViewPager playListViewPager = findViewById(R.id.playListViewPager);
        findViewById(R.id.resultNotFoundLinearLayout).setVisibility(View.GONE);

        findViewById(R.id.testsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only courseId is passed, unlike the dashboard's free tests, which pass a
                // fetchType.
                startActivity(new Intent(context, TestDetailListActivity.class).putExtra("courseId", courseId));
            }
        });

        new RunApi(context).post(new UserFunction().mySubject(courseId), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    final JSONArray subjects = jsonObject.getJSONArray("subject");
                    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the
                    // resumed state, while off-screen tabs stay started. The support fragment
                    // manager is used because this is a FragmentActivity.
                    playListViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public Fragment getItem(int position) {
                            // Each tab receives its position, the incoming activityName, the
                            // course id, and the id of subject number position.
                            return VideoFragmentTabView.newInstance(position, activityName, courseId, subjects.optJSONObject(position).optString("id"));
                        }

                        @Override
                        public int getCount() {
                            // An empty subject array gives a pager with no tabs and no not-found
                            // message.
                            return subjects.length();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            // A subject without subjectName gets an empty label rather than an
                            // exception.
                            return subjects.optJSONObject(position).optString("subjectName");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                showNotFound(errorMessage);
            }
        });
    }
}
