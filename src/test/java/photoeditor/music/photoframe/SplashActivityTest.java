package photoeditor.music.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the splash as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("photoeditor.music.photoframe");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup();
    }

    private static void assertOpensMainScreenOnce(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull("a second MainScreen opened", shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAndNameOpenMainScreenOnceAndFinish() throws Exception {
        Activity splash = launch().get();
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.brand_card).getVisibility());
        assertEquals(0f, splash.findViewById(R.id.native_ad_card).getAlpha(), 0f);
        splash.findViewById(R.id.skip_ad).performClick();
        assertOpensMainScreenOnce(splash);

        splash = launch().get();
        splash.findViewById(R.id.tvSplashName).performClick();
        assertOpensMainScreenOnce(splash);
    }

    @Test
    public void withNoAdMainScreenOpensAfterThreeSeconds() throws Exception {
        Activity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertOpensMainScreenOnce(splash);
    }
}
