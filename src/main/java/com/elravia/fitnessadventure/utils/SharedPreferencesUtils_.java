/*
 * Gives typed access to the settings file. Each method returns a field handle bound to a key and
 * its default. edit() returns an editor whose fields chain setters on the same keys.
 */
package com.elravia.fitnessadventure.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class SharedPreferencesUtils_ extends SharedPreferencesHelper {

  private Context context_;

  public SharedPreferencesUtils_(Context context) {
    // Every instance opens the same private file named "SharedPreferencesUtils", so a value
    // written through one instance is seen by all.
    super(context.getSharedPreferences("SharedPreferencesUtils", Context.MODE_PRIVATE));
    context_ = context;
  }

  public SharedPreferencesUtilsEditor_ edit() {
    return new SharedPreferencesUtilsEditor_(getSharedPreferences());
  }

  /**
   * The key strings here and in the editor must stay identical, or reads and writes hit different
   * entries. Defaults apply only when the key is absent.
   */
  public BooleanPrefField accountDefined() {
    return booleanField("accountDefined", false);
  }

  public LongPrefField loggedUserID() {
    return longField("loggedUserID", 0);
  }

  public IntPrefField notificationHour() {
    return intField("notificationHour", 16);
  }

  public IntPrefField notificationMinutes() {
    // Defaults to 0, so with notificationHour's default an unset time reads as 16:00.
    return intField("notificationMinutes", 0);
  }

  public BooleanPrefField notificationsEnabled() {
    return booleanField("notificationsEnabled", true);
  }

  /**
   * Setters return this editor so calls can chain. The changes reach storage when apply() from
   * EditorHelper is called.
   */
  public static final class SharedPreferencesUtilsEditor_ extends EditorHelper<SharedPreferencesUtilsEditor_> {

    SharedPreferencesUtilsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public BooleanPrefEditorField<SharedPreferencesUtilsEditor_> accountDefined() {
      return booleanField("accountDefined");
    }

    public LongPrefEditorField<SharedPreferencesUtilsEditor_> loggedUserID() {
      return longField("loggedUserID");
    }

    public IntPrefEditorField<SharedPreferencesUtilsEditor_> notificationHour() {
      return intField("notificationHour");
    }

    public IntPrefEditorField<SharedPreferencesUtilsEditor_> notificationMinutes() {
      return intField("notificationMinutes");
    }

    public BooleanPrefEditorField<SharedPreferencesUtilsEditor_> notificationsEnabled() {
      return booleanField("notificationsEnabled");
    }

  }

}
