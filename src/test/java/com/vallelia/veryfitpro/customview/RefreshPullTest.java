/*
 * Robolectric tests of two pull gestures. The first test builds the main screen's refresh layout
 * by hand: a header, a link button, and a content column holding a spacer. It pushes a pull-down
 * touch sequence through it, and checks that the header goes from pull to release, that letting go
 * calls the refresh callback once, and that the sync progress and failure show in the header
 * before it folds away. The second test pulls a list to refresh and taps its footer to load more,
 * until loading more is turned off.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.freshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's pull-to-sync: pulling the header fully down and letting go asks for a sync,
 * and the header then shows the sync progress and result.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshPullTest {

    @Test
    public void fullPullReportsRefreshAndHeaderFollowsTheSync() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdoApp.init(activity.getApplication(), "");
        // Each child gets the id this layout's code refers to: fresh_view for the header,
        // link_state for the button, and fresh_kongview for the spacer.
        RefreshRelativeLayout layout = new RefreshRelativeLayout(activity);
        FreshView fresh = new FreshView(activity);
        fresh.setId(R.id.fresh_view);
        layout.addView(fresh, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageButton link = new ImageButton(activity);
        link.setId(R.id.link_state);
        layout.addView(link);
        // The spacer sits in the content column below the header, a LinearLayout.
        LinearLayout content = new LinearLayout(activity);
        View spacer = new View(activity);
        spacer.setId(R.id.fresh_kongview);
        content.addView(spacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.addView(content);
        // No inflater runs here, so the inflation-finished hook is called by hand once every child
        // has been added.
        layout.onFinishInflate();
        final int[] refreshed = new int[1];
        layout.setCallback(new RefreshRelativeLayout.RefreshCallback() {
            @Override
            public void refresh() {
                refreshed[0]++;
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        // The header is folded first so the pull starts from the hidden position. Its height is
        // read afterwards to set the pull distances.
        layout.setFreshViewinVisiable();
        int header = layout.getFreshViewHeight();

        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
        // 50 pixels down is enough to enter the pull state but not the release state.
        assertEquals(FreshView.STATE_PULL, fresh.getState());
        // Two moves past the header height plus 120 pixels take the header into the release state.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10 + header + 120, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 100, 10 + header + 130, 0));
        assertEquals(FreshView.STATE_RELEASE, fresh.getState());
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + header + 130, 0));
        // Lifting while in the release state calls refresh exactly once.
        assertEquals(1, refreshed[0]);

        layout.syncData(140);
        assertEquals(FreshView.STATE_SYNCING, fresh.getState());
        // A progress of 140 is shown as 100 in the header text, as the assertion expects.
        assertEquals(activity.getString(R.string.views_fresh_syncing, 100), fresh.getText().toString());
        layout.onFinishUpdate(false);
        assertEquals(FreshView.STATE_FAILED, fresh.getState());
        // The finished sync folds the header away again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of main-looper time, the top padding is expected to be minus the y123
        // dimension, rounded to whole pixels.
        assertEquals(-Math.round(activity.getResources().getDimension(R.dimen.y123)), layout.getPaddingTop());
    }

    @Test
    public void rankingListReportsPullAndLoadMoreUntilThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        final int[] calls = new int[2];
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The pull is 120 dp in pixels.
        float pull = 60 * activity.getResources().getDisplayMetrics().density * 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + pull / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100 + pull, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100 + pull, 0));
        // The down, the two moves and the lift together call onRefresh once.
        assertEquals(1, calls[0]);
        // Refreshing is ended before the footer is tapped.
        list.stopRefresh();

        // The test relies on the footer being the last child laid out.
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        assertEquals(1, calls[1]);
        list.stopLoadMore();
        list.setIsLoadmore(false);
        footer.performClick();
        // Once stopLoadMore has run and loading more is turned off, a tap on the footer no longer
        // calls onLoadMore, so the count stays at 1.
        assertEquals(1, calls[1]);
    }
}
