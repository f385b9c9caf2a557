/*
 * Turns a JSONArray of course objects into clickable cards, using one of two layouts chosen by the
 * latestCourse flag. Each bind reads id, courseName and coursePrice, loads or clears the image,
 * and sets the buy and play-list buttons from assignedId. The play-list button starts
 * PlayListActivity with the course id and the activityName given at construction. The buy button
 * forwards id, name and price to callPayment on the host activity, which must be an
 * AllCoursesActivity or a DashboardActivity for the click to do anything.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.util.ObjectUtil;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCoursesAdapter extends RecyclerView.Adapter<AllCoursesAdapter.ViewHolder> {

    private Context context;
    private JSONArray jsonArray;
    /**
     * Selects the latest-course layout and the width resize in onBindViewHolder; the
     * three-argument constructor sets it to false.
     */
    private boolean latestCourse;
    private String activityName;

    public AllCoursesAdapter(Context context, JSONArray jsonArray, String activityName) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.activityName = activityName;
        latestCourse = false;
    }

    public AllCoursesAdapter(Context context, JSONArray jsonArray, String activityName, boolean latestCourse) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.activityName = activityName;
        this.latestCourse = latestCourse;
    }

    @Override
    public AllCoursesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(latestCourse ? R.layout.item_all_courses_new_latest_course : R.layout.item_all_courses, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllCoursesAdapter.ViewHolder holder, int position) {
        try {
            // getJSONObject and getString throw JSONException for a missing or wrongly typed
            // entry. The catch only logs it, so a recycled holder can keep values from the row it
            // showed before.
            JSONObject object = jsonArray.getJSONObject(position);
            final String courseId = object.getString("id");
            final String courseName = object.getString("courseName");
            final String courseAmount = object.getString("coursePrice");
            holder.courseName.setText(courseName);
            // The R.string.Rs resource is parsed as HTML and followed by a space and the price,
            // for example the symbol then " 499".
            holder.courseAmount.setText(Html.fromHtml(context.getResources().getString(R.string.Rs)) + " " + courseAmount);

            // An absent courseImg, or one jsonStringNotNull rejects, gets no image and a grey
            // background instead of a download.
            if (object.has("courseImg") && ObjectUtil.jsonStringNotNull(object.getString("courseImg"))) {
                Picasso.get()
                        .load("https://media.example/adminImage/course/" + object.getString("courseImg"))
                        .placeholder(R.drawable.ic_list_placeholder)
                        .resize(640, 360)
                        .centerCrop()
                        .into(holder.imageView);
            } else {
                // Cancelling matters because holders are recycled: a download started for an
                // earlier row could otherwise finish later and put that row's image on this one.
                Picasso.get().cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.grey));
            }

            // An unpurchased course has assignedId as the text "null": the buy button shows and
            // play-list gets the buy background. Any other value counts as purchased. Both
            // branches set both views, so a recycled holder does not keep the previous row's
            // state.
            if (object.getString("assignedId") != null && "null".equals(object.getString("assignedId"))) {
                holder.buyButton.setVisibility(View.VISIBLE);
                holder.playListButton.setBackgroundResource(R.drawable.button_buy_bg);
            } else if (object.getString("assignedId") != null) {
                holder.buyButton.setVisibility(View.GONE);
                holder.playListButton.setBackgroundResource(R.drawable.button_purchased_bg);
            }

            // Listeners are replaced on every bind and capture this row's final values, so a
            // recycled holder acts for the row it now shows.
            holder.playListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PlayListActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("activityName",activityName);
                    context.startActivity(intent);
                }
            });
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the two host types checked here can take payment. Any other context
                    // makes the click do nothing.
                    if (context instanceof AllCoursesActivity) {
                        ((AllCoursesActivity) context).callPayment(courseId, courseName, courseAmount);
                    } else if (context instanceof DashboardActivity) {
                        ((DashboardActivity) context).callPayment(courseId, courseName, courseAmount);
                    }
                }
            });
            if (latestCourse) {
                // Latest-course cards take 80% of the screen width
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                // On a 1080-pixel-wide display this gives 864; the cast truncates, so 1079 gives
                // 863.2, stored as 863.
                int desiredWidth = (int) (display.getWidth() * .8);
                ViewGroup.LayoutParams params = holder.mainLinearLayout.getLayoutParams();
                // Only the width changes; the height stays as the layout declares.
                params.width = desiredWidth;
                holder.mainLinearLayout.setLayoutParams(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of an exception.
        return null != jsonArray ? jsonArray.length() : 0;
    }

    /**
     * Holds one card's views. mainLinearLayout is resized only for latest-course cards.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView courseName, courseAmount;
        public Button buyButton, playListButton;
        public LinearLayout mainLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            courseName = itemView.findViewById(R.id.courseName);
            courseAmount = itemView.findViewById(R.id.courseAmount);
            buyButton = itemView.findViewById(R.id.buyButton);
            playListButton = itemView.findViewById(R.id.playListButton);
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);
        }

    }

}
