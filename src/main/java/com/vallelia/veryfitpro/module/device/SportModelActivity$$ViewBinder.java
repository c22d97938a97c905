/*
 * Wires SportModelActivity to its layout. bind finds each required view by id in the source, casts
 * it to the field's declared type and stores it on the target. It also attaches a debouncing click
 * listener to each of the two editor icons, and both listeners forward to onViewClicked. unbind
 * clears the same five fields, so the activity stops holding the views. bind must run after the
 * layout is inflated, because findRequiredView fails, citing the description string, when an id is
 * absent.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class SportModelActivity$$ViewBinder<T extends SportModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'sportBottomTip'");
    target.sportBottomTip = finder.castView(view, R.id.sport_bottom_tip, "field 'sportBottomTip'");
    view = finder.findRequiredView(source, R.id.iv_editor, "field 'mIvEditor' and method 'onViewClicked'");
    target.mIvEditor = finder.castView(view, R.id.iv_editor, "field 'mIvEditor'");
    // Both editor icons share the target's onViewClicked, and the debouncing base class drops
    // rapid repeat clicks, so a double tap opens the sort screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_editor2, "field 'mIvEditor2' and method 'onViewClicked'");
    target.mIvEditor2 = finder.castView(view, R.id.iv_editor2, "field 'mIvEditor2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_list, "field 'mLayoutList'");
    target.mLayoutList = finder.castView(view, R.id.layout_list, "field 'mLayoutList'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set; the click listeners stay attached to the views
    // themselves.
    target.mListView = null;
    target.sportBottomTip = null;
    target.mIvEditor = null;
    target.mIvEditor2 = null;
    target.mLayoutList = null;
  }
}
