package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signs in as user 2 and goes from the all-courses list to a course's playlist. Its pager has one
 * tab per subject, the first video opens its link, and the second video starts RazorPayActivity
 * for a result. An unpaid result brings up the Payment Failed dialog. The tests button passes the
 * course id on. A course id the server does not know shows the server's message instead.
 */
public class PlayListActivityTest extends AppTest {

    @Test
    public void subjectsAreTabsOfVideosThatPlayOrAreBought() throws Exception {
        signIn("2");
        AllCoursesActivity courses = launch(AllCoursesActivity.class, new Intent());
        // The playlist is launched with the exact intent the button started, so it gets the same
        // extras that the second test sets by hand.
        row(courses.findViewById(R.id.allCoursesRecyclerView), 0).findViewById(R.id.playListButton).performClick();
        PlayListActivity activity = launch(PlayListActivity.class, shadowOf(courses).getNextStartedActivity());
        ViewPager pager = activity.findViewById(R.id.playListViewPager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Reasoning", pager.getAdapter().getPageTitle(1));

        // The whole window is laid out so that the pager's first fragment has a view to search.
        layout(activity.getWindow().getDecorView());
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView videos = tab.getView().findViewById(R.id.videoRecyclerView);
        // row() waits for the nested list's adapter, because the tab fills its videos after its
        // own fetch.
        View open = row(videos, 0);
        assertEquals("Number System", text(open, R.id.videoTitleTextView));
        open.performClick();
        assertEquals("https://video.example/watch/1", shadowOf(activity).getNextStartedActivity().getDataString());

        row(videos, 1).performClick();
        // The purchase is started for a result, so it is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RazorPayActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("SSC GD Complete Course", purchase.intent.getStringExtra("courseName"));
        // The price extra is the bare amount, without the rupee sign the cards show.
        assertEquals("499", purchase.intent.getStringExtra("coursePrice"));

        // The tab handles the purchase's result: the billing stand-in leaves it unpaid.
        RazorPayActivity payment = Robolectric.buildActivity(RazorPayActivity.class, purchase.intent).setup().get();
        waitFor(payment::isFinishing);
        // The result code and data that the payment activity set are passed back to the playlist
        // as a real return would pass them.
        shadowOf(activity).receiveResult(purchase.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("Payment Failed", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.titleTextView));

        activity.findViewById(R.id.testsButton).performClick();
        // The courseId "1" is the course whose playlist is open.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));
    }

    @Test
    public void unknownCourseShowsTheServersMessage() throws Exception {
        // Starts with hand-made extras and no sign-in, for a course id the server answers with an
        // error.
        PlayListActivity activity = launch(PlayListActivity.class, new Intent().putExtra("courseId", "42").putExtra("activityName", "allCourse"));

        waitFor(() -> activity.findViewById(R.id.resultNotFoundLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals("No subject in this course", text(activity.getWindow().getDecorView(), R.id.resultNotFoundTextView));
    }
}
