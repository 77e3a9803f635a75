/*
 * Declares the saved settings and their defaults. SharedPreferencesUtils_ reads and writes them in
 * one private preferences file.
 */
package com.elravia.fitnessadventure.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface SharedPreferencesUtils {

  @Deprecated
  long loggedUserID();

  @DefaultBoolean(false)
  boolean accountDefined();

  @DefaultInt(16)
  int notificationHour();

  /**
   * There is no default annotation here, so SharedPreferencesUtils_ reads 0 when the value is
   * unset.
   */
  int notificationMinutes();

  @DefaultBoolean(true)
  boolean notificationsEnabled();

}
