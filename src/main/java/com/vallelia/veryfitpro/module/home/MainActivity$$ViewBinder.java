/*
 * Finds the views of MainActivity's layout through a ButterKnife Finder, stores them in the
 * activity's package-visible fields, and gives fourteen of them debounced click listeners that all
 * call the activity's single onViewClick. bind must run before the activity reads any of these
 * fields. unbind sets the same twelve fields back to null but leaves the click listeners on the
 * views. The type parameter lets the binder fill any subclass of MainActivity as well.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws when the id is missing from source, and the
     * quoted text names the field or method for that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg_tab_theme, "field 'rgTabTheme'");
        // castView turns the plain View into the declared field type, here a RadioGroup, and the
        // description string is reported if the cast fails.
        target.rgTabTheme = finder.castView(view, R.id.rg_tab_theme, "field 'rgTabTheme'");
        view = finder.findRequiredView(source, R.id.rb_tab_run, "field 'rbTabRun' and method 'onViewClick'");
        // rbTabRun is declared as a plain View, so it is assigned without castView, and the same
        // view also gets a click listener below.
        target.rbTabRun = view;
        // DebouncingOnClickListener drops extra clicks that come in quick succession, so a double
        // tap gives onViewClick only one call and cannot start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_arc_menu_run, "field 'rlRun'");
        target.rlRun = finder.castView(view, R.id.rl_arc_menu_run, "field 'rlRun'");
        view = finder.findRequiredView(source, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
        target.rlBloodPressure = finder.castView(view, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
        view = finder.findRequiredView(source, R.id.rl_only_weight, "field 'rl_only_weight'");
        target.rl_only_weight = finder.castView(view, R.id.rl_only_weight, "field 'rl_only_weight'");
        // The view with id content_root is stored under the name menuBg; the activity shows and
        // hides it together with the arc menu.
        view = finder.findRequiredView(source, R.id.content_root, "field 'menuBg'");
        target.menuBg = view;
        view = finder.findRequiredView(source, R.id.iv_run, "field 'ivRun'");
        target.ivRun = view;
        view = finder.findRequiredView(source, R.id.rl_menu_content, "field 'rlMenuContent' and method 'onViewClick'");
        target.rlMenuContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // rlSyncho and tvSynchroProgress form the sync progress overlay that the activity's
        // message handler shows, updates and hides.
        view = finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
        target.rlSyncho = view;
        view = finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        target.tvSynchroProgress = finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
        view = finder.findRequiredView(source, R.id.rb_tab_user, "field 'mTabUserButton'");
        target.mTabUserButton = finder.castView(view, R.id.rb_tab_user, "field 'mTabUserButton'");
        view = finder.findRequiredView(source, R.id.rb_tab_device, "field 'mRbTabDevice'");
        target.mRbTabDevice = finder.castView(view, R.id.rb_tab_device, "field 'mRbTabDevice'");
        // From here on, views are bound only for their click listeners and no field keeps a
        // reference to them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rlView, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlView2, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_run, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_muil_sport, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_path_sport, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weight, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bloodpressure, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_muil_sport_blood, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_path_sport_blood, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weight_blood, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_weight_only, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlView3, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Clearing the fields stops the activity from holding these views after unbinding; any later
     * use of these fields would then throw a NullPointerException.
     */
    @Override
    public void unbind(T target) {

        target.rgTabTheme = null;
        target.rbTabRun = null;
        target.rlRun = null;
        target.rlBloodPressure = null;
        target.rl_only_weight = null;
        target.menuBg = null;
        target.ivRun = null;
        target.rlMenuContent = null;
        target.rlSyncho = null;
        target.tvSynchroProgress = null;
        target.mTabUserButton = null;
        target.mRbTabDevice = null;
    }

}
