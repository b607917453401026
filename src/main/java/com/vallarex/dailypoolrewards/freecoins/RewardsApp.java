/*
 * Reads rewards.json with Gson when the application starts and flattens it into MainActivity's
 * static fields. Each section adds a Header row followed by its codes, the links are passed on as
 * they are, and the announcement is wrapped in a one-element list. If the file is missing or can't
 * be read, start-up fails.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.app.Application;

import com.google.gson.Gson;
import com.vallarex.dailypoolrewards.freecoins.models.ContentItem;
import com.vallarex.dailypoolrewards.freecoins.models.Header;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills MainActivity's lists from the data file that ships with the app, before any activity starts.
 */
public class RewardsApp extends Application {

    /** The shape of assets/rewards.json. */
    public static class Rewards {
        public ContentItem announcement;
        public List<Section> codes;
        public List<ContentItem> links;
    }

    public static class Section {
        public String heading;
        public List<ContentItem> codes;
    }

    /**
     * try-with-resources closes the reader, and the stream with it, even when parsing throws.
     * RewardsServer.start reads the same file through this method.
     */
    public static Rewards read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            return new Gson().fromJson(reader, Rewards.class);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Rewards rewards;
        try {
            rewards = read(getAssets().open("rewards.json"));
        } catch (IOException e) {
            // The exception is rethrown unchecked because onCreate can't throw IOException, so the
            // app stops instead of running with null lists.
            throw new RuntimeException(e);
        }
        MainActivity.arrayList = new ArrayList<>();
        // The order puts each heading before its codes. For example, sections A with 2 codes and B
        // with 1 code give five rows: Header A, code, code, Header B, code. A file without a codes
        // array leaves the field null, and the loop then throws NullPointerException.
        for (Section section : rewards.codes) {
            MainActivity.arrayList.add(new Header(section.heading));
            MainActivity.arrayList.addAll(section.codes);
        }
        MainActivity.linklist = rewards.links;
        // singletonList is fixed: adding to it or removing from it throws
        // UnsupportedOperationException.
        MainActivity.addDescription = Collections.singletonList(rewards.announcement);
    }
}
