/*
 * A fixed information screen: it places its layout inside the shared menu frame and offers an up
 * button.
 */
package co.lorrefen.study.trend1;

import android.os.Bundle;

public class AboutUsActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameView(R.layout.activity_about_us);
        setTitle("About Us");
        showBackButton();
    }
}
