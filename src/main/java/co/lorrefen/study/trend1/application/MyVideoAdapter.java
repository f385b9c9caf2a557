/*
 * Feeds a RecyclerView from a JSONArray of video objects, one item_video row per entry. Each
 * thumbnail is loaded with Picasso from UserFunction.VIDEO_IMAGE_HOST followed by the entry's
 * videoImg. On a click, the entry's "open" flag decides between playing the video and calling the
 * owning VideoFragmentTabView's callPayment with this adapter's courseId.
 */
package co.lorrefen.study.trend1.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.R;
import co.lorrefen.study.trend1.fragment.VideoFragmentTabView;
import co.lorrefen.study.trend1.service.UserFunction;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the videos of one subject (videoTitle, videoImg, videoLink, open, courseName, coursePrice). An
 * open video plays from its link; a locked one asks the tab to start the course's purchase.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {

    private Context context;
    /**
     * The tab that created this adapter; locked videos send their purchase through it.
     */
    private VideoFragmentTabView fragment;
    private JSONArray jsonArray;
    /**
     * The same course for every row; the name and price come from each video entry instead.
     */
    private String courseId;

    public MyVideoAdapter(Context context, VideoFragmentTabView fragment, JSONArray jsonArray, String activityName, String courseId) {
        this.context = context;
        this.fragment = fragment;
        this.jsonArray = jsonArray;
        this.courseId = courseId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getString throws if videoTitle or videoImg is missing, and the catch then skips the rest
        // of this row's binding, including its click listener.
        try {
            // Declared final so the click listener reads this row's entry when it is tapped.
            final JSONObject video = jsonArray.getJSONObject(position);
            holder.videoTitleTextView.setText(video.getString("videoTitle"));
            Picasso.get()
                    .load(UserFunction.VIDEO_IMAGE_HOST + video.getString("videoImg"))
                    .placeholder(R.drawable.ic_list_placeholder)
                    .into(holder.videoImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // optBoolean treats a missing "open" as false, so that video goes to purchase.
                    if (video.optBoolean("open")) {
                        // Opens the video link in whatever app handles ACTION_VIEW for that URI.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.optString("videoLink"))));
                    } else {
                        fragment.callPayment(courseId, video.optString("courseName"), video.optString("coursePrice"));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView videoImageView;
        public TextView videoTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            videoImageView = itemView.findViewById(R.id.videoImageView);
            videoTitleTextView = itemView.findViewById(R.id.videoTitleTextView);
        }
    }
}
