package com.seltaro.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import strength.fitness.R;

/**
 * Starts the app as Android's launcher would, against the server given as -Dserver, and prints
 * what the screen shows; with -Dlogin and -Dpassword it logs in first. Not part of the test run:
 * see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.address)).setText(System.getProperty("server", ""));
        Activity shown = login;
        if (System.getProperty("login") != null) {
            ((EditText) login.findViewById(R.id.login_id)).setText(System.getProperty("login"));
            ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.login).performClick();
            Gym.waitFor(login::isFinishing);
            final MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            Gym.waitFor(() -> ((GridView) home.findViewById(R.id.grid)).getAdapter() != null);
            shown = home;
        }
        Gym.layout(shown);
        System.out.println("== " + shown.getClass().getSimpleName() + " shows: " + Gym.texts(shown.getWindow().getDecorView()));
    }
}
