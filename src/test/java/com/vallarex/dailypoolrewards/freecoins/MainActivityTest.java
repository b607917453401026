/*
 * Robolectric checks of MainActivity that need no server. Before the activity is built, start()
 * stores a saved id in the default SharedPreferences, so the id is already there while setup runs.
 * The helpers find views, fetch bound rows, read background colours and press drawer menu items,
 * returning the Intent each one started. Each test then comes down to a few presses and
 * assertions.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the start, and jobs 4 to 12: tabs, links, the announcement, the drawer and its menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Stored with its trailing semicolon; the start test expects the field to show player7
        // without it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("iddss", "player7;").commit();
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // lists are laid out before rows are looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView.ViewHolder row(int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound view, and the
        // callers cast the result without checking it.
        return ((RecyclerView) find(R.id.my_recycler_view)).findViewHolderForAdapterPosition(position);
    }

    private int colour(int viewId) {
        // Works only when the background is a ColorDrawable; any other drawable makes the cast
        // throw ClassCastException.
        return ((ColorDrawable) find(viewId).getBackground()).getColor();
    }

    private Intent menu(int itemId) {
        ((NavigationView) find(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String title(android.app.Dialog dialog) {
        // Reads the title view from AppCompat's alert layout, so this helper works only for
        // dialogs built from that layout.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    /**
     * The drawer animates when it opens or closes. Idling, then forcing computeScroll so the drag
     * helper finishes settling, then idling again lets isDrawerOpen report the final state.
     */
    private void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        find(R.id.drawer_layout).computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsAnnouncementSavedIdAndCodesList() {
        // Expected to come from the announcement that RewardsApp put in addDescription.
        assertEquals("New reward codes every day. Tap Open for today's news.", ((TextView) find(R.id.addText)).getText().toString());
        assertEquals("player7", activity.mTxtUserId.getText().toString());
        // Row 0 is the first section's Header and row 1 its first code, as RewardsApp's flattening
        // orders them.
        assertEquals("Today", ((TextView) row(0).itemView).getText().toString());
        LinksAdapter.ViewHolder code = (LinksAdapter.ViewHolder) row(1);
        assertEquals("coins", code.type.getText().toString());
        assertEquals("500", code.value.getText().toString());
        // GET is ContentItem's default label, shown before any answer arrives.
        assertEquals("GET", code.clickable.getText().toString());
        assertEquals(View.GONE, find(R.id.working_layout).getVisibility());
    }

    @Test
    public void tabsShowTheirPart() {
        // Every tab that is pressed is expected to take this colour as its background.
        int active = activity.getResources().getColor(R.color.LBG);
        find(R.id.quick).performClick();
        assertEquals(View.VISIBLE, find(R.id.working_layout).getVisibility());
        assertEquals(View.GONE, find(R.id.recyclerView_layout).getVisibility());
        assertEquals(active, colour(R.id.quick));
        find(R.id.links).performClick();
        // The links tab is expected to hide search and put a LinksAdapter on the same
        // RecyclerView; DRBG brings back search and a MyRecyclerAdapter.
        assertEquals(View.GONE, find(R.id.search).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.recyclerView_layout).getVisibility());
        assertTrue(((RecyclerView) find(R.id.my_recycler_view)).getAdapter() instanceof LinksAdapter);
        assertEquals(active, colour(R.id.links));
        find(R.id.DRBG).performClick();
        assertEquals(View.VISIBLE, find(R.id.search).getVisibility());
        assertTrue(((RecyclerView) find(R.id.my_recycler_view)).getAdapter() instanceof MyRecyclerAdapter);
        assertEquals(active, colour(R.id.DRBG));
    }

    @Test
    public void linkButtonCopiesTheLinkAndReboundRowKeepsIt() {
        find(R.id.links).performClick();
        ShadowLooper.idleMainLooper();
        // Sets the static counter to a known value, so the test can check that closing the dialog
        // raises it to 2.
        MainActivity.interstitialCount = 1;
        ((LinksAdapter.ViewHolder) row(0)).clickable.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first link row's text is expected on the clipboard.
        assertEquals("https://acmeapps.example/r/coins-1000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("COPIED", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, MainActivity.interstitialCount);

        // Builds a detached holder on a throwaway parent, so the check covers binding alone and
        // not the row on screen.
        LinksAdapter adapter = (LinksAdapter) ((RecyclerView) find(R.id.my_recycler_view)).getAdapter();
        LinksAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        // A fresh holder shows COPED in the success colour, so the copied state must live outside
        // the view.
        adapter.bindViewHolder(holder, 0);
        assertEquals("COPED", holder.clickable.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.suces), ((ColorDrawable) holder.clickable.getBackground()).getColor());
        // Binding row 1 into the same holder is expected to reset both label and colour, so a
        // reused holder doesn't keep row 0's copied look.
        adapter.bindViewHolder(holder, 1);
        assertEquals("COPY", holder.clickable.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) holder.clickable.getBackground()).getColor());
    }

    @Test
    public void openLinkViewsTheAnnouncement() {
        // Robolectric starts no browser; it only records the Intent, which the test then reads
        // back.
        find(R.id.openLink).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://acmeapps.example/news.html", intent.getDataString());
    }

    @Test
    public void homeOpensTheDrawerAndBackClosesItThenLeaves() {
        DrawerLayout drawer = (DrawerLayout) find(R.id.drawer_layout);
        // Calls the handler directly with the home id that the toolbar's up button sends.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, the first back is expected only to close it and leave the activity
        // running.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back is expected to finish the activity. isFinishing turns true
        // at once, so no settle is needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAndMoreApps() {
        Intent chooser = menu(R.id.Share);
        // Share is expected to wrap a text/plain Intent in a chooser, with the inner Intent stored
        // under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Claim Free  Pool Download Now By Acme Apps", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.vallarex.dailypoolrewards.freecoins"));
        assertEquals("https://play.google.com/store/apps/developer?id=Acme+Apps", menu(R.id.more).getDataString());
    }

    @Test
    public void privacyOnlineAndOffline() {
        // Robolectric reports a connected network by default, so privacy opens its page.
        assertEquals("http://acmeapps.example/2017/04/privacy-policy.html", menu(R.id.privacy).getDataString());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. With both marked disconnected, privacy is
        // expected to start nothing and to show NO INTERNET.
        for (int type = 0; type < 2; type++) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertNull(menu(R.id.privacy));
        assertEquals("NO INTERNET", title(ShadowDialog.getLatestDialog()));
        // With no mobile info and Wi-Fi connected, privacy is expected to work again, even though
        // the network info for mobile is now null.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only tablet
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("http://acmeapps.example/2017/04/privacy-policy.html", menu(R.id.privacy).getDataString());
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebStore() {
        // By default Robolectric's startActivity doesn't check for a matching activity, so the
        // market: Intent is simply recorded.
        assertEquals("market://details?id=com.vallarex.dailypoolrewards.freecoins", menu(R.id.rateUs).getDataString());
        String web = "http://play.google.com/store/apps/details?id=com.vallarex.dailypoolrewards.freecoins";
        // With checking on, startActivity throws ActivityNotFoundException for an Intent that
        // nothing resolves. Only the web URL is given a resolver, so the market link fails and the
        // fallback is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // The fallback must use exactly the URL registered above; any other string would not
        // resolve.
        assertEquals(web, menu(R.id.rateUs).getDataString());
    }

    @Test
    public void aboutUsShowsTheMakerPageWithClose() {
        menu(R.id.AboutUs);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Acme Apps", title(dialog));
        // The first child of the dialog's custom view is expected to be a WebView that has loaded
        // the maker's page.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("https://www.facebook.com/acmeapps/", shadowOf(page).getLastLoadedUrl());
        Button close = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Close", close.getText().toString());
        // Idling the looper lets the click's dismissal take effect before isShowing is checked.
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
