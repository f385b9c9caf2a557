/*
 * Base activity for the app's screens. onCreate records the activity as context and sets the menu
 * layout; subclasses then inflate their own layout into its frame with setFrameView. The options
 * menu uses each MenuEntry's array index as its item id. A selection maps that id back to the
 * entry and either opens a screen by class name, shares the store link, or opens the Telegram
 * link. The up button just finishes the screen.
 */
package co.lorrefen.study.trend1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import co.lorrefen.study.trend1.menu.MenuEntry;

/**
 * Base of every screen: the screen's layout goes into the menu frame, and the action bar's menu lists
 * MenuEntry.getMenus() with each entry's icon and title.
 */
public class MenuActivity extends FragmentActivity {

    /**
     * The activity itself.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use this field in their callbacks and intents, so it is set before anything
        // else can read it.
        context = this;
        setContentView(R.layout.activity_menu);
    }

    /**
     * Call only after super.onCreate, because menuFrame exists only once activity_menu is the
     * content view; attachToRoot true adds the inflated layout straight into the frame.
     */
    protected void setFrameView(int layout) {
        getLayoutInflater().inflate(layout, findViewById(R.id.menuFrame), true);
    }

    /**
     * Shows a server's message in the screen's not-found layout.
     */
    protected void showNotFound(String message) {
        // Expects the screen's own layout to contain resultNotFoundLinearLayout and
        // resultNotFoundTextView.
        findViewById(R.id.resultNotFoundLinearLayout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.resultNotFoundTextView)).setText(message);
    }

    protected void showBackButton() {
        // The up press this enables arrives as android.R.id.home in onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuEntry[] menus = MenuEntry.getMenus();
        for (int i = 0; i < menus.length; i++) {
            // The index serves as both item id and order, so onOptionsItemSelected can index
            // getMenus() with the id; for example, the third entry gets id 2.
            menu.add(Menu.NONE, i, i, menus[i].getTitle()).setIcon(menus[i].getIcon());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked first because android.R.id.home is not one of the index ids.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Relies on getMenus() returning entries in the same order as when the menu was built.
        MenuEntry entry = MenuEntry.getMenus()[item.getItemId()];
        // An entry with a class path opens that activity by name. Entries with an empty path are
        // the actions below, and any other empty-path entry does nothing.
        if (!entry.getClassPath().isEmpty()) {
            startActivity(new Intent().setClassName(this, entry.getClassPath()));
        } else if (entry == MenuEntry.kShare) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            // Shares the Play Store page for this build's application id.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
            startActivity(Intent.createChooser(intent, entry.getTitle()));
        } else if (entry == MenuEntry.kTelegram) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_link))));
        }
        // Every non-home item is reported as handled, whether or not any branch acted.
        return true;
    }
}
