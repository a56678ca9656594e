/*
 * Tests start-up routing: the splash screen opens the tutorial while no tab is stored and
 * MainActivity once one is, and finishing the tutorial stores the first city tab. next builds a
 * fresh splash each call and reads the activity it started, so its answer follows the TabStore
 * state at that moment.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.zalnelor.activities.MainActivity;
import com.zalnelor.activities.SplashscreenActivity;
import com.zalnelor.activities.TutorialActivity;
import com.zalnelor.adapter.TabStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private String next() {
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        // Runs main-looper tasks due within the next 600 ms before the started intent is read; if
        // nothing was started by then, getNextStartedActivity returns null and getComponent
        // throws.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTutorialLaterStartsOpenMain() {
        assertEquals(TutorialActivity.class.getName(), next());
        Context context = RuntimeEnvironment.getApplication();
        TabStore.createTab("Poznań (Wielkopolskie)", context);
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void tutorialEndCreatesTheFirstCityTabAndOpensMain() {
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        // Three clicks on next move from slide 0 to slide 3, the last of the four, which the
        // asserts confirm before done is pressed.
        for (int slide = 1; slide < 4; slide++) {
            tutorial.findViewById(R.id.next).performClick();
        }
        ViewPager slides = (ViewPager) tutorial.findViewById(R.id.view_pager);
        assertEquals(4, slides.getAdapter().getCount());
        assertEquals(3, slides.getCurrentItem());
        tutorial.findViewById(R.id.done).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        // Done stores exactly one tab for the city the tutorial ends on, and a splash built
        // afterwards routes to MainActivity.
        assertEquals(1, TabStore.countTabs(context));
        assertEquals("Poznań (Wielkopolskie)", TabStore.getTab(0, context).getCity());
        assertEquals(MainActivity.class.getName(), next());
    }
}
