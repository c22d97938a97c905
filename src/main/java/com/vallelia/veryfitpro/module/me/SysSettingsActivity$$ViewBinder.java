/*
 * Binds SysSettingsActivity's layout views to its fields and routes their clicks, using
 * ButterKnife's generated binder. bind looks up thirteen required views by id, casts each to its
 * field's type and stores it on the target. Nine of those views also get a click listener that
 * forwards to the single onViewClicked method, which tells the items apart by view id. unbind
 * nulls the same thirteen fields so the activity no longer holds its views after teardown. bind
 * must run after the layout is inflated, because every lookup is required.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SysSettingsActivity$$ViewBinder<T extends SysSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from source, and the description string names
   * the field and method in the message. A layout missing any of these ids therefore fails at bind
   * time instead of leaving a null field behind.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unit_set, "field 'unitSet' and method 'onViewClicked'");
    target.unitSet = finder.castView(view, R.id.unit_set, "field 'unitSet'");
    // DebouncingOnClickListener drops a rapid repeat click before passing the tap on. All nine
    // listeners call the same onViewClicked, which chooses its branch from v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.week_start, "field 'weekStart' and method 'onViewClicked'");
    target.weekStart = finder.castView(view, R.id.week_start, "field 'weekStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.device_update_setting, "field 'deviceUpdateSetting' and method 'onViewClicked'");
    target.deviceUpdateSetting = finder.castView(view, R.id.device_update_setting, "field 'deviceUpdateSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.log, "field 'log' and method 'onViewClicked'");
    target.log = finder.castView(view, R.id.log, "field 'log'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_agreements, "field 'userAgreements' and method 'onViewClicked'");
    target.userAgreements = finder.castView(view, R.id.user_agreements, "field 'userAgreements'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSingOut, "field 'btnSingOut' and method 'onViewClicked'");
    target.btnSingOut = finder.castView(view, R.id.btnSingOut, "field 'btnSingOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view, the next two and mProgressbar at the end are bound as fields only, with no
    // listener. The activity shows, hides or toggles them itself.
    target.tvSynchroProgress = finder.castView((View) finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'"), R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    target.rlSyncho = finder.castView((View) finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'"), R.id.rlSyncho, "field 'rlSyncho'");
    target.mToggle = finder.castView((View) finder.findRequiredView(source, R.id.toggle, "field 'mToggle'"), R.id.toggle, "field 'mToggle'");
    view = finder.findRequiredView(source, R.id.ilv_account_management, "field 'mIlvAccountManagement' and method 'onViewClicked'");
    target.mIlvAccountManagement = finder.castView(view, R.id.ilv_account_management, "field 'mIlvAccountManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ilv_clear_data, "field 'mIlvClearData' and method 'onViewClicked'");
    target.mIlvClearData = finder.castView(view, R.id.ilv_clear_data, "field 'mIlvClearData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'"), R.id.progressbar, "field 'mProgressbar'");
  }

  /**
   * This method must list exactly the fields that bind assigns. A field left out here would keep
   * its view referenced after unbind.
   */
  public void unbind(T target) {
    target.unitSet = null;
    target.weekStart = null;
    target.deviceUpdateSetting = null;
    target.log = null;
    target.userAgreements = null;
    target.privacyPolicy = null;
    target.btnSingOut = null;
    target.tvSynchroProgress = null;
    target.rlSyncho = null;
    target.mToggle = null;
    target.mIlvAccountManagement = null;
    target.mIlvClearData = null;
    target.mProgressbar = null;
  }
}
