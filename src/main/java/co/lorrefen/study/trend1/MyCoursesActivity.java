/*
 * Reuses the All Courses screen and changes only three things: the title, the request (this user's
 * bought courses) and the activityName value it passes on.
 */
package co.lorrefen.study.trend1;

import android.os.Bundle;

import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;

import java.util.Map;

/**
 * The courses this user has bought, shown as All Courses shows its list.
 */
public class MyCoursesActivity extends AllCoursesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My Courses");
    }

    @Override
    protected Map<String, String> coursesRequest() {
        return new UserFunction().myCourses(AppManager.getInstance(context).getUserId());
    }

    @Override
    protected String activityName() {
        return "myCourse";
    }
}
