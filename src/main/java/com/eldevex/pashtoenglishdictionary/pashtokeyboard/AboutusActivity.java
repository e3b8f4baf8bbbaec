/*
 * Shows the About Us screen and, when the layout has a toolbar, installs it as the action bar
 * titled "About Us" with a back arrow.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AboutusActivity extends AppCompatActivity {
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar title is cleared, and the visible text is set on the toolbar itself.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("About Us");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow acts like the system Back button.
                    onBackPressed();
                }
            });
        }

    }
}
