/*
 * Carries one music player entry: its display name, package name and icon. The icon field is
 * transient, so serializing an instance keeps only the two strings, and a deserialized copy has a
 * null icon until setPlayIcon is called again.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 音乐播放器的相关数据
 */

public class MusicPlayData implements Serializable{
    private static final long serialVersionUID = 1L;
   public transient Drawable playIcon;
   public String playName;
   public String packageName;
   public String getPlayName() {
      return playName;
   }
   public void setPlayName(String playName) {
      this.playName = playName;
   }
   public Drawable getPlayIcon() {
      return playIcon;
   }
   public void setPlayIcon(Drawable playIcon) {
      this.playIcon = playIcon;
   }
   public String getPackageName() {
      return packageName;
   }
   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

}
