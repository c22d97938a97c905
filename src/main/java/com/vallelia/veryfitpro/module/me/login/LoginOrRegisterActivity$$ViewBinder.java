/*
 * Wires the login/register screen's layout views into a LoginOrRegisterActivity and later clears
 * those references. bind looks up each required view by id in source, casts it to the field's
 * declared type and stores it on the target. For the clickable views it also attaches a listener
 * that forwards to target.onClick. unbind only nulls the fields that bind set, so it belongs after
 * bind.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

/**
 * Generic over T so one binder serves LoginOrRegisterActivity and any subclass; the fields it
 * writes are package-private so they can be assigned directly.
 */
public class LoginOrRegisterActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for views that need both a field and a listener, since the listener goes on
    // the same found view.
    View view;
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread frame, so a fast double tap reaches onClick once; every listener here funnels
    // into the single target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound without listeners, so the combined find-and-cast form is used.
    target.tvRegisterText = finder.castView(finder.findRequiredView(source, R.id.tvRegisterText, "field 'tvRegisterText'"), R.id.tvRegisterText, "field 'tvRegisterText'");
    target.tvLoginText = finder.castView(finder.findRequiredView(source, R.id.tvLoginText, "field 'tvLoginText'"), R.id.tvLoginText, "field 'tvLoginText'");
    target.etUsername = finder.castView(finder.findRequiredView(source, R.id.et_username, "field 'etUsername'"), R.id.et_username, "field 'etUsername'");
    target.etRegisterEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etRegisterEmail'"), R.id.et_email, "field 'etRegisterEmail'");
    target.etRegisterPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd2, "field 'etRegisterPwd'"), R.id.et_pwd2, "field 'etRegisterPwd'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    target.llLogin = finder.castView(finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'"), R.id.llLogin, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.iv_delete_username, "field 'ivDeleteUsername' and method 'onClick'");
    target.ivDeleteUsername = finder.castView(view, R.id.iv_delete_username, "field 'ivDeleteUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_email, "field 'ivDeleteRigisterEmail' and method 'onClick'");
    target.ivDeleteRigisterEmail = finder.castView(view, R.id.iv_delete_email, "field 'ivDeleteRigisterEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_pwd2, "field 'ivDeleteRegisterPwd' and method 'onClick'");
    // No castView here because the field is declared as a plain View, so the found view is
    // assigned as is.
    target.ivDeleteRegisterPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivRegister gets a forwarding listener, but target.onClick has no case for its id, so its
    // clicks do nothing after the activity's guard checks.
    view = finder.findRequiredView(source, R.id.ivRegister, "field 'ivRegister' and method 'onClick'");
    target.ivRegister = finder.castView(view, R.id.ivRegister, "field 'ivRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRegister = finder.castView(finder.findRequiredView(source, R.id.llRegister, "field 'llRegister'"), R.id.llRegister, "field 'llRegister'");
    view = finder.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'onClick'");
    target.rlRegister = finder.castView(view, R.id.rl_register, "field 'rlRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbRememberPwd = finder.castView(finder.findRequiredView(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'"), R.id.cb_remember_pwd, "field 'cbRememberPwd'");
    target.llBack = finder.castView(finder.findRequiredView(source, R.id.ll_back, "field 'llBack'"), R.id.ll_back, "field 'llBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLogin = finder.castView(finder.findRequiredView(source, R.id.ivLogin, "field 'ivLogin'"), R.id.ivLogin, "field 'ivLogin'");
    // line and line2 are stored as plain View, so like the register-password clear icon they skip
    // the cast.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.ll_fackbook, "field 'llFackbook' and method 'onClick'");
    target.llFackbook = finder.castView(view, R.id.ll_fackbook, "field 'llFackbook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check-code views get fields only; none of them is forwarded to target.onClick by this
    // binder.
    target.idCheckCodeEdit = finder.castView(finder.findRequiredView(source, R.id.id_check_code_edit, "field 'idCheckCodeEdit'"), R.id.id_check_code_edit, "field 'idCheckCodeEdit'");
    target.ivDeleteCheckcode = finder.castView(finder.findRequiredView(source, R.id.iv_delete_checkcode, "field 'ivDeleteCheckcode'"), R.id.iv_delete_checkcode, "field 'ivDeleteCheckcode'");
    target.idCheckCode = finder.castView(finder.findRequiredView(source, R.id.id_check_code, "field 'idCheckCode'"), R.id.id_check_code, "field 'idCheckCode'");
  }

  @Override
  public void unbind(T target) {
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvRegisterText = null;
    target.tvLoginText = null;
    target.etUsername = null;
    target.etRegisterEmail = null;
    target.etRegisterPwd = null;
    target.etPwd = null;
    target.llLogin = null;
    target.ivDeleteUsername = null;
    target.ivPwd = null;
    target.ivDeleteRigisterEmail = null;
    target.ivDeleteRegisterPwd = null;
    target.ivRegister = null;
    target.llRegister = null;
    target.rlRegister = null;
    target.rlLogin = null;
    target.cbRememberPwd = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvForgetPwd = null;
    target.ivLogin = null;
    target.line = null;
    target.tv = null;
    target.line2 = null;
    target.llFackbook = null;
    target.idCheckCodeEdit = null;
    target.ivDeleteCheckcode = null;
    target.idCheckCode = null;
  }
}
