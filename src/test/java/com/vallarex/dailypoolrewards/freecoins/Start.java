/*
 * Finds the launch Intent of this package through the PackageManager and loads the activity class
 * that it names. It then takes that activity through Robolectric's lifecycle with RewardsServer
 * already running. Finally it draws the window's decor view onto a bitmap of the same size and
 * writes it out as a PNG.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import rewardsapi.RewardsServer;

/**
 * Starts the app in its host, Robolectric, as Android does: the launcher activity from the manifest, with the
 * rewards API stand-in behind it. Saves a screenshot of the screen and prints its path. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the activity, so the proxy settings are in place before the activity
        // exists.
        RewardsServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher, which makes
        // this line throw; a class that isn't an Activity makes asSubclass throw
        // ClassCastException.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(activity, launcher).setup().get().getWindow().getDecorView();
        // Uses the size after setup's layout: at 360 by 640 dp and xhdpi (a factor of 2) that
        // gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes this draw real pixels; in Robolectric's legacy mode the canvas
        // leaves the bitmap blank.
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
