/*
 * Binds the camera screen's layout views to the fields of a CameraActivity and routes their taps
 * to its onViewClicked handler. bind looks up each view by id in the given source, casts and
 * stores it, then attaches listeners. unbind clears the stored fields once the screen is torn
 * down. Five of the views are kept as fields. Five views get a click listener, and only two of
 * them, take_picture and change_webcam, get a listener without being stored.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the described field if the id is absent from the
    // layout, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.camera_surfaceview, "field 'cameraSurfaceview'");
    target.cameraSurfaceview = finder.castView(view, R.id.camera_surfaceview, "field 'cameraSurfaceview'");
    view = finder.findRequiredView(source, R.id.ivFocus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.ivFocus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.photo_close, "field 'photoClose' and method 'onViewClicked'");
    target.photoClose = finder.castView(view, R.id.photo_close, "field 'photoClose'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on a button runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_image_album, "field 'photoImageAlbum' and method 'onViewClicked'");
    target.photoImageAlbum = finder.castView(view, R.id.photo_image_album, "field 'photoImageAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'flashImageView' and method 'onViewClicked'");
    target.flashImageView = finder.castView(view, R.id.top_view, "field 'flashImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shutter and camera-switch buttons are only wired to onViewClicked and are not stored, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.take_picture, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_webcam, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.cameraSurfaceview = null;
    target.ivFocus = null;
    target.photoClose = null;
    target.photoImageAlbum = null;
    target.flashImageView = null;
  }
}
