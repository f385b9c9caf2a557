package co.lorrefen.study.trend1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only a view holder using the same view ids as the course card, with no adapter logic of
 * its own.
 */
public class BookAdapter {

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
