/*
 * Feeds BooksActivity's list, reusing the course card layout. onCreateViewHolder inflates one card
 * and onBindViewHolder fills it by position, with no click handling at all.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.util.ObjectUtil;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds book JSON objects (bookName, bookPrice, optional bookImg) to course cards. A book has no buy or
 * play-list action, so both buttons are hidden.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

    private Context context;
    private JSONArray jsonArray;

    public BookAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the course card layout, which is why the holder still looks up buyButton and
        // playListButton.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // A missing bookName or bookPrice throws JSONException, which is only logged. The
            // recycled holder may then keep text from its previous row.
            JSONObject object = jsonArray.getJSONObject(position);
            holder.courseName.setText(object.getString("bookName"));
            holder.courseAmount.setText(Html.fromHtml(context.getResources().getString(R.string.Rs)) + " " + object.getString("bookPrice"));
            if (object.has("bookImg") && ObjectUtil.jsonStringNotNull(object.getString("bookImg"))) {
                // Unlike course images, bookImg is passed to Picasso exactly as received, with no
                // prefix, resize or crop.
                Picasso.get().load(object.getString("bookImg")).placeholder(R.drawable.ic_list_placeholder).into(holder.imageView);
            } else {
                // Cancelling any pending load stops an earlier row's image from arriving in this
                // recycled view after it has been cleared.
                Picasso.get().cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.grey));
            }
            // Both buttons are hidden on every bind, so the card never offers buy or play-list
            // actions for a book.
            holder.buyButton.setVisibility(View.GONE);
            holder.playListButton.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // jsonArray must not be null here, because this count has no null check.
        return jsonArray.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView courseName, courseAmount;
        public Button buyButton, playListButton;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            courseName = itemView.findViewById(R.id.courseName);
            courseAmount = itemView.findViewById(R.id.courseAmount);
            buyButton = itemView.findViewById(R.id.buyButton);
            playListButton = itemView.findViewById(R.id.playListButton);
        }

    }
}
