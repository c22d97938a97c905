/*
 * Robolectric tests that drive the app's wheel, ruler and toggle widgets the way a user would,
 * then check both the value each widget hands back and what its listener received. Before every
 * test, setUp builds a fresh activity and reads the screen density. Each widget is then created in
 * code, given a width through layout, and fed synthetic touch sequences through drag or plain
 * clicks. Every drag helper call needs layout to have run first, because the row height and line
 * spacing in pixels come from the measured size and the density.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedListener;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedNewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pickers return what the user picked, in the unit they were set up with, and report it
 * through their listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    private Activity activity;
    /**
     * Pixels per dp. The ruler test assumes one scale line every 10 dp, so it multiplies by this
     * to get drag distances in pixels.
     */
    private float density;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its resources and window
        // exist before any widget or dialog is built on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's common library is initialised with this activity's application before any of
        // the app's widgets are created.
        IdoApp.init(activity.getApplication(), "");
        density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * The width is exact but the height is unspecified, so the widget chooses its own height. For
     * a wheel that height spans its visible rows, which is why the tests divide it by the row
     * count.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Drags from (x0, y0) by (dx, dy), holds still for a second, then lifts: no fling. */
    private static void drag(View view, float x0, float y0, float dx, float dy) {
        // All events share one down time, and their event times step forward so the gesture has a
        // real duration.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x0 + dx / 2, y0 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x0 + dx, y0 + dy, 0));
        // A second move to the same point one second later means the last samples before the lift
        // show no motion, so the release does not start a fling. A fling would carry the wheel
        // past the dragged rows and change the counts the tests expect.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_MOVE, x0 + dx, y0 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
    }

    @Test
    public void heightDialogReportsTheDraggedValueWithItsOffset() {
        WheelViewDialog dialog = new WheelViewDialog(activity, android.R.style.Theme_Dialog);
        NewWheelView wheel = dialog.getWv_1();
        wheel.setVisibility(View.VISIBLE);
        wheel.setVisibleItems(3);
        wheel.setCyclic(false);
        // The adapter spans 30 to 250, so an index is the height minus 30. Setting index 145
        // selects 175.
        wheel.setAdapter(new NumericWheelAdapter(30, 250));
        wheel.setCurrentItem(175 - 30);
        // The dialog adds this offset to the index it reports on select.
        dialog.setStartOffset1(30);
        final List<Integer> changes = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView w, int oldValue, int newValue) {
                changes.add(newValue);
            }
        });
        final int[] picked = new int[1];
        dialog.setOnSelectClick(new WheelViewDialog.OnSelectClick() {
            @Override
            public void onSelect(int one, int two, int three) {
                picked[0] = one;
            }
        });
        layout(wheel, 300);
        // Three visible rows share the measured height, so one row is a third of it.
        float itemHeight = wheel.getMeasuredHeight() / 3f;
        // Finger up by two rows brings the next two heights to the centre.
        drag(wheel, 150, wheel.getMeasuredHeight() / 2f, 0, -2 * itemHeight);
        // The listener reports indices, not heights: 145 moves to 146, then to 147, one change per
        // row passed.
        assertEquals(Arrays.asList(146, 147), changes);
        // The set button reports the current index plus the offset: 147 + 30 = 177.
        dialog.findViewById(R.id.set).performClick();
        assertEquals(177, picked[0]);
    }

    @Test
    public void timeWheelWrapsWhenCyclicStopsAtEndsOtherwiseAndIgnoresAMissingAdapter() {
        com.vallelia.veryfitpro.customview.wheel.WheelView minutes = new com.vallelia.veryfitpro.customview.wheel.WheelView(activity);
        // 24-hour mode positions the AM/PM wheel, which has no adapter.
        minutes.setCurrentItem(1);
        // With no adapter, the call is ignored and the index stays at 0.
        assertEquals(0, minutes.getCurrentItem());

        minutes.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minutes.setCyclic(true);
        minutes.setVisibleItems(5);
        minutes.setCurrentItem(59);
        // Holds the old and new index from the latest change. -1 means no change has been seen
        // yet.
        final int[] last = {-1, -1};
        minutes.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.vallelia.veryfitpro.customview.wheel.WheelView wheel, int oldValue, int newValue) {
                last[0] = oldValue;
                last[1] = newValue;
            }
        });
        layout(minutes, 200);
        // Five rows are visible here, so one row is a fifth of the height.
        float itemHeight = minutes.getMeasuredHeight() / 5f;
        drag(minutes, 100, minutes.getMeasuredHeight() / 2f, 0, -itemHeight);
        // On a cyclic wheel, one row past 59 wraps to 0, and the listener sees 59 change to 0.
        assertArrayEquals(new int[]{59, 0}, last);

        minutes.setCyclic(false);
        minutes.setCurrentItem(58);
        // Three rows up from 58 would pass the last item. Without cycling, the wheel stops at 59.
        drag(minutes, 100, minutes.getMeasuredHeight() / 2f, 0, -3 * itemHeight);
        assertEquals(59, minutes.getCurrentItem());
        // Out of range on a non-cyclic wheel is ignored.
        minutes.setCurrentItem(60);
        assertEquals(59, minutes.getCurrentItem());
    }

    @Test
    public void rulersReturnTheValueInTheirUnits() {
        float line = 10 * density;
        BaseRulerView height = new BaseRulerView(activity);
        // setData takes an offset from the lower bound 30, so 145 means 175. The check only adds
        // up the two parts getData returns.
        height.initData(new String[]{"cm"}, 250, 30, 5, 10, 1);
        height.setData(175 - 30);
        int[] cm = height.getData();
        assertEquals(175, cm[0] + cm[1]);
        layout(height, 400);
        // Dragging the scale left moves the pointer to larger values, one per line.
        drag(height, 200, 40, -3 * line, 0);
        cm = height.getData();
        // Three lines dragged to the left add one each: 175 + 3 = 178.
        assertEquals(178, cm[0] + cm[1]);

        height.initData(new String[]{"ft", "in"}, 8, 1, 6, 1, 1);
        // Here the offset is counted in inches above 12. 55 + 12 = 67 inches, which is 5 ft 7 in.
        height.setData(67 - 12);
        assertArrayEquals(new int[]{5, 7}, height.getData());
        height.setData(500);
        // A value far past the range clamps to the top, 8 ft 0 in.
        assertArrayEquals(new int[]{8, 0}, height.getData());

        LuRulerView weight = new LuRulerView(activity);
        weight.initData("kg", "", 205, 25, 10, 5);
        weight.setData(60.5f);
        assertEquals(60.5f, weight.getCenterData(), 0.001f);
        layout(weight, 400);
        drag(weight, 200, 40, -2 * line, 0);
        // Two lines dragged add 0.1 each: 60.5 becomes 60.7.
        assertEquals(60.7f, weight.getCenterData(), 0.001f);
        weight.setData(300f);
        // 300 lies beyond the upper bound 205, so it clamps to 205.
        assertEquals(205f, weight.getCenterData(), 0.001f);
    }

    @Test
    public void togglesReportTheirStateOnlyWhenTapped() {
        ItemToggleLayout row = new ItemToggleLayout(activity);
        final List<Boolean> toggled = new ArrayList<>();
        row.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isOpen) {
                toggled.add(isOpen);
            }
        });
        // Setting the initial state does not call the listener and does not count as a change.
        row.initStauts(true);
        assertFalse(row.isChange());
        row.performClick();
        // A tap flips open to closed and reports false exactly once.
        assertEquals(Arrays.asList(false), toggled);
        assertTrue(row.isChange());
        row.setOpen(true);
        assertFalse(row.isChange());
        // Setting the state back to its initial value clears the change flag without calling the
        // listener, so there is still one report.
        assertEquals(1, toggled.size());

        WeekDayCheck week = new WeekDayCheck(activity);
        week.initAndSetDefault(new boolean[]{true, false, false, false, false, false, true});
        final boolean[][] reported = new boolean[1][];
        week.setOnChangeLinstener(new WeekDayCheck.OnWeekCheckedChange() {
            @Override
            public void onChange(boolean[] weeks) {
                // The array is copied so the recorded value is the one passed at the time of this
                // call.
                reported[0] = weeks.clone();
            }
        });
        week.getChildAt(2).performClick();
        week.getChildAt(0).performClick();
        // Tapping day 2 sets it and tapping day 0 clears it. Day 6 keeps its default.
        assertArrayEquals(new boolean[]{false, false, true, false, false, false, true}, reported[0]);
    }
}
