/*
 * Shows a list of reward codes and applies them for a user ID typed by the user, either one row at
 * a time or all rows in sequence, with banner and interstitial ads along the way. onCreate wires
 * the views, restores earlier IDs from shared preferences and installs the click handlers. A row
 * click arrives in onMyButtonClicked, which runs ApplyCodeToServer; the reward button drives a
 * CountDownTimer that starts one ApplyCodeAndAddToTotals per non-header item. Both tasks send the
 * ID and code in a GET request and turn the JSON reply into a status: the first writes it into the
 * list row, the second adds the item's amount to the static totals. The three tab buttons switch
 * which layout and adapter are shown, and addDescription must hold at least one item before
 * onCreate runs.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.vallarex.dailypoolrewards.freecoins.models.CodeData;
import com.vallarex.dailypoolrewards.freecoins.models.ContentItem;
import com.vallarex.dailypoolrewards.freecoins.models.Header;
import com.onesignal.OneSignal;
import com.tuyenmonkey.AutoFillEditText;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"ResultOfMethodCallIgnored", "StringConcatenationMissingWhitespace"})
public class MainActivity extends AppCompatActivity implements IUnityAdsListener, ClickHandler {
    // Reward items shown in the code list, with header rows mixed in; static and shared with both
    // tasks, which look items up by position.
    static ArrayList<ContentItem> arrayList = new ArrayList<>();
    // Set in onCreate; the static helpers use it as their Context, so isInternetOn would fail if
    // called before onCreate.
    public static MainActivity mainActivity;
    public static AsyncTask task, task2, task3;
    // Counts switches to the DRBG or links tab; an interstitial is shown only when the count is
    // even, so starting at 1 the ad appears on the second, fourth and later switches.
    public static int interstitialCount = 1;
    public static List<ContentItem> linklist = new ArrayList<>();
    public static List<ContentItem> addDescription = new ArrayList<>();
    // Position of the next item the bulk-apply timer will handle; reset to 0 each time the reward
    // button starts a run.
    public static int index = 0;
    public static int AddTextValue = 0;
    // Running totals from items whose code came back as transferred during a bulk apply: coin
    // items add to CoinSAmount, every other type adds to SpinsAmount.
    public static int CoinSAmount = 0;
    public static int SpinsAmount = 0;
    // User ID captured when a bulk apply starts, so edits to the text field during the run do not
    // change later requests.
    public static String UniqueID = "";
    // Interstitial shared by showInterstitial, which swaps in a freshly loading instance whenever
    // it is asked to show one that has not loaded.
    private static InterstitialAd mInterstitialAd, mInterstitialAd12;
    public UnityAds unityAds;
    public AutoFillEditText mTxtUserId;
    TextView addText;
    private DrawerLayout mDrawerLayout;
    private RecyclerView recyclerView;
    private MyRecyclerAdapter adapter;
    private TextView progress_text;
    private ProgressDialog dialog;
    Context context;
    private TextView btnhelp;
    SharedPreferences prefs;
    private AdView mAdView;
    Button getreward;
    ProgressBar pro_bar;
    LinksAdapter linksAdapter;
    RelativeLayout links, quick, DRBG, search, recyclerView_layout, working_layout;
    LinearLayout progress_layout, help_layout;

    Button openLink;

    IUnityAdsListener iUnityAdsListener;


    // Saved IDs as one string, each followed by a semicolon, kept in step with the "iddss"
    // preference.
    String name;
    Context activityContext;
    // Number of codes ApplyCodeToServer has reported as transferred since this activity was
    // created.
    int count = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.main);
        mainActivity = this;
        activityContext = this;



        MobileAds.initialize(this, getString(R.string.app_ID));



//ADS
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);





        MobileAds.initialize(mainActivity, mainActivity.getString(R.string.app_ID));

        // The first interstitial starts loading here so showInterstitial can display it later;
        // until it has loaded, showInterstitial only reloads it.
        mInterstitialAd = new InterstitialAd(mainActivity);
        mInterstitialAd.setAdUnitId(mainActivity.getString(R.string.intershal_ID));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);


        // Registers this activity as the Unity Ads listener; its callbacks further down ignore
        // every event.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);



        // Notifications that arrive while the app is in front are shown as system notifications,
        // and the device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        name = prefs.getString("iddss", "");



        // Splitting drops trailing empty parts, so "a;b;" gives a and b, but an empty string gives
        // one empty element, so with nothing saved the suggestions hold "" and the field starts
        // empty; otherwise the first saved ID is prefilled.
        final String[] savedIds = name.split(";");


        mTxtUserId = findViewById(R.id.txtUniqueId);
        mTxtUserId.addSuggestions(Arrays.asList(savedIds));
        mTxtUserId.setText(savedIds[0]);


        linksAdapter = new LinksAdapter(linklist);

        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_reorder_black_24dp);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        getreward = findViewById(R.id.getreward);
        progress_layout = findViewById(R.id.progress_layout);

        final NavigationView nav_view = findViewById(R.id.nav_view);

        recyclerView = findViewById(R.id.my_recycler_view);

        progress_text = findViewById(R.id.progress_text);
        pro_bar = findViewById(R.id.pro_bar);

        links = findViewById(R.id.links);
        search = findViewById(R.id.search);
        DRBG = findViewById(R.id.DRBG);
        quick = findViewById(R.id.quick);
        addText = findViewById(R.id.addText);
        openLink = findViewById(R.id.openLink);
        recyclerView_layout = findViewById(R.id.recyclerView_layout);
        working_layout = findViewById(R.id.working_layout);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRecyclerAdapter(arrayList, this);

        recyclerView.setAdapter(adapter);


        linksAdapter.items = linklist;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Requires addDescription to hold at least one item: its amount becomes the promo text and
        // its code is the link openLink opens.
        addText.setText(addDescription.get(0).getAmount());

        openLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = addDescription.get(0).getCode();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        getreward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AddTextValue = 0;

                if (!mTxtUserId.getText().toString().isEmpty()) {
                    // contains is a substring test on the whole saved string, so an ID that is
                    // part of one already stored (for example "12" when "123;" is saved) is not
                    // added again.
                    if (!name.contains(mTxtUserId.getText().toString())) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String names = name + mTxtUserId.getText().toString() + ";";
                        editor.putString("iddss", names);
                        editor.apply();
                        name = names;

                    }

                    progress_layout.setVisibility(View.VISIBLE);


                    UniqueID = mTxtUserId.getText().toString();
                    CoinSAmount = 0;
                    SpinsAmount = 0;
                    index = 0;

                    showInterstitial();
                    // Allows 10 seconds per item in total but ticks every 1.5 seconds and handles
                    // one item per tick, so a run normally ends by cancel in onTick; with 4 items
                    // the limit is 40 s, the first tick fires at start, items are sent at 0, 1.5,
                    // 3 and 4.5 s and the summary appears at about 6 s. onFinish shows the same
                    // summary if the limit is reached first.
                    new CountDownTimer(arrayList.size() * 10000L, 1500) {


                        @Override
                        public void onTick(long millisUntilFinished) {

                            // The number shown is read before this tick's increment, so the first
                            // tick reads 0/n.
                            progress_text.setText("Applying reward" + index + "/" + arrayList.size());

                            if (index < arrayList.size()) {
                                // Header rows carry no code but still use up one tick.
                                if (arrayList.get(index) instanceof Header) {
                                    index++;
                                } else {
                                    // Each request runs on its own task; its reply arrives later
                                    // and adds to the totals in
                                    // ApplyCodeAndAddToTotals.onPostExecute.
                                    task3 = new ApplyCodeAndAddToTotals(arrayList.get(index), UniqueID, index).execute();
                                    index++;
                                }
                            } else {
                                pro_bar.setVisibility(View.GONE);
                                // Reached on the tick after the last item, once index equals the
                                // list size.
                                progress_text.setText(CoinSAmount + "  Coins & " + SpinsAmount + "  Items are successfully transferred!");
                                cancel();
                                showInterstitial();
                            }

                        }

                        @Override
                        public void onFinish() {
                            pro_bar.setVisibility(View.GONE);
                            progress_text.setText(CoinSAmount + "  Coins & " + SpinsAmount + "  Items are successfully transferred!");
                        }
                    }.start();

                } else {


                    Toast.makeText(mainActivity, "Please enter UniqueID", Toast.LENGTH_LONG).show();
                }
            }
        });

        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                working_layout.setVisibility(View.VISIBLE);

                recyclerView_layout.setVisibility(View.GONE);

                search.setVisibility(View.VISIBLE);



                // The three tabs share one colour scheme: the chosen tab gets LBG and the other
                // two get DRBG.
                quick.setBackgroundColor(getResources().getColor(R.color.LBG));
                links.setBackgroundColor(getResources().getColor(R.color.DRBG));
                DRBG.setBackgroundColor(getResources().getColor(R.color.DRBG));



            }
        });

        DRBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search.setVisibility(View.VISIBLE);

                working_layout.setVisibility(View.GONE);

                recyclerView_layout.setVisibility(View.VISIBLE);


                quick.setBackgroundColor(getResources().getColor(R.color.DRBG));
                links.setBackgroundColor(getResources().getColor(R.color.DRBG));
                DRBG.setBackgroundColor(getResources().getColor(R.color.LBG));

                // Puts the code list adapter back, since the links tab replaces it in the same
                // RecyclerView.
                adapter.list = arrayList;
                recyclerView.setAdapter(adapter);

                if (interstitialCount % 2 == 0) {
                    showInterstitial();
                    interstitialCount++;
                } else {
                    interstitialCount++;
                }
            }
        });

        links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                search.setVisibility(View.GONE);

                working_layout.setVisibility(View.GONE);

                recyclerView_layout.setVisibility(View.VISIBLE);




                quick.setBackgroundColor(getResources().getColor(R.color.DRBG));
                links.setBackgroundColor(getResources().getColor(R.color.LBG));
                DRBG.setBackgroundColor(getResources().getColor(R.color.DRBG));

                // The links tab shows linklist through LinksAdapter in the shared RecyclerView and
                // hides the search area.
                linksAdapter.items = linklist;
                recyclerView.setAdapter(linksAdapter);

                if (interstitialCount % 2 == 0) {
                    showInterstitial();
                    interstitialCount++;
                } else {
                    interstitialCount++;
                }
            }
        });

        nav_view.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {


                        switch (menuItem.getItemId()) {


                            case R.id.Share:
                                try {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    String shareBody = "Claim Free Pool Rewards\n Download Now By Acme Apps";
                                    String shareSub = "Claim Free  Pool Download Now By Acme Apps";
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                                    // The shared text ends with the store page built from this
                                    // package name.
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + shareBody + "\n" + "https://play.google.com/store/apps/details?id=" + "com.vallarex.dailypoolrewards.freecoins" + "\n\n");
                                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                                } catch (Exception ex) {
                                }
                                break;

                            case R.id.more: {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Apps")));
                                } catch (ActivityNotFoundException ex) {
                                    showToastMessage("No app can open this page");
                                }
                            }
                            break;


                            case R.id.privacy:
                                // The privacy page opens only while a network is connected or
                                // connecting; otherwise an alert with only a title is shown.
                                if (isInternetOn()) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("http://acmeapps.example/2017/04/privacy-policy.html"));
                                    startActivity(i);

                                } else {
                                    AlertDialog.Builder b = new AlertDialog.Builder(mainActivity);
                                    b.setTitle("NO INTERNET");

                                    AlertDialog alert = b.create();
                                    alert.show();
                                }
                                break;

                            case R.id.rateUs:
                                // Tries the store app through a market URI first; if no activity
                                // handles it, the catch opens the web store page instead.
                                final Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
                                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // These flags keep the store page out of the history stack and
                                // open it as its own document in a new task each time.
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                                }

                                break;

                            case R.id.AboutUs:


                                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                builder.setTitle("Acme Apps");
                                WebView wv = new WebView(mainActivity);

                                wv.loadUrl("https://www.facebook.com/acmeapps/");

                                // Links followed inside the About dialog load in the same WebView
                                // instead of leaving the app.
                                wv.setWebViewClient(new WebViewClient() {

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });

                                builder.setView(wv).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                    }
                                });

                                builder.show();

                                break;

                            default:
                                break;

                        }

                        // Every item, including ones the switch ignores, is marked checked and
                        // closes the drawer.
                        menuItem.setChecked(true);

                        mDrawerLayout.closeDrawers(); // close navigation drawer
                        return true;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button, given the drawer icon in onCreate, opens the navigation drawer.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ClickHandler callback carrying the row position to apply; the position indexes arrayList.
    @Override
    public void onMyButtonClicked(int position) {

        if (!mTxtUserId.getText().toString().isEmpty()) {

            // Saves the ID with the same substring rule as the reward button.
            if (!name.contains(mTxtUserId.getText().toString())) {

                SharedPreferences.Editor editor = prefs.edit();

                String names = name + mTxtUserId.getText().toString() + ";";

                editor.putString("iddss", names);
                editor.apply();
                name = names;

            }

            // The request starts first, and the dialog does not wait for it: a timer closes it
            // after 3 seconds whatever the reply.
            task = new ApplyCodeToServer(arrayList.get(position), mTxtUserId.getText().toString(), position).execute();

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle("Loading...");
            progress.setMessage("Please wait.");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {


                @Override
                public void run() {
                    // cancel the progress
                    progress.dismiss();
                    timer.cancel();
                }
            }, 3000);
        } else {

            Toast.makeText(this, "Please enter UniqueID", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void showToastMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Task to apply code to server, make network request and display result correspondingly
     */
    @SuppressLint("StaticFieldLeak")
    private class ApplyCodeToServer extends AsyncTask<Void, Void, String> {
        /**
         * Item whose code is sent, the ID to send it for, and the row to update with the result.
         */
        ContentItem contentItem;
        String userId;
        int position = 0;

        public ApplyCodeToServer(ContentItem contentItem, String name, int position) {
            this.contentItem = contentItem;
            this.userId = name;
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            String reqUrl = null;
            try {


                // The ID and code are trimmed and URL-encoded, so spaces or ampersands in them
                // stay inside their parameter; the pkg value differs from the one
                // ApplyCodeAndAddToTotals sends.
                String baseAPIUrl = "http://api.acmeapps.example/sudoko/get.php?userID=" + URLEncoder.encode(userId.trim(), "UTF-8");
                String codeParamUrl = baseAPIUrl + "&code=" + URLEncoder.encode(contentItem.code.trim(), "UTF-8");
                reqUrl = codeParamUrl + "&pkg=com.vallarex.freepoolrewads";
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(reqUrl).openConnection();


                int responseCode = urlConnection.getResponseCode();
                // Any status other than 200, or any exception, yields null, which onPostExecute
                // reports as a connection problem.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    StringBuilder result = new StringBuilder();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    // Lines are joined with no separator; line breaks in JSON are only whitespace,
                    // so parsing is unaffected.
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();
                    return result.toString();
                } else {

                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            String display_message = "";
            CodeData coin = null;
            try {
                // Gson returns null for a null or empty reply, reported as a connection problem;
                // malformed JSON throws and is reported as an ID problem in the catch.
                coin = new Gson().fromJson(response, CodeData.class);
                if (coin == null) {
                    showToastMessage("Something is wrong: Check your connection");
                    return;
                }

                showToastMessage(coin.message);

                // Code 1500 gives USED, 1504 gives FAILED, any other non-zero code with a
                // non-empty message gives FAILED, and everything else gives TRANSFERRED: code "0"
                // is transferred, and so is code "7" with an empty message. A null code or message
                // throws and lands in the catch.
                if (coin.code.equals("1500")) {

                    display_message = "USED";
                } else if (coin.code.equals("1504")) {

                    display_message = "FAILED";
                } else if (!coin.code.equals("0") && !coin.message.isEmpty())     //hardcoded response code
                    display_message = "FAILED";

                else {

                    display_message = "TRANSFERRED";
                    count++;
                }


            } catch (Exception ex) {
                Log.e("Exceptions", "onPostExecute: ", ex);
                showToastMessage("Something is wrong: Check your Unique id");
                return;
            }
            // Reached only when a reply was parsed: the row at position shows the status, then an
            // interstitial is tried.
            adapter.updateItem(position, display_message);
            showInterstitial();
        }
    }

    // Returns true when mobile or Wi-Fi is connected or connecting; every other state, including
    // no info for either network, gives false.
    public static boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections; a device without a mobile radio has no info for it
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        if (mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (
                mobile == NetworkInfo.State.DISCONNECTED ||
                        wifi == NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }


    // Shows the current interstitial once it has loaded; otherwise replaces it with a new instance
    // and starts loading so a later call can show it. Does nothing while mInterstitialAd is null.
    public static void showInterstitial() {

        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {


                mInterstitialAd.show();


            } else {



                MobileAds.initialize(mainActivity, mainActivity.getString(R.string.app_ID));

                mInterstitialAd = new InterstitialAd(mainActivity);
                mInterstitialAd.setAdUnitId(mainActivity.getString(R.string.intershal_ID));
                AdRequest adRequest1 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest1);

            }
        }
    }

    // Required by IUnityAdsListener; these callbacks ignore every event.
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }


