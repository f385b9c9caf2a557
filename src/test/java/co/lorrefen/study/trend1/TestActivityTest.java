package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;

/**
 * Runs a free test from TestDetailListActivity through TestActivity. start opens the free-test
 * list, clicks Start Now on a row and launches the test with the intent that click started. page
 * looks through the pager's children for the one whose question text matches the data at a
 * position, because getChildAt order need not follow pager positions. One test answers, saves and
 * submits, then checks the score, ranks and solution colours; the other lets the countdown run
 * out.
 */
public class TestActivityTest extends AppTest {

    /**
     * The test at a position of the free test list, started with its Start Now.
     */
    private static TestActivity start(int position) throws Exception {
        TestDetailListActivity list = launch(TestDetailListActivity.class, new Intent().putExtra("fetchType", "freeTest"));
        row(list.findViewById(R.id.testDetailListRecyclerView), position).findViewById(R.id.startNowButton).performClick();
        TestActivity test = launch(TestActivity.class, shadowOf(list).getNextStartedActivity());
        // The questions arrive asynchronously; after they do, the window is laid out so the pager
        // builds its pages.
        waitFor(() -> ((ViewPager) test.findViewById(R.id.testViewPager)).getAdapter() != null);
        layout(test.getWindow().getDecorView());
        return test;
    }

    /**
     * The page the pager built for a question.
     */
    private static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        // Laying out after setCurrentItem makes the pager build the pages around the new position.
        layout(pager);
        String question = ((TestAdapter) pager.getAdapter()).testDetailList.get(position).getQuestion();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.questionTextView).equals(question)) {
                return pager.getChildAt(i);
            }
        }
        // Reached only when no built page shows that question.
        throw new AssertionError("no page for question " + position);
    }

    private static int backgroundRes(View page, int id) {
        // getCreatedFromResId gives the drawable resource that the option's background was loaded
        // from.
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void answersLockAndSubmitGivesResultRankAndSolutions() throws Exception {
        signIn("1");
        TestActivity test = start(0);
        ViewPager pager = test.findViewById(R.id.testViewPager);

        page(pager, 0).findViewById(R.id.optionBLayout).performClick();
        test.findViewById(R.id.saveNextButton).performClick();
        page(pager, 0).findViewById(R.id.optionALayout).performClick();
        // The choice of A after Save & Next leaves B, so an answer stays locked once it is saved.
        assertEquals("B", ((TestAdapter) pager.getAdapter()).testDetailList.get(0).getUserAnswer());
        page(pager, 1).findViewById(R.id.optionALayout).performClick();
        test.findViewById(R.id.saveNextButton).performClick();
        page(pager, 2).findViewById(R.id.optionBLayout).performClick();
        test.findViewById(R.id.submitButton).performClick();

        View screen = test.getWindow().getDecorView();
        // The third question's B was not saved before submitting, and only two answers count as
        // attempted.
        assertEquals("Score: 2/4\nAttempted: 2\nAccuracy: 50.00%\nMaths: 1/2\nReasoning: 0/2", text(screen, R.id.resultTextView));
        // The ranks arrive later than the result, so the test waits until that text is filled in.
        waitFor(() -> !text(screen, R.id.rankTextView).isEmpty());
        assertEquals("Top Ranks\n1. Ravi Kumar: 3\n2. Asha Verma: 2", text(screen, R.id.rankTextView));

        test.findViewById(R.id.viewSolutionButton).performClick();
        View wrong = page(pager, 1);
        // On the second question the chosen A gets the wrong background and the correct C gets the
        // correct one.
        assertEquals(R.drawable.test_ans_wrong_bg, backgroundRes(wrong, R.id.optionALayout));
        assertEquals(R.drawable.test_ans_correct_bg, backgroundRes(wrong, R.id.optionCLayout));
        // The third question had no recorded answer, so its correct option B gets only the
        // default-correct background.
        assertEquals(R.drawable.test_ans_correct_default_bg, backgroundRes(page(pager, 2), R.id.optionBLayout));
    }

    @Test
    public void theCountdownReachingZeroSubmits() throws Exception {
        TestActivity test = start(1);

        // Moving the main looper's clock just past five minutes runs the countdown's posted ticks
        // down to zero with no real waiting, which triggers the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(View.VISIBLE, test.findViewById(R.id.resultLinearLayout).getVisibility());
        // Nothing was answered, so only the first line, the score, is checked.
        assertEquals("Score: 0/2", text(test.getWindow().getDecorView(), R.id.resultTextView).split("\n")[0]);
    }
}
