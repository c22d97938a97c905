/*
 * Builds each custom view by reflection from an AttributeSet made in code. It then reads private
 * fields to check that each attribute landed where the view stores it, and finally lays out and
 * draws every view on a 480x320 bitmap. Each attr row gives the attribute, its string value in the
 * layout, the field and the expected value, so a value read from the wrong slot shows up as a
 * mismatch on a named field. Further tests give data after layout and check through Drawn.texts
 * that the new data is what gets drawn. Another checks that BalanceChartView grows inside a scroll
 * row when given more labels.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The views that read their attributes by literal index get each attribute at the slot the code
 * reads, and they draw without error.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewAttrsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A started Activity provides the context passed to each view's constructor.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** attr id, value in the layout, field the view stores it in, value expected there */
    private static Object[] attr(int attr, String value, String field, Object expected) {
        // A row with a null field is only set in the layout; build then skips checking it.
        return new Object[]{attr, value, field, expected};
    }

    /**
     * Needs a public (Context, AttributeSet) constructor. getDeclaredField finds only fields
     * declared on cls itself, so each checked field must be declared in that class and not
     * inherited.
     */
    private View build(Class<? extends View> cls, Object[]... attrs) throws Exception {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (Object[] attr : attrs) {
            // Values are given as strings, as in XML: colors, px sizes, booleans, plain text and
            // @drawable references.
            builder.addAttribute((Integer) attr[0], (String) attr[1]);
        }
        Constructor<? extends View> c = cls.getConstructor(android.content.Context.class, AttributeSet.class);
        View view = c.newInstance(activity, builder.build());
        for (Object[] attr : attrs) {
            // A null field means there is nothing to compare for this row.
            if (attr[2] == null) {
                continue;
            }
            Field f = cls.getDeclaredField((String) attr[2]);
            f.setAccessible(true);
            // The message names the class and field, so a failure shows which attribute went
            // wrong. Expected values are boxed, so the field's type must match as well as its
            // value. For example, 0xff000001 is an Integer, "11px" expects the Float 11f, and
            // BalanceChartView's px sizes expect Integers such as 40.
            assertEquals(cls.getSimpleName() + "." + attr[2], attr[3], f.get(view));
        }
        return view;
    }

    private static void draw(View view) {
        // Exact 480x320 specs give each view a size without a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        // Drawing into a real ARGB_8888 bitmap runs each view's onDraw, so an exception there
        // fails the test.
        view.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void literalIndexAttributesReachTheirFieldsAndViewsDraw() throws Exception {
        // The position in this array is used later: views[3] is DataShowView and views[10] to
        // views[12] are the three item views checked after drawing.
        View[] views = {
                build(BurningRectView.class,
                        attr(R.attr.burn_normal_color, "#ff000001", "normalColor", 0xff000001),
                        attr(R.attr.burn_normal_size, "11px", "normalSize", 11f),
                        attr(R.attr.burn_rect_color, "#ff000002", "rectColor", 0xff000002),
                        attr(R.attr.burn_text, "kcal", "text", "kcal"),
                        attr(R.attr.burn_text_left_padding, "15px", "textLeftPadding", 15f),
                        attr(R.attr.burn_unit, "min", "unit", "min"),
                        attr(R.attr.burn_unit_color, "#ff000007", "unitColor", 0xff000007),
                        attr(R.attr.burn_unit_size, "18px", "unitSize", 18f),
                        attr(R.attr.burn_value_color, "#ff000009", "valueColor", 0xff000009),
                        attr(R.attr.burn_value_size, "20px", "valueSize", 20f)),
                build(RunBottomView.class,
                        attr(R.attr.rbv_data, "5.20", "data", "5.20"),
                        attr(R.attr.rbv_data_size, "21px", "dataTextSize", 21f),
                        attr(R.attr.rbv_data_text_color, "#ff000002", "dataColor", 0xff000002),
                        attr(R.attr.rbv_is_current_line, "true", "isCurrentLine", true),
                        attr(R.attr.rbv_unit, "km", "unit", "km"),
                        attr(R.attr.rbv_unit_size, "16px", "unitTextSize", 16f),
                        attr(R.attr.rbv_unit_text_color, "#ff000007", "unitColor", 0xff000007)),
                build(SlideUnLockView.class,
                        attr(R.attr.suv_slide, "@drawable/finish_after", null, null),
                        attr(R.attr.suv_slide_bg, "@drawable/finish_before", null, null),
                        attr(R.attr.suv_slide_under_bg, "@drawable/index_arrow", null, null),
                        attr(R.attr.suv_text, "slide", "text", "slide"),
                        attr(R.attr.suv_text_gradient_color, "#ff000004", "textGradientColor", 0xff000004),
                        attr(R.attr.suv_text_normal_color, "#ff000005", "textNormalColor", 0xff000005),
                        attr(R.attr.suv_text_size, "26px", "textSize", 26f)),
                build(DataShowView.class,
                        attr(R.attr.dsv_title_color, "#ff000004", "titleTextColor", 0xff000004),
                        attr(R.attr.dsv_title_size, "15px", "titleTextSize", 15f),
                        attr(R.attr.dsv_value_color, "#ff000007", "valueTextColor", 0xff000007),
                        attr(R.attr.dsv_value_size, "18px", "valueTextSize", 18f)),
                build(SportBarChart.class,
                        attr(R.attr.sbc_label_size, "30px", "textSize", 30f),
                        attr(R.attr.sbc_label_text_color, "#ff000001", "textColor", 0xff000001),
                        attr(R.attr.sbc_pillar_color, "#ff000002", "barColor", 0xff000002)),
                build(TimeLineSleepChart.class,
                        attr(R.attr.tlsc_awake_color, "#ff000001", "awakColor", 0xff000001),
                        attr(R.attr.tlsc_big_text_size, "24px", "bigTextSize", 24f),
                        attr(R.attr.tlsc_deep_color, "#ff000002", "deepColor", 0xff000002),
                        attr(R.attr.tlsc_less_color, "#ff000003", "lessColor", 0xff000003),
                        attr(R.attr.tlsc_normal_text_size, "14px", "normalTextSize", 14f),
                        attr(R.attr.tlsc_small_text_size, "10px", "smallTextSize", 10f),
                        attr(R.attr.tlsc_text_color, "#ff000006", "textColor", 0xff000006)),
                build(SleepBarChart.class,
                        attr(R.attr.slbc_color, "#ff000001", "textColor", 0xff000001),
                        attr(R.attr.slbc_time_size, "13px", "timeTextSize", 13f),
                        attr(R.attr.slbc_title_size, "17px", "tittleTextSize", 17f)),
                build(RunTargetView.class,
                        attr(R.attr.rtv_bg_color, "#ff000001", "bgColor", 0xff000001),
                        attr(R.attr.rtv_value_color, "#ff000002", "valueColor", 0xff000002)),
                build(BalanceChartView.class,
                        attr(R.attr.cv_bg_color, "#ff000001", "bgcolor", 0xff000001),
                        attr(R.attr.cv_interval, "40px", "interval", 40),
                        attr(R.attr.cv_line_color, "#ff000002", "linecolor", 0xff000002),
                        attr(R.attr.cv_scroll, "true", "isScroll", true),
                        attr(R.attr.cv_xy_line_color, "#ff000005", "xylinecolor", 0xff000005),
                        attr(R.attr.cv_xy_line_width, "3px", "xylinewidth", 3),
                        attr(R.attr.cv_xy_text_color, "#ff000007", "xytextcolor", 0xff000007),
                        attr(R.attr.cv_xy_text_size, "9px", "xytextsize", 9)),
                build(SportTypeHrChartView.class,
                        attr(R.attr.hcv_background_color, "#ff000001", "bgColor", 0xff000001),
                        attr(R.attr.hcv_hr_color, "#ff000002", "hrColor", 0xff000002),
                        attr(R.attr.hcv_hr_size, "12px", "hrSize", 12f),
                        attr(R.attr.hcv_text_color, "#ff000003", "textColor", 0xff000003),
                        attr(R.attr.hcv_text_size, "13px", "textSize", 13f),
                        attr(R.attr.hcv_time_color, "#ff000005", "timeColor", 0xff000005),
                        attr(R.attr.hcv_time_size, "14px", "timeSize", 14f)),
                build(ItemNewAlarmSet.class, attr(R.attr.ilv_lable, "Repeat", null, null)),
                build(ButtomChangeView.class, attr(R.attr.bci_icon_show, "true", null, null),
                        attr(R.attr.bci_title_text, "Week", null, null)),
                build(ItemLableValue.class, attr(R.attr.ilv_lable, "Units", null, null),
                        attr(R.attr.ilv_value, "Metric", null, null), attr(R.attr.ilv_arrow, "false", null, null)),
        };
        // DataShowView decodes each item's icon with BitmapFactory, so these must be bitmaps.
        ((DataShowView) views[3]).initDatas(DataShowView.SPORT_TYPE,
                new DataShowView.DataMode(R.drawable.calore2x, 0xffff7043, "kcal", 120, "kcal"),
                new DataShowView.DataMode(R.drawable.klometre, 0xff29b6f6, "km", 3.2f, "km"),
                new DataShowView.DataMode(R.drawable.main_time, 0xffffca28, "min", 45, "min"));
        // Every view, including DataShowView with the items it was just given, is drawn once.
        for (View view : views) {
            draw(view);
        }
        // ItemNewAlarmSet takes its title from slot 8 of ItemLableValue.
        assertEquals("Repeat", ((TextView) views[10].findViewById(R.id.alarm_set_title_tv)).getText().toString());
        // ButtomChangeView: slot 3 is the title and slot 0 shows the icon.
        assertEquals("Week", ((TextView) views[11].findViewById(R.id.details_item_tv)).getText().toString());
        assertEquals(View.VISIBLE, views[11].findViewById(R.id.details_item_iv).getVisibility());
        ItemLableValue item = (ItemLableValue) views[12];
        // ilv_lable and ilv_value reach the label and the value text.
        assertEquals("Units", item.getTextView().getText().toString());
        assertEquals("Metric", ((TextView) item.findViewById(R.id.value)).getText().toString());
        // With ilv_arrow false, the right compound drawable stays empty; index 2 of the left, top,
        // right, bottom array is the right one.
        assertNull(item.getValueView().getCompoundDrawables()[2]);
    }

    @Test
    public void dataShowViewDrawsDataGivenAfterLayout() throws Exception {
        // Built with no attributes, so it uses its default styling.
        DataShowView view = (DataShowView) build(DataShowView.class);
        // Drawn before any data is given, so the check is that data set after layout is drawn on
        // the next pass.
        draw(view);
        view.initDatas(DataShowView.SLEEP_TYPE,
                new DataShowView.DataMode(R.drawable.calore2x, 0xffff7043, "deep", 125, "h", "min"));
        // The strings Drawn.texts reports for the view must include the new item's title.
        assertTrue(Drawn.texts(view).contains("deep"));
    }

    @Test
    public void heartChartShowsTodaysSingleReadingAfterAFullDay() throws Exception {
        HeartBarChart chart = (HeartBarChart) build(HeartBarChart.class);
        // First draws five readings with the last flag false, then replaces them with a single
        // reading with the flag true.
        chart.setDatas(null, readings(70, 80, 90, 85, 75), 0, false);
        draw(chart);
        chart.setDatas(null, readings(66), 0, true);
        // The expected text is the reading followed by the heart_unit string, for example 66
        // followed by that unit.
        assertTrue(Drawn.texts(chart).contains(66 + activity.getString(R.string.heart_unit)));
    }

    @Test
    public void balanceChartWidensForMoreLabelsGivenAfterLayout() throws Exception {
        BalanceChartView chart = (BalanceChartView) build(BalanceChartView.class);
        // Inside a HorizontalScrollView with WRAP_CONTENT width, the chart's width comes from its
        // own measure.
        HorizontalScrollView row = new HorizontalScrollView(activity);
        row.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 320));
        activity.setContentView(row);
        chart.setValue(weights(3), labels(3), Arrays.asList(600, 700));
        shadowOf(Looper.getMainLooper()).idle();
        // With three labels the width is recorded after the looper has run layout.
        int before = chart.getWidth();
        chart.setValue(weights(12), labels(12), Arrays.asList(600, 700));
        shadowOf(Looper.getMainLooper()).idle();
        // Twelve labels must give a wider chart, and the laid-out width must equal the measured
        // width, so layout followed the new measure.
        assertTrue(chart.getWidth() > before);
        assertEquals(chart.getMeasuredWidth(), chart.getWidth());
    }

    private static List<String> labels(int count) {
        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Labels run from 03/11 to 03/(10 + count); for example, count 3 gives 03/11, 03/12
            // and 03/13.
            labels.add("03/" + (10 + i));
        }
        return labels;
    }

    private static Map<String, Integer> weights(int count) {
        Map<String, Integer> weights = new HashMap<>();
        for (String label : labels(count)) {
            // Every label gets the weight 650, which lies between the 600 and 700 passed with it.
            weights.put(label, 650);
        }
        return weights;
    }

    private static List<ProHealthHeartRateItem> readings(int... values) {
        List<ProHealthHeartRateItem> items = new ArrayList<>();
        for (int value : values) {
            ProHealthHeartRateItem item = new ProHealthHeartRateItem();
            // All readings share offset minute 10; only their values differ.
            item.setOffsetMinute(10);
            item.setHeartRaveValue(value);
            items.add(item);
        }
        return items;
    }
}
