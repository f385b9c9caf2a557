package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs in as user 2 and starts the launcher activity found through the package manager. It checks
 * the latest-courses strip: the first card's name, two cards, and each card 80% of the display
 * width. It then checks that the three buttons start the all-courses, books and free-test screens,
 * the last one with fetchType "freeTest".
 */
public class DashboardActivityTest extends AppTest {

    @Test
    public void launcherShowsLatestCoursesAndTheWaysIn() throws Exception {
        signIn("2");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("co.lorrefen.study.trend1");
        Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        RecyclerView strip = home.findViewById(R.id.latestCourseRecyclerView);

        View card = row(strip, 0);
        assertEquals("SSC GD Complete Course", text(card, R.id.courseName));
        assertEquals(2, strip.getAdapter().getItemCount());
        // The width is multiplied first and then truncated by the cast; for example, a 720 px
        // display gives (int) 576.0 = 576.
        assertEquals((int) (home.getWindowManager().getDefaultDisplay().getWidth() * .8), card.getLayoutParams().width);

        // getNextStartedActivity removes the intents it returns, so each click is checked before
        // the next one starts another activity.
        home.findViewById(R.id.allCoursesButton).performClick();
        assertEquals(AllCoursesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.booksButton).performClick();
        assertEquals(BooksActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.freeTestButton).performClick();
        Intent freeTests = shadowOf(home).getNextStartedActivity();
        assertEquals(TestDetailListActivity.class.getName(), freeTests.getComponent().getClassName());
        assertEquals("freeTest", freeTests.getStringExtra("fetchType"));
    }
}
