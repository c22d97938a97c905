/*
 * Runs the app's start screens under Robolectric. splashNext builds the splash, moves the looper
 * past its delay and returns the intent it started. One test has preferences mark a later, agreed
 * start and expects the main screen. The others reach the guide's last page, where "use now"
 * raises the agreement dialog. Confirming it leads to the scan screen. Its link opens a web page
 * whose URL comes from a StandInServer serving a temporary folder, whose base URL reaches
 * HttpClient through a system property.
 */
package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The start jobs through the app's own screens: splash, guide with its agreement, next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the splash past its 2 s fade and returns the screen it started. */
    private static Intent splashNext(Application app) {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2500 ms of looper time is past the 2 s fade, so the delayed start has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        // The splash finishes itself after starting the next screen.
        assertEquals(true, splash.isFinishing());
        return next;
    }

    @Test
    public void laterStartGoesFromSplashToMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Both flags are set, so the splash sees a later start with the agreement already
        // accepted.
        SPUtils.put("first_start_app", false);
        SPUtils.put("agreed_user_agreement", true);
        assertEquals(MainActivity.class.getName(), splashNext(app).getComponent().getClassName());
    }

    /** A first start from the splash to the guide's last page, whose "use now" asks for the agreement. */
    private static WelcomeGuideActivity useNow(Application app) {
        Intent guideIntent = splashNext(app);
        // On a first start, the splash's target is the guide.
        assertEquals(WelcomeGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        // Jumps to the last page, where the use-now view is. The idle that follows lets the pager
        // settle before the tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_use_now).performClick();
        assertNotNull("no agreement dialog", ShadowDialog.getLatestDialog());
        return guide;
    }

    @Test
    public void firstStartGoesThroughGuideAndAgreementToScan() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeGuideActivity guide = useNow(app);
        // The confirm button in the agreement dialog accepts the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The acceptance is kept, so the later-start path can skip the dialog.
        assertEquals(true, SPUtils.get("agreed_user_agreement", false));
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void theAgreementDialogOpensTheUserAgreementFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = tmp.newFolder("server");
        // Written under the name that the expected URL ends with, in the folder the server serves.
        Files.write(new File(dir, "userAgreement_2.html").toPath(), "agreement page".getBytes("UTF-8"));
        // The base URL is read back from the server rather than fixed.
        StandInServer server = new StandInServer(dir).start(0);
        // Set before the dialog's link is tapped, so the web screen builds its URL from this
        // server. The finally block clears the property so that later tests do not see it.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        try {
            useNow(app);
            TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tips_upgrade_tv);
            link.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            // titled as the link names it, and the page asked for is the server's
            assertEquals(link.getText().toString(), ((TextView) web.findViewById(CommonTitleBarUtil.titleId)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The page path is the server's base URL plus h5/device/ and the agreement file name.
            assertEquals(server.getBaseUrl() + "h5/device/userAgreement_2.html", url);
        } finally {
            server.stop();
            System.clearProperty(HttpClient.BASE_URL_KEY);
        }
    }
}
