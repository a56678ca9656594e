package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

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
}
