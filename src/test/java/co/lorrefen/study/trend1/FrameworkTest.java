package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import co.lorrefen.study.trend1.framework.ApiCallback;
import co.lorrefen.study.trend1.framework.RunApi;
import co.lorrefen.study.trend1.service.UserFunction;

import com.android.volley.NetworkDispatcher;

import coursehost.CourseServer;

import java.util.function.LongSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Exercises the request layer. ApiCallback.notify parses a raw response string and branches on its
 * "success" field. RunApi.post does nothing while offline, shows a progress dialog while a request
 * is pending, and shows a toast when the server fails. AboutUsActivity is only there to provide
 * the Context.
 */
public class FrameworkTest extends AppTest {

    @Test
    public void callbackRoutesSuccessAndToastsTheErrorMessage() {
        // Captured locals must be effectively final, so a one-element array lets the anonymous
        // callback hand its result back to the test.
        JSONObject[] answer = new JSONObject[1];
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                answer[0] = jObj;
            }
        };
        Context context = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // A "success" of 1 passes the parsed object to onSuccess; a "success" of 0 toasts the
        // error_msg text.
        callback.notify(context, "{\"success\":1,\"books\":[]}");
        assertTrue(answer[0].has("books"));
        callback.notify(context, "{\"success\":0,\"error_msg\":\"No books yet\"}");
        assertEquals("No books yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postIsSilentOfflineShowsTheHudWhileWaitingAndReportsFailures() throws Exception {
        Context context = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        boolean[] answered = {false};
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                answered[0] = true;
            }
        };
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved here so it can be restored after the offline case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // With no active network the post must neither answer nor open a dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new RunApi(context).post(new UserFunction().books(), callback);
        // Counts the live Volley NetworkDispatcher threads; comparing the count before and after
        // the later posts shows that no new dispatchers were started.
        LongSupplier volleyThreads = () -> Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
        long threads = volleyThreads.getAsLong();
        // The sleep and idle give a stray answer time to arrive before the test asserts that none
        // did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        new RunApi(context).post(new UserFunction().books(), callback);
        // This is checked right after post and before the main looper runs, while the request is
        // still pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> answered[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A request the server fails is reported, and every helper sends through the same queue.
        CourseServer.setDown(true);
        // finally brings the server back up even if waitFor fails, so later tests do not start
        // with it down.
        try {
            new RunApi(context).post(new UserFunction().books(), callback);
            waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CourseServer.setDown(false);
        }
        // The progress dialog closes on failure just as it does on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(threads, volleyThreads.getAsLong());
    }
}
