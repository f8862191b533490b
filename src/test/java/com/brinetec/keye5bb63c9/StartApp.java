/*
 * Launches the app as a launcher would, follows the splash to the first screen it starts, and
 * reports what that screen shows. The package manager's launch intent feeds SplashScreen. The
 * class named in the next started intent is loaded by reflection and built as the second activity.
 * Visible texts are collected depth-first and printed, then the decor view is laid out at 1080 by
 * 1920 and drawn into a bitmap. Native graphics mode makes that drawing produce real pixels for
 * the PNG.
 */
package com.brinetec.keye5bb63c9;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinetec.keye5bb63c9.SplashScreenPackage.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README), not part of the test run: launches the manifest's launcher activity
 * against the stand-in server, follows it to the screen it opens, prints that screen's activity
 * and visible texts, and saves it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent next = nextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // The condition holds at once, so this only gives whatever waitFor does before its first
        // check a chance to run.
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Launcher: " + splash.getClass().getName());
        System.out.println("Screen:   " + activity.getClass().getName());
        System.out.println("Texts:    " + texts);
        // EXACTLY specs force the view tree to the same 1080 by 1920 size as the bitmap it is
        // drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory and needs a target
        // folder there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible prunes its whole subtree, so texts under a hidden container
        // are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and texts are listed in view-tree order, with a parent before
        // its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
