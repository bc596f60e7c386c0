/*
 * Fills in the main screen's navigation drawer as a posted task. It inflates the header and menu,
 * sets the item listener, and titles one menu item by purchase state. It then makes a header view
 * open a fixed app, or that app's store page when it is not installed. The header must be inflated
 * before getHeaderView(0) is used further down.
 */
package a.m.a.export;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.ixleto.sticker.activity.MainActivity;

import app.analytics.Analytics;
import app.prefs.AppPreferences;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class MainNavSetupTask implements Runnable {

    public final MainActivity activity;

    public MainNavSetupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigationView.inflateHeaderView(R.layout.bj);
        activity.navigationView.inflateMenu(R.menu.d);
        activity.navigationView.setNavigationItemSelectedListener(activity.navListener);
        boolean alreadyBought = false;
        // A NullPointerException from the preference lookup is caught and leaves alreadyBought
        // false, so the menu still gets a title.
        try {
            alreadyBought = AppPreferences.isAlreadyBought();
        } catch (NullPointerException ignored) {
        }
        MenuItem menuItem = activity.navigationView.getMenu().findItem(R.id.bw);
        if (menuItem != null) {
            // The item may be missing from the inflated menu, so its title is set only when it was
            // found.
            menuItem.setTitle(alreadyBought ? R.string.al : R.string.ea);
        }
        activity.navigationView.getHeaderView(0).findViewById(R.id.u_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the status saver app, or its store page when it is not installed
                try {
                    Intent launchIntent = activity.getPackageManager()
                            .getLaunchIntentForPackage("statussaver.statusdownloader.savestatus.downloadstatus");
                    if (launchIntent == null) {
                        launchIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=statussaver.statusdownloader.savestatus.downloadstatus"));
                        launchIntent.setPackage("com.android.vending");
                    }
                    // Any exception from starting the activity, such as no store app to handle the
                    // intent, is caught. The drawer then still closes and the click is still
                    // logged.
                    activity.startActivity(launchIntent);
                } catch (Exception ignored) {
                }
                activity.closeDrawer();
                Analytics.getInstance().logEvent("menu_ss_click", null);
            }
        });
    }
}
