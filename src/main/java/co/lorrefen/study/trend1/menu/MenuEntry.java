/*
 * Describes a navigation menu item: its icon resource, title, description and the class name of
 * the activity it opens. Six fixed entries are built as constants, and getMenus returns them in
 * display order. kShare and kTelegram carry an empty classPath, so they name no activity to open.
 * Every entry has an empty description.
 */
package co.lorrefen.study.trend1.menu;

import co.lorrefen.study.trend1.AboutUsActivity;
import co.lorrefen.study.trend1.DashboardActivity;
import co.lorrefen.study.trend1.LiveClassActivity;
import co.lorrefen.study.trend1.MyCoursesActivity;
import co.lorrefen.study.trend1.R;

public class MenuEntry {
    private int icon;
    private String title;
    private String description;
    /**
     * Holds a fully qualified name from Class.getName(), or an empty string for entries without a
     * target screen.
     */
    private String classPath;

    public static final MenuEntry kDashboard = new MenuEntry(R.drawable.ic_home, "Home", "", DashboardActivity.class.getName());
    public static final MenuEntry kMyCourses = new MenuEntry(R.drawable.ic_mycourse, "My Courses", "", MyCoursesActivity.class.getName());
    public static final MenuEntry kLiveClasses = new MenuEntry(R.drawable.ic_live_streame, "Live Classes", "", LiveClassActivity.class.getName());
    public static final MenuEntry kAboutUs = new MenuEntry(R.drawable.ic_about_us, "About Us", "", AboutUsActivity.class.getName());
    public static final MenuEntry kShare = new MenuEntry(R.drawable.ic_share, "Share App", "","");
    public static final MenuEntry kTelegram = new MenuEntry(R.drawable.ic_telegram, "Join Telegram Group", "", "");

    /**
     * Array order is the display order getMenus returns. The same array instance is returned on
     * every call, so a caller that changes it changes it for everyone.
     */
    private static MenuEntry[] menus = {kDashboard, kMyCourses, kLiveClasses, kAboutUs, kShare, kTelegram};


    public MenuEntry(int icon, String title, String description, String classPath) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.classPath = classPath;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getClassPath() {
        return classPath;
    }

    public static MenuEntry[] getMenus() {
        return menus;
    }
}
