package com.bralanix.testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test-compile exec:exec@start): starts the back-end stand-in
 * and the app under Robolectric as a phone starts it (the manifest's application, then its
 * launcher screen), and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        String backEnd = TestBackEnd.start();
        Activity screen = Screens.launch();
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName() + ", back end " + backEnd);
        System.out.println("launcher screen " + screen.getClass().getName() + ":");
        print(screen.findViewById(android.R.id.content), "");
    }

    /** Each shown view that carries text or an image, in layout order, with its id's name. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + id + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof ImageView) {
            System.out.println(indent + id + "(image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
