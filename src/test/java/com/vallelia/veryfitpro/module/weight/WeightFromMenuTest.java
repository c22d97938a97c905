package com.vallelia.veryfitpro.module.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.StandInBand;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;

/** Weight from the main screen's arc menu: the source choice, then a weight entered by hand on the ruler. */
@RunWith(RobolectricTestRunner.class)
public class WeightFromMenuTest {
    private static final String MAC = "C2:00:00:00:00:53";
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        StandInBand.switchOffAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        // lets the debounced click listeners take the next click
        idle();
    }

    /** A slow finger drag across the ruler, dx pixels to the left, so it settles without a fling. */
    private static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = 300, y = 20;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x - dx, y, 0));
        idle();
    }

    @Test
    public void handEntryChosenFromTheArcMenuIsStoredAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // with no units from the band, a Chinese locale weighs in kg
        Locale.setDefault(Locale.CHINA);
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().deleteAll();
        // no scale bound yet; the band (as the scan screen stores its id) is one that offers weight
        SPUtils.put("QN_BLE_DEVICE", "");
        SPUtils.put("DEVICE_ID", 5304);
        StandInBand band = new StandInBand("ID5304", MAC, 5304);
        band.functions.timeLine = true;
        BoundBand.bind(band);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View plus = main.findViewById(R.id.rb_tab_run);
        assertEquals(View.VISIBLE, plus.getVisibility());
        click(plus);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_menu_content).getVisibility());
        click(main.findViewById(R.id.iv_weight));
        Intent choice = shadowOf(main).getNextStartedActivity();
        assertEquals(WeightControlActivity.class.getName(), choice.getComponent().getClassName());

        // the source choice: by hand
        WeightControlActivity control = Robolectric.buildActivity(WeightControlActivity.class, choice).setup().get();
        click(control.mHand);
        assertEquals(2, SPUtils.get("WEIGHT_TYPE", 0));
        Intent handIntent = shadowOf(control).getNextStartedActivity();
        assertEquals(HandAddActivity.class.getName(), handIntent.getComponent().getClassName());
        ActivityController<HandAddActivity> hand = Robolectric.buildActivity(HandAddActivity.class, handIntent).setup();
        assertEquals("--", hand.get().mWeight.getText().toString());
        click(hand.get().findViewById(R.id.hand_add));
        Intent add = shadowOf(hand.get()).getNextStartedActivityForResult().intent;

        // the ruler starts at 60 kg; one and a half kilograms to the right is 15 lines of 10dp
        WeightAddActivity entry = Robolectric.buildActivity(WeightAddActivity.class, add).setup().get();
        float density = entry.getResources().getDisplayMetrics().density;
        drag(entry.findViewById(R.id.weightRulerView), 15 * 10 * density);
        click(entry.findViewById(R.id.layout_right));
        assertEquals(1001, shadowOf(entry).getResultCode());
        List<ProWeightData> stored = ProHealthDataManager.getProWeightAllData();
        assertEquals(1, stored.size());
        assertEquals(61.5f, stored.get(0).currentWeight, 0.01f);
        assertEquals(1, stored.get(0).currentWeightUnit);
        assertEquals(62, AppSharedPreferencesUtils.getInstance().getUserWeight());

        // the saved result closes the hand screen; chosen again, it shows the new weight
        shadowOf(hand.get()).receiveResult(add, 1001, null);
        assertTrue(hand.get().isFinishing());
        click(control.mHand);
        HandAddActivity again = Robolectric.buildActivity(HandAddActivity.class,
                shadowOf(control).getNextStartedActivity()).setup().get();
        assertEquals("61.5kg", again.mWeight.getText().toString());
    }
}
