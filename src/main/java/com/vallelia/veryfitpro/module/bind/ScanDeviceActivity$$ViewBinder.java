/*
 * Connects each view field of a ScanDeviceActivity to its view in the inflated layout, and later
 * clears those fields. bind looks up every id through the Finder and casts the view to the field's
 * declared type. unbind sets the same eighteen fields back to null. The two methods have to stay
 * in step: a field added to one needs a matching line in the other.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * The bound type may be ScanDeviceActivity or any subclass of it, because the binder only writes
 * fields declared in ScanDeviceActivity.
 */
public class ScanDeviceActivity$$ViewBinder<T extends ScanDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView fails with the quoted field
    // description if the id is absent. castView then fails if the view is not of the field's
    // class, so a layout mismatch shows up here and not later in the activity.
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.scan_title_tv, "field 'scanTitleTv'");
    target.scanTitleTv = finder.castView(view, R.id.scan_title_tv, "field 'scanTitleTv'");
    view = finder.findRequiredView(source, R.id.scan_fail_iv, "field 'scanFailIv'");
    target.scanFailIv = finder.castView(view, R.id.scan_fail_iv, "field 'scanFailIv'");
    view = finder.findRequiredView(source, R.id.scan_device_dot, "field 'scanDeviceDot'");
    target.scanDeviceDot = finder.castView(view, R.id.scan_device_dot, "field 'scanDeviceDot'");
    view = finder.findRequiredView(source, R.id.scan_device_mid, "field 'scanDeviceMid'");
    target.scanDeviceMid = finder.castView(view, R.id.scan_device_mid, "field 'scanDeviceMid'");
    view = finder.findRequiredView(source, R.id.start_scan_device, "field 'startScanDevice'");
    target.startScanDevice = finder.castView(view, R.id.start_scan_device, "field 'startScanDevice'");
    view = finder.findRequiredView(source, R.id.lv_device, "field 'lvDevice'");
    target.lvDevice = finder.castView(view, R.id.lv_device, "field 'lvDevice'");
    view = finder.findRequiredView(source, R.id.after_scan_device, "field 'afterScanDevice'");
    target.afterScanDevice = finder.castView(view, R.id.after_scan_device, "field 'afterScanDevice'");
    view = finder.findRequiredView(source, R.id.scan_progress, "field 'scanProgress'");
    target.scanProgress = finder.castView(view, R.id.scan_progress, "field 'scanProgress'");
    view = finder.findRequiredView(source, R.id.scan_titlestr_tv, "field 'scanTitlestrTv'");
    target.scanTitlestrTv = finder.castView(view, R.id.scan_titlestr_tv, "field 'scanTitlestrTv'");
    view = finder.findRequiredView(source, R.id.scan_device_progress, "field 'scanDeviceProgress'");
    target.scanDeviceProgress = finder.castView(view, R.id.scan_device_progress, "field 'scanDeviceProgress'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    view = finder.findRequiredView(source, R.id.layout_scan, "field 'layoutScan'");
    target.layoutScan = finder.castView(view, R.id.layout_scan, "field 'layoutScan'");
    // The lookups do not depend on each other, so their order has no effect. Every id must still
    // exist in the layout the activity inflated, or bind stops at that field.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  /**
   * Only assigns null and looks nothing up, so it also works if bind stopped part way. Afterwards
   * the activity holds no references to its views.
   */
  @Override
  public void unbind(T target) {
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
    target.scanTitleTv = null;
    target.scanFailIv = null;
    target.scanDeviceDot = null;
    target.scanDeviceMid = null;
    target.startScanDevice = null;
    target.lvDevice = null;
    target.afterScanDevice = null;
    target.scanProgress = null;
    target.scanTitlestrTv = null;
    target.scanDeviceProgress = null;
    target.btnRefresh = null;
    target.btnBind = null;
    target.layoutScan = null;
    target.layoutRoot = null;
  }
}
