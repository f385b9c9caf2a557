/*
 * Checks the all-courses screen against CourseServer. Signed in as user 1, the rows show each
 * course name and its price, and the buy button is hidden on the course that user owns and shown
 * on the next one. A row that is rebound to a course with no image keeps no old image. A stored
 * user id without a token makes the screen show the server's error text in its not-found panel.
 */
package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AllCoursesActivityTest extends AppTest {

    @Test
    public void showsEveryCourseWithThisUsersPurchase() throws Exception {
        // signIn stores both the userId and the token, and the token goes out in the request
        // header.
        signIn("1");
        AllCoursesActivity activity = launch(AllCoursesActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.allCoursesRecyclerView);

        View bought = row(list, 0);
        assertEquals("SSC GD Complete Course", text(bought, R.id.courseName));
        // The price shows as the rupee sign, a space and the amount.
        assertEquals("\u20b9 499", text(bought, R.id.courseAmount));
        assertEquals(View.GONE, bought.findViewById(R.id.buyButton).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.buyButton).getVisibility());
        // The count is read after row() has waited for the adapter and laid out the list.
        assertEquals(3, list.getAdapter().getItemCount());

        // Course 2's row, recycled for course 3 that has no image, keeps none of course 2's.
        AllCoursesAdapter.ViewHolder recycled = (AllCoursesAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        ((AllCoursesAdapter) list.getAdapter()).onBindViewHolder(recycled, 2);
        assertNull(recycled.imageView.getDrawable());
    }

    @Test
    public void showsTheServersErrorMessage() throws Exception {
        // Only userId is written here, so getHeaders sends an empty token, and the server answers
        // with its unknown-user message.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppManager", 0).edit().putString("userId", "99").commit();
        AllCoursesActivity activity = launch(AllCoursesActivity.class, new Intent());

        // The answer arrives asynchronously, so the test polls until the not-found panel becomes
        // visible.
        waitFor(() -> activity.findViewById(R.id.resultNotFoundLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals("Unknown user, please login again", text(activity.getWindow().getDecorView(), R.id.resultNotFoundTextView));
    }
}
