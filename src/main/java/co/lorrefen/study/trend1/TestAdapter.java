/*
 * Renders one multiple-choice question per ViewPager page from a shared list of TestDetail items,
 * and computes results over that same list. instantiateItem inflates a page and fills the question
 * and four options as HTML text, with optional remote images. In answering mode it wires option
 * taps that record a letter from A to D on the TestDetail; in solution mode it colours the correct
 * and wrong options and shows the solution. The result methods read the isAttempt flags and the
 * answers stored on the items, so they reflect whatever the pages have recorded. The mode is read
 * only while a page is inflated, so setViewSolutionMode must be called before pages are built.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import co.lorrefen.study.trend1.util.ObjectUtil;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TestAdapter extends PagerAdapter  {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Public and mutated in place: option taps write the user's letter into these items and the
     * result methods read them back, so the caller holding this list sees every recorded answer.
     */
    public List<TestDetail> testDetailList;
    /**
     * Read only inside instantiateItem, so changing it affects only pages built afterwards; pages
     * already instantiated keep their tap listeners or solution colouring.
     */
    public boolean isViewSolutionMode;

    /**
     * Keeps the list by reference and does not copy it; the inflater is derived once from the
     * context and reused for every page.
     */
    public TestAdapter(Context context, List<TestDetail> testDetailList) {
        this.context = context;
        this.testDetailList = testDetailList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One page per question, so the page count follows the list size directly.
        return testDetailList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the inflated view itself, so comparing the
        // view with the key is the whole test.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added; the TestDetail keeps any answer
        // recorded on it, so a rebuilt page can show it again.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching to the container; the view is attached explicitly with
        // addView once it is fully populated at the end of this method.
        View view = layoutInflater.inflate(R.layout.item_test, container, false);
        TextView questionTextView = view.findViewById(R.id.questionTextView);
        ImageView questionImageView = view.findViewById(R.id.questionImageView);
        LinearLayout optionALayout = view.findViewById(R.id.optionALayout);
        TextView optionATextView = view.findViewById(R.id.optionATextView);
        ImageView optionAImageView = view.findViewById(R.id.optionAImageView);
        LinearLayout optionBLayout = view.findViewById(R.id.optionBLayout);
        TextView optionBTextView = view.findViewById(R.id.optionBTextView);
        ImageView optionBImageView = view.findViewById(R.id.optionBImageView);
        LinearLayout optionCLayout = view.findViewById(R.id.optionCLayout);
        TextView optionCTextView = view.findViewById(R.id.optionCTextView);
        ImageView optionCImageView = view.findViewById(R.id.optionCImageView);
        LinearLayout optionDLayout = view.findViewById(R.id.optionDLayout);
        TextView optionDTextView = view.findViewById(R.id.optionDTextView);
        ImageView optionDImageView = view.findViewById(R.id.optionDImageView);
        LinearLayout solutionLinearLayout = view.findViewById(R.id.solutionLinearLayout);
        // Hidden by default, so the solution block appears only through the solution-mode branch
        // below, and only when solution text exists.
        solutionLinearLayout.setVisibility(View.GONE);
        TextView solutionTextView = view.findViewById(R.id.solutionTextView);
        ImageView solutionImageView = view.findViewById(R.id.solutionImageView);
        TestDetail testDetail = testDetailList.get(position);

        // Question and options are stored as HTML fragments, so tags in them render as formatting
        // instead of showing literally.
        questionTextView.setText(Html.fromHtml(testDetail.getQuestion()));
        optionATextView.setText(Html.fromHtml(testDetail.getOptionA()));
        optionBTextView.setText(Html.fromHtml(testDetail.getOptionB()));
        optionCTextView.setText(Html.fromHtml(testDetail.getOptionC()));
        optionDTextView.setText(Html.fromHtml(testDetail.getOptionD()));

        // Restores the highlight for an answer recorded earlier, for example after the pager
        // destroyed and rebuilt this page while swiping. A value other than A, B, C or D matches
        // no case and leaves the layout's own backgrounds.
        if (ObjectUtil.notNull(testDetail.getUserAnswer())) {
            switch (testDetail.getUserAnswer()) {
                case "A":
                    optionALayout.setBackgroundResource(R.color.list_bg_background);
                    optionBLayout.setBackgroundResource(R.color.white);
                    optionCLayout.setBackgroundResource(R.color.white);
                    optionDLayout.setBackgroundResource(R.color.white);
                    break;
                case "B":
                    optionALayout.setBackgroundResource(R.color.white);
                    optionBLayout.setBackgroundResource(R.color.list_bg_background);
                    optionCLayout.setBackgroundResource(R.color.white);
                    optionDLayout.setBackgroundResource(R.color.white);
                    break;
                case "C":
                    optionALayout.setBackgroundResource(R.color.white);
                    optionBLayout.setBackgroundResource(R.color.white);
                    optionCLayout.setBackgroundResource(R.color.list_bg_background);
                    optionDLayout.setBackgroundResource(R.color.white);
                    break;
                case "D":
                    optionALayout.setBackgroundResource(R.color.white);
                    optionBLayout.setBackgroundResource(R.color.white);
                    optionCLayout.setBackgroundResource(R.color.white);
                    optionDLayout.setBackgroundResource(R.color.list_bg_background);
                    break;
            }
        }

        // Each image slot is shown and loaded asynchronously by Picasso only when
        // ObjectUtil.notNull accepts the file name, which is appended to a fixed media path.
        // Otherwise the slot is collapsed with GONE so it takes no space. The same pattern repeats
        // for the four options below.
        if (ObjectUtil.notNull(testDetail.getQuestionImg())) {
            questionImageView.setVisibility(View.VISIBLE);
            Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getQuestionImg()).into(questionImageView);
        } else {
            questionImageView.setVisibility(View.GONE);
        }

        if (ObjectUtil.notNull(testDetail.getOptionAImg())) {
            optionAImageView.setVisibility(View.VISIBLE);
            Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getOptionAImg()).into(optionAImageView);
        } else {
            optionAImageView.setVisibility(View.GONE);
        }

        if (ObjectUtil.notNull(testDetail.getOptionBImg())) {
            optionBImageView.setVisibility(View.VISIBLE);
            Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getOptionBImg()).into(optionBImageView);
        } else {
            optionBImageView.setVisibility(View.GONE);
        }

        if (ObjectUtil.notNull(testDetail.getOptionCImg())) {
            optionCImageView.setVisibility(View.VISIBLE);
            Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getOptionCImg()).into(optionCImageView);
        } else {
            optionCImageView.setVisibility(View.GONE);
        }

        if (ObjectUtil.notNull(testDetail.getOptionDImg())) {
            optionDImageView.setVisibility(View.VISIBLE);
            Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getOptionDImg()).into(optionDImageView);
        } else {
            optionDImageView.setVisibility(View.GONE);
        }

        // Answering mode: each option tap highlights its own layout, clears the other three and
        // records its letter on this page's TestDetail.
        if (!isViewSolutionMode) {
            optionALayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored once the item is marked attempted, and nothing in this
                    // adapter sets that flag. Until then the user can switch letters freely, and
                    // each tap overwrites the previous letter.
                    if (!testDetail.isAttempt()) {
                        optionALayout.setBackgroundResource(R.color.list_bg_background);
                        optionBLayout.setBackgroundResource(R.color.white);
                        optionCLayout.setBackgroundResource(R.color.white);
                        optionDLayout.setBackgroundResource(R.color.white);
                        testDetail.setUserAnswer("A");
                        // The backgrounds are set directly above because PagerAdapter's default
                        // getItemPosition keeps existing pages, so this notify does not rebuild
                        // the tapped page.
                        notifyDataSetChanged();
                    }
                }
            });

            optionBLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!testDetail.isAttempt()) {
                        optionALayout.setBackgroundResource(R.color.white);
                        optionBLayout.setBackgroundResource(R.color.list_bg_background);
                        optionCLayout.setBackgroundResource(R.color.white);
                        optionDLayout.setBackgroundResource(R.color.white);
                        testDetail.setUserAnswer("B");
                        notifyDataSetChanged();
                    }
                }
            });

            optionCLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!testDetail.isAttempt()) {
                        optionALayout.setBackgroundResource(R.color.white);
                        optionBLayout.setBackgroundResource(R.color.white);
                        optionCLayout.setBackgroundResource(R.color.list_bg_background);
                        optionDLayout.setBackgroundResource(R.color.white);
                        testDetail.setUserAnswer("C");
                        notifyDataSetChanged();
                    }
                }
            });

            optionDLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!testDetail.isAttempt()) {
                        optionALayout.setBackgroundResource(R.color.white);
                        optionBLayout.setBackgroundResource(R.color.white);
                        optionCLayout.setBackgroundResource(R.color.white);
                        optionDLayout.setBackgroundResource(R.color.list_bg_background);
                        testDetail.setUserAnswer("D");
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Solution mode: mark the correct answer and, if different, the user's wrong answer
            optionALayout.setBackgroundResource(R.color.white);
            optionBLayout.setBackgroundResource(R.color.white);
            optionCLayout.setBackgroundResource(R.color.white);
            optionDLayout.setBackgroundResource(R.color.white);

            // Only an attempted item with a recorded letter is graded. Otherwise the correct
            // option gets the neutral correct background; for example, answer C on an unanswered
            // question shows only C marked.
            if (testDetail.isAttempt() && ObjectUtil.notNull(testDetail.getUserAnswer())) {
                if (testDetail.getAnswer().equals(testDetail.getUserAnswer())) {
                    switch (testDetail.getAnswer()) {
                        case "A":
                            optionALayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "B":
                            optionBLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "C":
                            optionCLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "D":
                            optionDLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                    }
                } else {
                    // For a wrong answer both options are marked: with answer B and user answer D,
                    // B gets the correct background and D the wrong one. The two calls never hit
                    // the same layout, since the letters differ in this branch.
                    switch (testDetail.getAnswer()) {
                        case "A":
                            optionALayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "B":
                            optionBLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "C":
                            optionCLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                        case "D":
                            optionDLayout.setBackgroundResource(R.drawable.test_ans_correct_bg);
                            break;
                    }

                    switch (testDetail.getUserAnswer()) {
                        case "A":
                            optionALayout.setBackgroundResource(R.drawable.test_ans_wrong_bg);
                            break;
                        case "B":
                            optionBLayout.setBackgroundResource(R.drawable.test_ans_wrong_bg);
                            break;
                        case "C":
                            optionCLayout.setBackgroundResource(R.drawable.test_ans_wrong_bg);
                            break;
                        case "D":
                            optionDLayout.setBackgroundResource(R.drawable.test_ans_wrong_bg);
                            break;
                    }
                }
            } else {
                switch (testDetail.getAnswer()) {
                    case "A":
                        optionALayout.setBackgroundResource(R.drawable.test_ans_correct_default_bg);
                        break;
                    case "B":
                        optionBLayout.setBackgroundResource(R.drawable.test_ans_correct_default_bg);
                        break;
                    case "C":
                        optionCLayout.setBackgroundResource(R.drawable.test_ans_correct_default_bg);
                        break;
                    case "D":
                        optionDLayout.setBackgroundResource(R.drawable.test_ans_correct_default_bg);
                        break;
                }
            }

            // The solution block stays hidden when there is no solution text, and its image is
            // considered only once the text is present.
            if (ObjectUtil.notNull(testDetail.getSolution())) {
                solutionLinearLayout.setVisibility(View.VISIBLE);
                solutionTextView.setText(Html.fromHtml(testDetail.getSolution()));

                if (ObjectUtil.notNull(testDetail.getSolutionImg())) {
                    solutionImageView.setVisibility(View.VISIBLE);
                    Picasso.get().load("https://media.example/adminImage/question/" + testDetail.getSolutionImg()).into(solutionImageView);
                } else {
                    solutionImageView.setVisibility(View.GONE);
                }
            }
        }

        // The returned view doubles as the key that the pager passes back to isViewFromObject and
        // destroyItem.
        container.addView(view, 0);
        return view;
    }

    /**
     * The update callbacks do nothing here; pages are added and removed directly in
     * instantiateItem and destroyItem.
     */
    @Override
    public void startUpdate(@NonNull View view) {

    }

    @Override
    public void finishUpdate(@NonNull View view) {

    }

    @Override
    public void restoreState(@Nullable Parcelable parcelable, @Nullable ClassLoader classLoader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState ignores whatever it is given, so
        // recorded answers persist only through testDetailList itself.
        return null;
    }

    /**
     * Counts items whose isAttempt flag is set, whether or not a letter was recorded and whether
     * or not it is correct.
     */
    public int getAttemptCount() {
        int attemptCount = 0;

        for (TestDetail testDetail : testDetailList) {
            if (testDetail.isAttempt()) {
                ++attemptCount;
            }
        }

        return attemptCount;
    }

    /**
     * Counts correct answers over every item, attempted or not. An item whose recorded letter
     * equals its answer scores even when isAttempt is false, unlike in getAccuracy and
     * getSubjectWiseResult.
     */
    public int getScore() {
        int score = 0;

        for (TestDetail testDetail : testDetailList) {
            if (ObjectUtil.notNull(testDetail.getUserAnswer()) && ObjectUtil.notNull(testDetail.getAnswer())) {
                if (testDetail.getUserAnswer().equals(testDetail.getAnswer())) {
                    ++score;
                }
            }
        }

        return score;
    }

    /**
     * Percentage of attempted items answered correctly; the float counters avoid integer division.
     * For example, 3 correct out of 4 attempted gives 3 * 100 / 4 = 75.0, and 1 of 3 gives about
     * 33.33. With no attempts it returns 0 instead of dividing by zero.
     */
    public float getAccuracy() {
        float accuracy = 0;
        float attemptCount = 0;
        float score = 0;

        for (TestDetail testDetail : testDetailList) {
            if (testDetail.isAttempt()) {
                ++attemptCount;

                if (ObjectUtil.notNull(testDetail.getUserAnswer()) && ObjectUtil.notNull(testDetail.getAnswer())) {
                    if (testDetail.getUserAnswer().equals(testDetail.getAnswer())) {
                        ++score;
                    }
                }
            }
        }

        if (attemptCount > 0) {
            accuracy = (score * 100) / attemptCount;
        }

        return accuracy;
    }

    /**
     * Counts correct, attempted answers for positions from inclusive up to to exclusive, so
     * consecutive subject blocks can be scored separately; for example, 0 to 25 covers the first
     * 25 questions. Both bounds must lie within the list, or List.get throws; when from is at
     * least to, the result is 0.
     */
    public int getSubjectWiseResult(int from, int to) {
        int score = 0;

        for (int i = from; i < to; i++) {
            if (testDetailList.get(i).isAttempt()) {
                if (ObjectUtil.notNull(testDetailList.get(i).getUserAnswer()) && ObjectUtil.notNull(testDetailList.get(i).getAnswer())) {
                    if (testDetailList.get(i).getUserAnswer().equals(testDetailList.get(i).getAnswer())) {
                        ++score;
                    }
                }
            }
        }

        return score;
    }

    /**
     * Takes effect only for pages instantiated after this call, as noted on the field.
     */
    public void setViewSolutionMode(boolean viewSolutionMode) {
        isViewSolutionMode = viewSolutionMode;
    }

}
