package co.lorrefen.study.trend1;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;

import org.json.JSONObject;

/**
 * Requests the book list, but a successful response is only written to the log. The recycler view
 * never gets an adapter, so it stays empty.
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
        // Stays hidden unless the request fails.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        RunApi runApi = new RunApi(this);
        runApi.post(new UserFunction().books(), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d("TAG", jsonObject.toString());
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                // The message view is looked up only when an error arrives.
                TextView textView = findViewById(R.id.resultNotFoundTextView);
                textView.setText(errorMessage);
            }
        });
    }
}
