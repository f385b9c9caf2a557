/*
 * Lists this user's live classes once the server replies: each entry's title becomes one row of a
 * simple list, and tapping a row opens that entry's link in whatever app handles the URI. The
 * click listener captures the same JSON array the titles came from, so row positions and array
 * indexes match one to one. A server error shows its message in the not-found area, which starts
 * hidden.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The live classes of the courses this user bought, each by its title; one opens its link.
 */
public class LiveClassActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_live_class);
        setTitle("Live Classes");
        showBackButton();

        final ListView liveClassListView = findViewById(R.id.liveClassListView);
        findViewById(R.id.resultNotFoundLinearLayout).setVisibility(View.GONE);

        new RunApi(context).post(new UserFunction().liveClass(AppManager.getInstance(context).getUserId()), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Declared final so the click listener can read entries from it by position
                    // long after this method returns.
                    final JSONArray jsonArray = jsonObject.getJSONArray("liveClass");
                    List<String> titles = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString throws on an entry without a title, which ends the loop before
                        // any adapter is set, so the list shows nothing.
                        titles.add(jsonArray.getJSONObject(i).getString("title"));
                    }
                    liveClassListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
                    liveClassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the same array the titles were read from, so
                            // row 0 opens entry 0's link.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonArray.optJSONObject(position).optString("link"))));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorMessage(Context context, String errorMessage) {
                showNotFound(errorMessage);
            }
        });
    }
}
