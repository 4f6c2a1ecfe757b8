/*
 * Shows the help screen with an up arrow in the toolbar. Its two links open the social-page
 * addresses kept in Global in whatever app handles a view intent for them.
 */
package com.mob.slworld.ui.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mob.slworld.R;
import com.mob.slworld.app.Global;

/**
 * Help text with links to the store's Facebook and Twitter pages; open to guests too.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.help);

        findViewById(R.id.help_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is parsed on each tap, so the screen always uses the current value
                // in Global.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.FB_URL)));
            }
        });
        findViewById(R.id.help_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.TW_URL)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key and returns to whichever screen opened
        // help.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
