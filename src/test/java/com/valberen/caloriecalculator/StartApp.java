/*
 * Boots the app under Robolectric and follows its start-up path: the application context, the
 * launch intent the package manager derives from the manifest, the launcher activity built from
 * that intent, and then the activity the launcher started. start() does the walk and prints the
 * three class names, and print() then walks the landing screen's view tree depth-first. Each
 * activity is built only after the previous one has gone through setup(), because the next intent
 * exists only once the launcher has run its lifecycle.
 */
package com.valberen.caloriecalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the app as Android does, the
 * manifest's application class, its launcher activity, then the activity that one starts, and
 * prints what the screen it lands on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity; otherwise launch is null and
        // getComponent() throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the intent's component name. setup() drives the activity
        // through create, start and resume, which is where the launcher fires its next intent.
        Activity launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // This is the intent the launcher started during setup. It is null, and the next line
        // throws, if the launcher started nothing.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Runs the tasks posted to the main thread, so views filled in by posted work show their
        // text before printing.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher:    " + launcher.getClass().getName());
        System.out.println("Screen:      " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Visits children in index order. Each toolbar title and each non-empty text is printed on its
     * own line.
     */
    private void print(View view) {
        // isShown() also checks the ancestors, so a hidden view drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println("[toolbar] " + ((Toolbar) view).getTitle());
            // Returning here keeps the toolbar's own child text views from printing the title a
            // second time.
            return;
        }
        // Buttons are TextViews, so their labels print too. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
