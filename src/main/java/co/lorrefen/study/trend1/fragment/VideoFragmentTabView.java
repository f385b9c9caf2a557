/*
 * Loads one subject's video list from the server and shows it in a RecyclerView. It can also start
 * a course purchase and react to its result. newInstance packs the launch values into the
 * fragment's arguments. onViewCreated reads them back and picks a myCourseVideo or allCourseVideo
 * request by "activityName". It then hands the returned "video" array to MyVideoAdapter together
 * with this fragment. callPayment opens RazorPayActivity under request code 2, and
 * onActivityResult matches that code. On a confirmed payment it shows a dialog that restarts
 * DashboardActivity; on a cancelled payment it shows an alert.
 */
package co.lorrefen.study.trend1.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lorrefen.study.trend1.DashboardActivity;
import co.lorrefen.study.trend1.R;
import co.lorrefen.study.trend1.RazorPayActivity;
import co.lorrefen.study.trend1.application.MyVideoAdapter;
import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;
import co.lorrefen.study.trend1.util.AppManager;
import co.lorrefen.study.trend1.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragmentTabView extends Fragment {

    /**
     * Bundle key for the counter; newInstance and onCreate must both use this constant, since the
     * key string itself carries no meaning.
     */
    public static final String ARGS_COUNT = "param1";
    /**
     * Copied from the arguments in onCreate; it stays 0 when the fragment has no arguments.
     */
    int counter;

    /**
     * The framework recreates fragments through this no-argument constructor, so every launch
     * value must travel in the arguments Bundle rather than in constructor parameters.
     */
    public VideoFragmentTabView() {
        // Required empty public constructor
    }

    /**
     * Stores all four values as arguments so they survive recreation. The literal keys
     * "activityName", "courseId" and "subjectId" are read back in onViewCreated and must match
     * these.
     */
    public static VideoFragmentTabView newInstance(int counter, String activityName, String courseId, String subjectId) {
        VideoFragmentTabView fragment = new VideoFragmentTabView();
        Bundle args = new Bundle();
        args.putInt(ARGS_COUNT, counter);
        args.putString("activityName", activityName);
        args.putString("courseId", courseId);
        args.putString("subjectId", subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            counter = getArguments().getInt(ARGS_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_video_tabview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView videoRecyclerView = view.findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LinearLayout resultNotFoundLinearLayout = view.findViewById(R.id.resultNotFoundLinearLayout);
        TextView resultNotFoundTextView = view.findViewById(R.id.resultNotFoundTextView);
        // Hidden first so the not-found panel appears only after a request reports an error.
        resultNotFoundLinearLayout.setVisibility(View.GONE);

        // "myCourse" sends myCourseVideo and "allCourse" sends allCourseVideo, each with subjectId
        // and the stored user id. Any other value, or no arguments, sends no request and leaves
        // the list empty.
        if (getArguments() != null && getArguments().getString("activityName").equals("myCourse")) {
            // Uses the two-argument post, so RunApi shows its progress HUD while the request runs.
            new RunApi(getContext()).post(new UserFunction().myCourseVideo(getArguments().getString("subjectId"), AppManager.getInstance(getContext()).getUserId()), new ApiCallback() {
                @Override
                public void onSuccess(JSONObject jObj) {
                    try {
                        // onSuccess runs only after ApiCallback has seen "success" equal to 1. If
                        // "video" is missing, the JSONException is only logged, so the list stays
                        // empty and the not-found panel stays hidden.
                        JSONArray jsonArray = jObj.getJSONArray("video");
                        // The adapter receives this fragment plus the activityName and courseId
                        // arguments, so it shares the fragment's launch context.
                        MyVideoAdapter adapter = new MyVideoAdapter( getContext(), VideoFragmentTabView.this, jsonArray, getArguments().getString("activityName"), getArguments().getString("courseId") );
                        videoRecyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onErrorMessage(Context context, String errorMessage) {
                    // Overriding the default Toast puts the message in the panel instead. The
                    // message is the server's "error_msg", ApiCallback's unexpected-response text,
                    // or RunApi's network-error text.
                    resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                    resultNotFoundTextView.setText(errorMessage);
                }
            });
        } else if (getArguments() != null && getArguments().getString("activityName").equals("allCourse")) {
            // Mirrors the myCourse branch, including the same success and error handling; only the
            // request builder differs.
            new RunApi(getContext()).post(new UserFunction().allCourseVideo(getArguments().getString("subjectId"), AppManager.getInstance(getContext()).getUserId()), new ApiCallback() {
                @Override
                public void onSuccess(JSONObject jObj) {
                    try {
                        JSONArray jsonArray = jObj.getJSONArray("video");
                        MyVideoAdapter adapter = new MyVideoAdapter( getContext(), VideoFragmentTabView.this, jsonArray, getArguments().getString("activityName"), getArguments().getString("courseId") );
                        videoRecyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onErrorMessage(Context context, String errorMessage) {
                    resultNotFoundLinearLayout.setVisibility(View.VISIBLE);
                    resultNotFoundTextView.setText(errorMessage);
                }
            });
        }

    }

    /**
     * Passes course id, name and price as the "courseId", "courseName" and "coursePrice" extras;
     * request code 2 is the value onActivityResult checks for.
     */
    public void callPayment(String courseId, String courseName, String price) {
        Intent intent = new Intent(getContext(), RazorPayActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("coursePrice", price);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled; any other code passes through the switch untouched.
        switch (requestCode) {
            case 2:
                // RESULT_OK alone shows nothing; the "payment" extra must also be true. Every
                // other result code is treated as a cancelled payment.
                if (resultCode == Activity.RESULT_OK) {
                    boolean payment = data.getBooleanExtra("payment", false);
                    if (payment) {

                        Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The transparent window background lets the dialog_alert layout draw its
                        // own shape without the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_alert);
                        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                        titleTextView.setText("Course Purchased");
                        TextView messageTextView = dialog.findViewById(R.id.messageTextView);
                        messageTextView.setText("इस कोर्स को देखने के लिए My Courses पे क्लिक करे।  ");
                        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The CLEAR_TOP and CLEAR_TASK flags start DashboardActivity in a
                                // fresh task, and finishing the host activity keeps Back from
                                // returning to this purchase screen.
                                Intent intent = new Intent(getContext(), DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Util.alertDialog(getContext(), "Payment Failed", "User canceled the payment process, please try again.");
                }
                break;
        }
    }

}
