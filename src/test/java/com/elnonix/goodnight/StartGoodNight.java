/*
 * Starts the activity the package manager names as the app's launch entry and prints its title,
 * the label of each home button and the title of each toolbar menu item.
 */
package com.elnonix.goodnight;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app as the launcher does and prints its home screen. Run with
 * -Dtest=StartGoodNight.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGoodNight {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elnonix.goodnight");
        // The activity is built with the launch intent itself, so it starts as the launcher would
        // start it.
        Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        System.out.println("Title: " + home.getTitle());
        // Assumes the layout's root is a group holding only Buttons; any other child fails the
        // cast.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++)
            System.out.println("Button: " + ((Button) buttons.getChildAt(i)).getText());
        Menu menu = ((Toolbar) home.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            System.out.println("Menu: " + menu.getItem(i).getTitle());
    }
}
