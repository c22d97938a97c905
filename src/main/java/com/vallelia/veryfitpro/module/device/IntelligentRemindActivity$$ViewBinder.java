/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and
 * disconnects them again. bind looks up each view by its resource id on the given source, casts it
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. ButterKnife drives the two calls in that order: bind once the content view exists, and
 * unbind when the binding is released.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * ButterKnife.ViewBinder for IntelligentRemindActivity and its subclasses. Because it assigns the
 * target's package-private fields directly, it must stay in the same package as the activity.
 */
public class IntelligentRemindActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.IntelligentRemindActivity>  implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every bound field from source, in the order the fields are declared. If any id is
   * missing from the layout, the lookup throws before the remaining fields are set, so a partly
   * bound activity is never used silently.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent. castView
    // then converts the view to the field's type, here ItemToggleLayout, and reports the same
    // description if the view has another class.
    target.toggleSwitch = finder.castView((View) finder.findRequiredView(source, R.id.toggle_switch, "field 'toggleSwitch'"), R.id.toggle_switch, "field 'toggleSwitch'");
    target.toggleCalendar = finder.castView((View) finder.findRequiredView(source, R.id.toggle_calendar, "field 'toggleCalendar'"), R.id.toggle_calendar, "field 'toggleCalendar'");
    target.toggleEmail = finder.castView((View) finder.findRequiredView(source, R.id.toggle_email, "field 'toggleEmail'"), R.id.toggle_email, "field 'toggleEmail'");
    target.toggleMsg = finder.castView((View) finder.findRequiredView(source, R.id.toggle_msg, "field 'toggleMsg'"), R.id.toggle_msg, "field 'toggleMsg'");
    // The list view is bound like the toggles even though the activity hides it on devices without
    // all-app notices. A layout without this id therefore still fails here.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.toggleFacebook = finder.castView((View) finder.findRequiredView(source, R.id.toggle_facebook, "field 'toggleFacebook'"), R.id.toggle_facebook, "field 'toggleFacebook'");
    target.toggleWechat = finder.castView((View) finder.findRequiredView(source, R.id.toggle_wechat, "field 'toggleWechat'"), R.id.toggle_wechat, "field 'toggleWechat'");
    target.toggleQq = finder.castView((View) finder.findRequiredView(source, R.id.toggle_qq, "field 'toggleQq'"), R.id.toggle_qq, "field 'toggleQq'");
    target.toggleTwitter = finder.castView((View) finder.findRequiredView(source, R.id.toggle_twitter, "field 'toggleTwitter'"), R.id.toggle_twitter, "field 'toggleTwitter'");
    target.toggleWhatsapp = finder.castView((View) finder.findRequiredView(source, R.id.toggle_whatsapp, "field 'toggleWhatsapp'"), R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    target.toggleLinkedin = finder.castView((View) finder.findRequiredView(source, R.id.toggle_linkedin, "field 'toggleLinkedin'"), R.id.toggle_linkedin, "field 'toggleLinkedin'");
    target.toggleInstagram = finder.castView((View) finder.findRequiredView(source, R.id.toggle_instagram, "field 'toggleInstagram'"), R.id.toggle_instagram, "field 'toggleInstagram'");
    target.toggleMessenger = finder.castView((View) finder.findRequiredView(source, R.id.toggle_messenger, "field 'toggleMessenger'"), R.id.toggle_messenger, "field 'toggleMessenger'");
    target.toggleSkype = finder.castView((View) finder.findRequiredView(source, R.id.toggle_skype, "field 'toggleSkype'"), R.id.toggle_skype, "field 'toggleSkype'");
    target.toggleLine = finder.castView((View) finder.findRequiredView(source, R.id.toggle_line, "field 'toggleLine'"), R.id.toggle_line, "field 'toggleLine'");
    target.toggleViber = finder.castView((View) finder.findRequiredView(source, R.id.toggle_viber, "field 'toggleViber'"), R.id.toggle_viber, "field 'toggleViber'");
    target.toggleKakaotalk = finder.castView((View) finder.findRequiredView(source, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'"), R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    target.toggleVKontakte = finder.castView((View) finder.findRequiredView(source, R.id.toggle_VKontakte, "field 'toggleVKontakte'"), R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    target.toggleGmail = finder.castView((View) finder.findRequiredView(source, R.id.toggle_Gmail, "field 'toggleGmail'"), R.id.toggle_Gmail, "field 'toggleGmail'");
    target.toggleOutlook = finder.castView((View) finder.findRequiredView(source, R.id.toggle_Outlook, "field 'toggleOutlook'"), R.id.toggle_Outlook, "field 'toggleOutlook'");
    target.toggleSnapchat = finder.castView((View) finder.findRequiredView(source, R.id.toggle_Snapchat, "field 'toggleSnapchat'"), R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    // Both LinearLayouts are plain containers whose visibility the activity switches on and off.
    // castView gives them their declared LinearLayout type.
    target.llNotifed = finder.castView((View) finder.findRequiredView(source, R.id.llNotifed, "field 'llNotifed'"), R.id.llNotifed, "field 'llNotifed'");
    target.toggleSwitchLayout = finder.castView((View) finder.findRequiredView(source, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'"), R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    // The scroll view is cast to ScrollView, so the activity can call fullScroll on it without a
    // further cast.
    target.myScrollview = finder.castView((View) finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'"), R.id.my_scrollview, "field 'myScrollview'");
    target.mToggleSlack = finder.castView((View) finder.findRequiredView(source, R.id.toggle_slack, "field 'mToggleSlack'"), R.id.toggle_slack, "field 'mToggleSlack'");
    target.mToggleChatWork = finder.castView((View) finder.findRequiredView(source, R.id.toggle_chat_work, "field 'mToggleChatWork'"), R.id.toggle_chat_work, "field 'mToggleChatWork'");
    target.mToggleTelegram = finder.castView((View) finder.findRequiredView(source, R.id.toggle_telegram, "field 'mToggleTelegram'"), R.id.toggle_telegram, "field 'mToggleTelegram'");
    // This field is declared as plain View, so no cast is needed and the lookup result is assigned
    // as it is.
    target.splitItemView2 = (View) finder.findRequiredView(source, R.id.splitItemView2, "field 'splitItemView2'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    // After this point, any code that still touches these fields, such as a delayed callback, sees
    // null rather than a stale view.
    target.toggleSwitch = null;
    target.toggleCalendar = null;
    target.toggleEmail = null;
    target.toggleMsg = null;
    target.listView = null;
    target.toggleFacebook = null;
    target.toggleWechat = null;
    target.toggleQq = null;
    target.toggleTwitter = null;
    target.toggleWhatsapp = null;
    target.toggleLinkedin = null;
    target.toggleInstagram = null;
    target.toggleMessenger = null;
    target.toggleSkype = null;
    target.toggleLine = null;
    target.toggleViber = null;
    target.toggleKakaotalk = null;
    target.toggleVKontakte = null;
    target.toggleGmail = null;
    target.toggleOutlook = null;
    target.toggleSnapchat = null;
    target.llNotifed = null;
    target.toggleSwitchLayout = null;
    target.myScrollview = null;
    target.mToggleSlack = null;
    target.mToggleChatWork = null;
    target.mToggleTelegram = null;
    target.splitItemView2 = null;
  }
}
