/*
 * Binds each JSON test object from a server response to a row showing its name, question count,
 * duration, participant count and a free or paid label. Tapping the row's start button parses the
 * comma-separated question counts and categories into TestCategoryDetail entries. It then launches
 * TestActivity with that list plus the raw fields.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.util.ObjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestDetailListAdapter extends RecyclerView.Adapter<TestDetailListAdapter.ViewHolder> {

    private Context context;
    /**
     * Read by position on every bind and never copied; its length is the row count.
     */
    private JSONArray jsonArray;

    public TestDetailListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_test, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Each getString throws JSONException when its key is missing, which stops the rest of
            // the bind for that row and leaves the remaining views and the button listener as they
            // were.
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            String testId = jsonObject.getString("testId");
            String testName = jsonObject.getString("testName");
            String testTime = jsonObject.getString("testTime");
            String totalQuestion = jsonObject.getString("totalQuestion");
            String participants = jsonObject.getString("participants");
            String questionsNo = jsonObject.getString("questionsNo");
            String category = jsonObject.getString("category");

            // Only an access value of exactly 1 is labelled PAID; any other value, including 0 or
            // an empty string, shows FREE.
            if (jsonObject.getString("access").equals("1")) {
                holder.freeOrPaidTextView.setText("PAID");
                holder.freeOrPaidTextView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.freeOrPaidTextView.setText("FREE");
                holder.freeOrPaidTextView.setTextColor(context.getResources().getColor(R.color.green));
            }

            holder.testNameTextView.setText(testName);
            // For example, totalQuestion 50 and testTime 60 display as 50 question * 60 min.
            holder.questionQuantityTextView.setText(totalQuestion + " question * " + testTime + " min");
            holder.participantsCountTextView.setText(participants);
            holder.startNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<TestCategoryDetail> testCategoryDetailList = new ArrayList<>();
                    // The two lists are paired by index: questionsNo "25, 25" with category
                    // "Maths, English" yields (Maths, 25) and (English, 25). The loop runs over
                    // the questionsNo entries, so category needs at least as many entries.
                    String questionsNoArr[] = questionsNo.split(",");
                    String categoryArr[] = category.split(",");
                    TestCategoryDetail testCategoryDetail;

                    for (int i = 0; i < questionsNoArr.length; i++) {
                        testCategoryDetail = new TestCategoryDetail();
                        // replace removes every space, not just those at the ends, so General
                        // Science becomes GeneralScience.
                        testCategoryDetail.setCategory(categoryArr[i].replace(" ", "").trim());
                        // A count falls back to 0 when ObjectUtil.notNull rejects the stripped
                        // text. Otherwise Integer.parseInt converts it and throws
                        // NumberFormatException on non-digits.
                        testCategoryDetail.setQuestionsNo(ObjectUtil.notNull(questionsNoArr[i].replace(" ", "").trim()) ? Integer.parseInt(questionsNoArr[i].replace(" ", "").trim()) : 0);
                        testCategoryDetailList.add(testCategoryDetail);
                    }

                    Intent intent = new Intent(context, TestActivity.class);
                    intent.putExtra("testId", testId);
                    intent.putExtra("questionsNo", questionsNo);
                    intent.putExtra("category", category);
                    // The parsed list travels as a Serializable extra alongside the unparsed
                    // questionsNo and category strings.
                    intent.putExtra("categoryList", (Serializable) testCategoryDetailList);
                    intent.putExtra("testTime", testTime);
                    context.startActivity(intent);
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView freeOrPaidTextView, participantsCountTextView, testNameTextView, questionQuantityTextView;
        public RelativeLayout startNowRelativeLayout;
        public Button startNowButton;

        public ViewHolder(View itemView) {
            super(itemView);
            freeOrPaidTextView = itemView.findViewById(R.id.freeOrPaidTextView);
            participantsCountTextView = itemView.findViewById(R.id.participantsCountTextView);
            testNameTextView = itemView.findViewById(R.id.testNameTextView);
            questionQuantityTextView = itemView.findViewById(R.id.questionQuantityTextView);
            startNowRelativeLayout = itemView.findViewById(R.id.startNowRelativeLayout);
            startNowButton = itemView.findViewById(R.id.startNowButton);
        }

    }

}
