package com.gartenia.picmaker_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The README's start command runs this: it starts the launcher screen and prints what it shows.
     */
    @Test
    public void homeScreenStarts() {
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        print(activity.findViewById(R.id.relativeLayoutAbout), "  ");
        assertNotNull(activity.startButton);
        assertEquals(View.GONE, activity.proLayout.getVisibility());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]";
        System.out.println(indent + view.getClass().getSimpleName() + name + text + description);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
