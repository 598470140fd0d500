/*
 * Launches the activity that the manifest marks as MAIN/LAUNCHER, just as a home screen would,
 * after dropping the app's singletons. It then drains background and main-thread work so that
 * content loaded asynchronously is in place. Finally it prints the visible view tree, with the
 * text of each TextView, to standard output.
 */
package com.torderio.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric, and prints what its first screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity gives null when nothing matches, and then the next statement throws, so
        // the run fails when no launcher activity is declared.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activityClass =
                Class.forName(resolveInfo.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is handed over so the activity sees it as getIntent(), and setup()
        // carries it through create, start and resume.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        TestApp.idle();
        System.out.println("Started " + activityClass.getName() + ", titled \"" + activity.getTitle() + "\":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree, so only
        // what a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
