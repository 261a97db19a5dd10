/*
 * Drives the splash screen under Robolectric and checks that each way out of it leads to the main
 * screen exactly once and finishes the splash. The three ways are the skip button, the name text,
 * and the timer that fires when no ad shows. Every check goes through one helper, which advances
 * the main looper's clock and then reads the recorded activity starts in order.
 */
package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void assertOpensMainScreenOnce(Activity splash) {
        // Advancing five simulated seconds also lets any delayed posts fire, so a splash that
        // handled a click and later ran its timer as well would record a second start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call consumes one recorded start, so null here proves the
        // first was the only one.
        assertNull("a second MainScreen opened", shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAndNameOpenMainScreenOnceAndFinish() throws Exception {
        Activity splash = Screens.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        // Before any ad, the brand card is visible and the ad card is fully transparent; the alpha
        // check allows zero tolerance.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.brand_card).getVisibility());
        assertEquals(0f, splash.findViewById(R.id.native_ad_card).getAlpha(), 0f);
        splash.findViewById(R.id.skip_ad).performClick();
        assertOpensMainScreenOnce(splash);

        // A fresh launch gives a new activity with its own shadow, so starts recorded by the first
        // splash are not counted again.
        splash = Screens.launch();
        splash.findViewById(R.id.tvSplashName).performClick();
        assertOpensMainScreenOnce(splash);
    }

    @Test
    public void withNoAdMainScreenOpensAfterThreeSeconds() throws Exception {
        Activity splash = Screens.launch();
        // 2900 ms is just short of three seconds, so nothing may have started yet; the helper's
        // further five seconds then passes the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertOpensMainScreenOnce(splash);
    }
}
