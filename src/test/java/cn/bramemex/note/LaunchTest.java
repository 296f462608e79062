/*
 * Checks that launching SdkActivity starts MainActivity and finishes the launcher. It also checks
 * that Mvp already carries the build's API host and a cookie jar before any screen configures it.
 */
package cn.bramemex.note;

import android.content.Intent;

import cn.bramemex.mvp.rx.base.Mvp;
import cn.bramemex.note.ui.MainActivity;
import cn.bramemex.note.ui.SdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    @Test
    public void launcherOpensMainScreenWithTheClientSetUp() {
        // setup() is enough to make the launcher act; its outgoing intent is read from the shadow
        // rather than run.
        SdkActivity launcher = Robolectric.buildActivity(SdkActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // NoteApplication has set up the framework before any screen.
        assertEquals(BuildConfig.API_HOST, Mvp.getInstace().getBaseUrl());
        assertNotNull(Mvp.getInstace().getHttpClient().cookieJar());
    }
}