/*Task to apply code to server and add the amounts of transferred codes to the totals*/
    @SuppressLint("StaticFieldLeak")
    private class ApplyCodeAndAddToTotals extends AsyncTask<Void, Void, String> {
        /**
         * Item whose code is sent, the ID to send it for, and its position in arrayList, used to
         * read its type and amount.
         */
        ContentItem contentItem;
        String userId;
        int position = 0;


        public ApplyCodeAndAddToTotals(ContentItem contentItem, String name, int position) {
            this.contentItem = contentItem;
            this.userId = name;
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            String reqUrl = null;
            try {


                String baseAPIUrl = "http://api.acmeapps.example/sudoko/get.php?userID=" + URLEncoder.encode(userId.trim(), "UTF-8");
                String codeParamUrl = baseAPIUrl + "&code=" + URLEncoder.encode(contentItem.code.trim(), "UTF-8");
                // Builds the same request as ApplyCodeToServer except for the pkg value.
                reqUrl = codeParamUrl + "&pkg=com.vallarex.freepoolrewads2";
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(reqUrl).openConnection();


                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    StringBuilder result = new StringBuilder();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();
                    return result.toString();
                } else {

                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            String display_message = "";
            CodeData coin = null;
            try {
                coin = new Gson().fromJson(response, CodeData.class);
                // Here a missing or unparsable reply is dropped without a message, leaving the
                // totals unchanged.
                if (coin == null) return;


                // Same status mapping as ApplyCodeToServer, but the status is only used to decide
                // whether to add to the totals.
                if (coin.code.equals("1500")) {

                    display_message = "USED";
                } else if (coin.code.equals("1504")) {

                    display_message = "FAILED";
                } else if (!coin.code.equals("0") && !coin.message.isEmpty())     //hardcoded response code
                    display_message = "FAILED";

                else {

                    display_message = "TRANSFERRED";

                }


            } catch (Exception ex) {
                Log.e("Exceptions", "onPostExecute: ", ex);
                return;
            }
            // Reads the item at position in arrayList: type "coins" adds to CoinSAmount, any other
            // type to SpinsAmount, and only when the status is TRANSFERRED.
            if (arrayList.get(position).getType().equals("coins")) {
                if (display_message.equals("TRANSFERRED")) {
                    String amount = arrayList.get(position).getAmount();
                    // The literal text "null" is skipped; any other amount is parsed as an
                    // integer, so "50" adds 50.
                    if (!amount.equals("null")) {
                        CoinSAmount = CoinSAmount + Integer.parseInt(amount);
                    }

                }

            } else {
                if (display_message.equals("TRANSFERRED")) {
                    String amount = arrayList.get(position).getAmount();
                    if (!amount.equals("null")) {
                        SpinsAmount = SpinsAmount + Integer.parseInt(amount);
                    }
                }

            }
        }
    }
}
