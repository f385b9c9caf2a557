package co.lorrefen.study.trend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/**
 * Builds AboutUsActivity's options menu into a RoboMenu and checks it against the MenuEntry list.
 * It expects six items in order, with icons. Item 1 must start MyCoursesActivity. Item 4 must
 * start an intent that wraps a send intent whose text ends in the application id. Item 5 must
 * start a view intent for the telegram link, and the home item must finish the activity.
 */
public class MenuActivityTest extends AppTest {

    @Test
    public void entriesStartTheirScreensShareAndTelegram() {
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent());
        RoboMenu menu = new RoboMenu(about);
        about.onCreateOptionsMenu(menu);
        // Six items and "Live Classes" at index 2 match the order of MenuEntry's menus array.
        assertEquals(6, menu.size());
        assertEquals("Live Classes", menu.getItem(2).getTitle());
        assertNotNull(menu.getItem(2).getIcon());

        about.onOptionsItemSelected(menu.getItem(1));
        assertEquals(MyCoursesActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // Indexes 4 and 5 are the two entries with an empty class path, so they open these intents
        // and not an activity.
        about.onOptionsItemSelected(menu.getItem(4));
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + BuildConfig.APPLICATION_ID));

        about.onOptionsItemSelected(menu.getItem(5));
        Intent telegram = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals(about.getString(R.string.telegram_link), telegram.getDataString());

        // android.R.id.home is the action bar's up item.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
