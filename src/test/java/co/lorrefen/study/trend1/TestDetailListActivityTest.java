/*
 * Robolectric tests of TestDetailListActivity. With the fetchType extra "freeTest", the free tests
 * are listed, and tapping Start Now on the first row starts TestActivity with that test's id, time
 * and category list. With a courseId extra after signing in, that course's tests are listed as
 * paid.
 */
package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;

public class TestDetailListActivityTest extends AppTest {

    @Test
    public void freeTestsAreListedAndStartNowStartsTheTest() throws Exception {
        TestDetailListActivity activity = launch(TestDetailListActivity.class, new Intent().putExtra("fetchType", "freeTest"));

        View quiz = row(activity.findViewById(R.id.testDetailListRecyclerView), 1);
        assertEquals("FREE", text(quiz, R.id.freeOrPaidTextView));
        assertEquals("General Science Quiz", text(quiz, R.id.testNameTextView));
        assertEquals("2 question * 5 min", text(quiz, R.id.questionQuantityTextView));
        assertEquals("0", text(quiz, R.id.participantsCountTextView));

        // This clicks the first row, not the quiz checked above, so the extras asserted below
        // belong to the test with id "1".
        row(activity.findViewById(R.id.testDetailListRecyclerView), 0).findViewById(R.id.startNowButton).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("1", test.getStringExtra("testId"));
        assertEquals("10", test.getStringExtra("testTime"));
        // getSerializableExtra returns Serializable, so the list needs this unchecked cast. Index
        // 1 is the second category.
        List<TestCategoryDetail> categories = (List<TestCategoryDetail>) test.getSerializableExtra("categoryList");
        assertEquals("Reasoning", categories.get(1).getCategory());
        assertEquals(2, categories.get(1).getQuestionsNo());
    }

    @Test
    public void aCoursesTestsAreListed() throws Exception {
        // Signing in comes before launch, so the signed-in state is in place when the activity
        // starts.
        signIn("1");
        TestDetailListActivity activity = launch(TestDetailListActivity.class, new Intent().putExtra("courseId", "1"));

        View test = row(activity.findViewById(R.id.testDetailListRecyclerView), 0);
        assertEquals("PAID", text(test, R.id.freeOrPaidTextView));
        assertEquals("SSC GD Maths Sectional", text(test, R.id.testNameTextView));
    }
}
