package com.vallelia.veryfitpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen built on BaseActivity: presenter from the type argument, attached and detached,
 * EventBus messages to handleMessage, the title bar, and the presenter's callBack to the view;
 * a BaseFragment's visibility hooks and events.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class DemoPresenter extends BasePresenter<DemoActivity> {
        void report(int code, String text) {
            callBack("onResult", code, text);
        }
    }

    public static class DemoActivity extends BaseActivity<DemoPresenter> implements IBaseView {
        final List<String> events = new ArrayList<>();

        @Override
        public int getLayoutResID() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
            events.add("initViews");
        }

        @Override
        public void initData() {
            events.add("initData");
            commonTitleBarHelper.initLayout(1);
            commonTitleBarHelper.setTitle(R.string.tips).setRightOnClick(v -> events.add("right"));
        }

        @Override
        public void handleMessage(BaseMessage message) {
            events.add("message " + message.getType() + " " + message.getData());
        }

        public void onResult(int code, String text) {
            events.add("result " + code + " " + text);
        }
    }

    public static class DemoFragment extends BaseFragment {
        final List<String> events = new ArrayList<>();

        @Override
        protected int getLayoutResID() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onVisiable() {
            events.add("visible");
        }

        @Override
        protected void oninVisiable() {
            events.add("invisible");
        }

        @Override
        protected void handleMessage(BaseMessage message) {
            events.add("message " + message.getType());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onText(String text) {
            events.add("text " + text);
        }
    }

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
    }

    @Test
    public void presenterIsAttachedAndPostedMessagesReachHandleMessage() {
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = controller.get();
        DemoPresenter presenter = activity.mPersenter;

        assertTrue(presenter.isAttachView());
        assertSame(activity, presenter.mWeak.get());
        assertEquals("initViews", activity.events.get(0));
        assertEquals("initData", activity.events.get(1));

        EventBusHelper.post(new BaseMessage<>(401, "progress"));
        EventBusHelper.post(700);
        assertTrue(activity.events.contains("message 401 progress"));
        assertTrue(activity.events.contains("message 700 null"));

        // The reflective callBack matches boxed arguments to the view's primitive parameters.
        presenter.report(3, "done");
        assertTrue(activity.events.contains("result 3 done"));

        controller.pause().stop().destroy();
        assertFalse(presenter.isAttachView());
        assertNull(presenter.mWeak.get());
        int before = activity.events.size();
        EventBusHelper.post(700);
        presenter.report(4, "late");
        assertEquals(before, activity.events.size());
    }

    @Test
    public void titleBarIsPutAboveALayoutWithoutOne() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();

        // The layout has no bar, so initLayout put one on top of the content.
        assertTrue(activity.findViewById(R.id.layout_parent) != null);
        assertTrue(activity.findViewById(android.R.id.text1) != null);
        TextView title = findText(activity.findViewById(R.id.layout_mid));
        assertEquals(activity.getString(R.string.tips), title.getText().toString());

        activity.findViewById(R.id.layout_right).performClick();
        assertTrue(activity.events.contains("right"));
        // Back on the left closes the screen by default.
        activity.findViewById(R.id.layout_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentHearsShowHideResumeAndItsEvents() {
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = controller.get();
        DemoFragment fragment = new DemoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(Arrays.asList("visible"), fragment.events);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        controller.pause().resume();
        assertEquals(Arrays.asList("visible", "invisible", "visible", "invisible", "visible"), fragment.events);

        EventBusHelper.post(502);
        EventBusHelper.post("synced");
        assertTrue(fragment.events.contains("message 502"));
        assertTrue(fragment.events.contains("text synced"));
    }

    private static TextView findText(android.view.View view) {
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no title text");
    }
}
