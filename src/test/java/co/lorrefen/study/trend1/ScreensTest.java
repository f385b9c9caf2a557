/*
 * Each test launches one screen against CourseServer and reads what it shows. For user 1, My
 * Courses lists only the owned course, and its playlist button opens PlayListActivity tagged
 * "myCourse". Books reuses the course card with both buttons hidden, or shows the server's message
 * when the token is rejected. About Us shows the about_us string as the first child of menuFrame.
 * Live Classes lists titles and opens the clicked class's link.
 */
package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * My Courses, Books, About Us and Live Classes.
 */
public class ScreensTest extends AppTest {

    @Test
    public void myCoursesListsTheBoughtCoursesWithTheirPlaylist() throws Exception {
        signIn("1");
        MyCoursesActivity activity = launch(MyCoursesActivity.class, new Intent());
        // The list is looked up under the same id as on the all-courses screen.
        RecyclerView list = activity.findViewById(R.id.allCoursesRecyclerView);

        View course = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("SSC GD Complete Course", text(course, R.id.courseName));
        course.findViewById(R.id.playListButton).performClick();
        Intent playList = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), playList.getComponent().getClassName());
        assertEquals("myCourse", playList.getStringExtra("activityName"));
    }

    @Test
    public void booksShowsCardsWithoutButtons() throws Exception {
        // There is no sign-in, so the request carries an empty token, and the books still load.
        BooksActivity activity = launch(BooksActivity.class, new Intent());

        View book = row(activity.findViewById(R.id.booksRecyclerView), 1);
        assertEquals("Railway General Science", text(book, R.id.courseName));
        assertEquals("\u20b9 199", text(book, R.id.courseAmount));
        // GONE hides both card buttons and takes away their space.
        assertEquals(View.GONE, book.findViewById(R.id.buyButton).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.playListButton).getVisibility());
    }

    @Test
    public void booksShowsTheServersErrorMessage() throws Exception {
        // A token without a userId makes the server reply that the session has expired, and the
        // screen shows that text.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppManager", 0).edit().putString("token", "stale").commit();
        BooksActivity activity = launch(BooksActivity.class, new Intent());

        waitFor(() -> activity.findViewById(R.id.resultNotFoundLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals("Session expired, please login again", text(activity.getWindow().getDecorView(), R.id.resultNotFoundTextView));
    }

    @Test
    public void aboutUsShowsTheAboutText() {
        AboutUsActivity activity = launch(AboutUsActivity.class, new Intent());

        // The test reads the about text as menuFrame's first child, so that text has to be the
        // first view added.
        TextView about = (TextView) ((ViewGroup) activity.findViewById(R.id.menuFrame)).getChildAt(0);
        assertEquals(activity.getString(R.string.about_us), about.getText().toString());
    }

    @Test
    public void liveClassOpensItsLink() throws Exception {
        signIn("1");
        LiveClassActivity activity = launch(LiveClassActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.liveClassListView);

        waitFor(() -> list.getAdapter() != null);
        // The adapter's items are the class titles as plain strings.
        assertEquals("Maths Live Doubt Class", list.getAdapter().getItem(0));
        // performItemClick on row 0 fires the list's item click listener, which starts the view
        // intent.
        shadowOf(list).performItemClick(0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://live.example/class/1", link.getDataString());
    }
}
