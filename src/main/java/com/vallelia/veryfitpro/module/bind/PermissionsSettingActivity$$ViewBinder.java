/*
 * Binds the layout's permission_set button into the activity's permissionSet field, and clears
 * that field again on unbind.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class PermissionsSettingActivity$$ViewBinder<T extends PermissionsSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the inflated layout lacks this id.
        view = finder.findRequiredView(source, R.id.permission_set, "field 'permissionSet'");
        target.permissionSet = finder.castView(view, R.id.permission_set, "field 'permissionSet'");
    }

    @Override
    public void unbind(T target) {
        target.permissionSet = null;
    }
}
