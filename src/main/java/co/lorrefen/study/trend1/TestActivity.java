/*
 * Runs a timed online test. The server's questions become TestDetail objects in testDetailList,
 * which both this screen and each TestAdapter read and update, so answers chosen in the pager are
 * what the scores count. The countdown starts only after the questions load. submit, reached from
 * its button or when time runs out, swaps the pager for a result panel built from the adapter's
 * counts and the categoryList extra, then saves the score and fetches the top ranks. View solution
 * later rebuilds the pager in solution mode over the same list. The extras read are testId,
 * testTime in minutes and categoryList.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;
import co.lorrefen.study.trend1.util.ObjectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes one online test: its questions in a pager against a countdown of testTime minutes, then the
 * result by category, the saved rank and the top ranks, and the solutions.
 */
public class TestActivity extends MenuActivity {

    /**
     * Shared with every TestAdapter created here, so answers stored on these objects carry over to
     * solution mode.
     */
    private final List<TestDetail> testDetailList = new ArrayList<>();
    /**
     * Null until the questions load; submit and the solution button replace or read it.
     */
    private TestAdapter testAdapter;
    /**
     * Null until the questions load, which onDestroy checks for.
     */
    private CountDownTimer countDownTimer;
    private ViewPager testViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_test);
        setTitle("Online Test");
        showBackButton();

        testViewPager = findViewById(R.id.testViewPager);
        final TextView timerTextView = findViewById(R.id.timerTextView);
        findViewById(R.id.resultNotFoundLinearLayout).setVisibility(View.GONE);
        // Made visible again only once the questions and the adapter are in place.
        findViewById(R.id.testButtonsLinearLayout).setVisibility(View.GONE);

        new RunApi(context).post(new UserFunction().onlineTest(getIntent().getStringExtra("testId")), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                try {
                    JSONArray questions = jObj.getJSONArray("question");
                    // A malformed question stops the loop, and the return in the catch means no
                    // adapter or timer is created.
                    for (int i = 0; i < questions.length(); i++) {
                        testDetailList.add(new TestDetail(questions.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                testAdapter = new TestAdapter(context, testDetailList);
                testViewPager.setAdapter(testAdapter);
                findViewById(R.id.testButtonsLinearLayout).setVisibility(View.VISIBLE);
                // testTime is whole minutes as a string; for example, "30" gives 30 × 60000 =
                // 1800000 ms, ticking every 1000 ms.
                countDownTimer = new CountDownTimer(Long.parseLong(getIntent().getStringExtra("testTime")) * 60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The minutes field is total remaining minutes and is not capped at 59;
                        // for example, 1805000 ms gives 1805000 / 60000 = 30 and 1805 % 60 = 5, so
                        // it shows "30:05".
                        timerTextView.setText(String.format(Locale.US, "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                    }

                    @Override
                    public void onFinish() {
                        // Running out of time submits the same way the submit button does.
                        submit();
                    }
                }.start();
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                showNotFound(errorMessage);
            }
        });

        findViewById(R.id.previousButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range items, so Previous on the first page stays on it
                // and Next on the last page stays on it.
                testViewPager.setCurrentItem(testViewPager.getCurrentItem() - 1);
            }
        });
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testViewPager.setCurrentItem(testViewPager.getCurrentItem() + 1);
            }
        });
        findViewById(R.id.saveNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking a question attempted locks its answer in TestAdapter.
                TestDetail testDetail = testDetailList.get(testViewPager.getCurrentItem());
                // Only a question with a chosen answer is marked; without one it stays
                // unattempted, but the pager still moves on.
                if (ObjectUtil.notNull(testDetail.getUserAnswer())) {
                    testDetail.setAttempt(true);
                }
                testViewPager.setCurrentItem(testViewPager.getCurrentItem() + 1);
            }
        });
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.viewSolutionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save-and-next and submit are hidden, so solutions can be browsed but the test
                // cannot be submitted again.
                findViewById(R.id.resultLinearLayout).setVisibility(View.GONE);
                findViewById(R.id.saveNextButton).setVisibility(View.GONE);
                findViewById(R.id.submitButton).setVisibility(View.GONE);
                findViewById(R.id.testButtonsLinearLayout).setVisibility(View.VISIBLE);
                testViewPager.setVisibility(View.VISIBLE);
                // A fresh adapter, so every page is built again in solution mode.
                testAdapter = new TestAdapter(context, testDetailList);
                testAdapter.setViewSolutionMode(true);
                testViewPager.setAdapter(testAdapter);
            }
        });
    }

    /**
     * Ends the test: the result, each category's correct answers over its run of questions, and the
     * rank saved before the top ranks are fetched.
     */
    private void submit() {
        // Stops the timer so that onFinish cannot run submit a second time after a manual submit.
        countDownTimer.cancel();
        testViewPager.setVisibility(View.GONE);
        findViewById(R.id.testButtonsLinearLayout).setVisibility(View.GONE);
        findViewById(R.id.timerTextView).setVisibility(View.GONE);
        findViewById(R.id.resultLinearLayout).setVisibility(View.VISIBLE);

        // The score, attempt count and accuracy all come from the current adapter.
        int score = testAdapter.getScore();
        StringBuilder result = new StringBuilder();
        result.append("Score: ").append(score).append('/').append(testDetailList.size());
        result.append("\nAttempted: ").append(testAdapter.getAttemptCount());
        // %.2f%% prints two decimals followed by a literal percent sign; for example, 66.666
        // prints as "Accuracy: 66.67%".
        result.append(String.format(Locale.US, "\nAccuracy: %.2f%%", testAdapter.getAccuracy()));
        // Category counts must follow the order in which the questions arrive, because each
        // category takes the next contiguous run of question indexes.
        List<TestCategoryDetail> categoryList = (List<TestCategoryDetail>) getIntent().getSerializableExtra("categoryList");
        int from = 0;
        // For example, counts of 10, 15 and 5 give the ranges 0 to 10, 10 to 25 and 25 to 30,
        // passed as from and to.
        for (TestCategoryDetail category : categoryList) {
            int to = from + category.getQuestionsNo();
            result.append('\n').append(category.getCategory()).append(": ").append(testAdapter.getSubjectWiseResult(from, to)).append('/').append(category.getQuestionsNo());
            from = to;
        }
        ((TextView) findViewById(R.id.resultTextView)).setText(result);

        final String testId = getIntent().getStringExtra("testId");
        final RunApi runApi = new RunApi(context);
        // Top ranks are requested only after the save succeeds, so they are fetched after this
        // score is stored.
        runApi.post(new UserFunction().saveTestRank(AppManager.getInstance(context).getUserId(), testId, score), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                runApi.post(new UserFunction().getTestTopRank(testId), new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject jObj) {
                        StringBuilder ranks = new StringBuilder("Top Ranks");
                        JSONArray rank = jObj.optJSONArray("rank");
                        for (int i = 0; i < rank.length(); i++) {
                            // Ranks are numbered from 1 in the array's order, each shown as "1.
                            // name: score".
                            ranks.append('\n').append(i + 1).append(". ").append(rank.optJSONObject(i).optString("name")).append(": ").append(rank.optJSONObject(i).optString("score"));
                        }
                        ((TextView) findViewById(R.id.rankTextView)).setText(ranks);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is null when the questions never loaded; otherwise cancelling it keeps
        // onFinish from calling submit after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
