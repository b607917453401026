/*
 * Robolectric tests that press code buttons and the get-reward flow of MainActivity while
 * RewardsServer answers on loopback, reached through the JVM's HTTP proxy settings. Before each
 * test, start() creates a new server and activity and sets MainActivity's static task fields to
 * null, because static fields would otherwise keep the previous test's tasks. apply() clicks a
 * row, waits for task, then idles the main looper and returns the button's new label.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import rewardsapi.RewardsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: codes applied one at a time and all at once, against the rewards API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCodesTest {

    private HttpServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // A new server for each test, so the per-user sets of applied codes and the balances start
        // empty.
        server = RewardsServer.start();
        MainActivity.task = null;
        MainActivity.task3 = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.my_recycler_view);
    }

    @After
    public void stop() {
        // stop(0) closes at once. The http.proxy properties stay set, and the next start()
        // overwrites them.
        server.stop(0);
    }

    private LinksAdapter.ViewHolder row(int position) {
        return (LinksAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private String apply(int position) throws Exception {
        row(position).clickable.performClick();
        // Waits up to 10 seconds for the request before idling the looper, so the label is read
        // only after the answer has been handled.
        MainActivity.task.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return row(position).clickable.getText().toString();
    }

    @Test
    public void codeButtonAppliesTheCodeAndLabelsTheRow() throws Exception {
        activity.mTxtUserId.setText("player1");
        // First use of the 500-coin code by player1: RewardsServer answers code 0, and the test
        // expects TRANSFERRED together with the server's message as a toast.
        assertEquals("TRANSFERRED", apply(1));
        assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertEquals("500 coins sent to player1", ShadowToast.getTextOfLatestToast());
        // Same code and same user: player1's set already holds the code, so RewardsServer answers
        // 1500, which the test expects to show as USED.
        assertEquals("USED", apply(1));
        // Changes the model item in place so that the next request carries a code RewardsServer
        // doesn't know; the server answers 1504, which the test expects as FAILED.
        MainActivity.arrayList.get(2).code = "NO-SUCH-CODE";
        assertEquals("FAILED", apply(2));
        // The id used is expected to be saved under iddss with a trailing semicolon, the format
        // MainActivityTest seeds.
        assertEquals("player1;", PreferenceManager.getDefaultSharedPreferences(activity).getString("iddss", ""));
    }

    @Test
    public void emptyIdSendsNothing() {
        activity.mTxtUserId.setText("");
        row(1).clickable.performClick();
        assertEquals("Please enter UniqueID", ShadowToast.getTextOfLatestToast());
        // No request was started, so task keeps the null that start() set.
        assertNull(MainActivity.task);
        activity.findViewById(R.id.quick).performClick();
        // Clears the earlier toast, so the next assertion proves that getreward raised its own.
        ShadowToast.reset();
        activity.findViewById(R.id.getreward).performClick();
        assertEquals("Please enter UniqueID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerThatIsNotJsonIsReported() throws Exception {
        // A second loopback server that always answers with HTML. Only the proxy port has to
        // change, because RewardsServer.start already set the proxy host to loopback.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>busy</html>".getBytes("UTF-8"));
            exchange.close();
        });
        busy.start();
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        activity.mTxtUserId.setText("player1");
        try {
            // The reply can't be parsed, so the label is expected to stay at ContentItem's default
            // GET and an error toast to appear.
            assertEquals("GET", apply(1));
            assertEquals("Something is wrong: Check your Unique id", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops only the extra server; the @After method still stops RewardsServer.
            busy.stop(0);
        }
    }

    @Test
    public void getRewardAppliesEveryCodeAndSumsTheTransferredOnes() throws Exception {
        activity.mTxtUserId.setText("player2");
        // Using this code first means that the run over all codes gets it back as already used, so
        // its 500 coins are left out of the total.
        apply(1); // 500 coins, already used when all are applied
        activity.findViewById(R.id.quick).performClick();
        activity.findViewById(R.id.getreward).performClick();
        TextView progress = activity.findViewById(R.id.progress_text);
        ShadowLooper.idleMainLooper();
        // Checked right after the press, before any timed step has run, so the count still reads
        // 0.
        assertEquals("Applying reward0/7", progress.getText().toString());
        // Ten rounds, each advancing the looper by 1.5 seconds, waiting for any running task3 and
        // then draining the looper. task3 can still be null in a round where no request has
        // started.
        for (int tick = 0; tick < 10; tick++) {
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            if (MainActivity.task3 != null) {
                MainActivity.task3.get(10, TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper();
        }
        // The expected totals leave out the 500 coins used earlier; coins and items are summed
        // separately.
        assertEquals("350  Coins & 8  Items are successfully transferred!", progress.getText().toString());
        assertTrue(activity.findViewById(R.id.progress_layout).isShown());
    }
}
