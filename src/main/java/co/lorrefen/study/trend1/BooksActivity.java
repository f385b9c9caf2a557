/*
 * Opens the books screen in the MenuActivity frame and posts UserFunction().books() through
 * RunApi. On success it installs a BookAdapter over the response's "books" array. On error the
 * not-found panel becomes visible with the callback's message. Unlike the course list, no title or
 * back button is set here.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the book list and shows it through BookAdapter.
 */
public class BooksActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_books);
        init();
    }

    private void init() {
        final RecyclerView view = findViewById(R.id.booksRecyclerView);
        final LinearLayout resultNotFoundLinearLayout = findViewById(R.id.resultNotFoundLinearLayout);
        // Hidden until an error callback shows it.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        RunApi runApi = new RunApi(this);
        runApi.post(new UserFunction().books(), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Logs the full response at debug level under the tag "TAG".
                Log.d("TAG", jsonObject.toString());
                try {
                    // The layout manager is attached only when a response arrives. A missing
                    // "books" array is only logged, which leaves the list empty and the not-found
                    // panel hidden.
                    view.setLayoutManager(new LinearLayoutManager(BooksActivity.this));
                    view.setAdapter(new BookAdapter(BooksActivity.this, jsonObject.getJSONArray("books")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                // The text view is looked up through the activity when the error arrives, rather
                // than captured beforehand as the panel is.
                TextView textView = findViewById(R.id.resultNotFoundTextView);
                textView.setText(errorMessage);
            }
        });
    }
}
