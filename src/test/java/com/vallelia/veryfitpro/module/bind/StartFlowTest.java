package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start jobs through the app's own screens: splash, guide with its agreement, next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** Runs the splash past its 2 s fade and returns the screen it started. */
    private static Intent splashNext(Application app) {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        assertEquals(true, splash.isFinishing());
        return next;
    }

    @Test
    public void laterStartGoesFromSplashToMain() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put("first_start_app", false);
        SPUtils.put("agreed_user_agreement", true);
        assertEquals(MainActivity.class.getName(), splashNext(app).getComponent().getClassName());
    }

    @Test
    public void firstStartGoesThroughGuideAndAgreementToScan() {
        Application app = RuntimeEnvironment.getApplication();
        Intent guideIntent = splashNext(app);
        assertEquals(WelcomeGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_use_now).performClick();   // "use now" asks for the agreement
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no agreement dialog", dialog);
        dialog.findViewById(R.id.tips_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, SPUtils.get("agreed_user_agreement", false));
        assertEquals(true, guide.isFinishing());
    }
}
