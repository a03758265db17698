/*
 * At startup, hands the application context to UnitSettings and FontManager, whose static methods
 * read it when they load preferences and asset fonts.
 */
package com.valberen.caloriecalculator;

import com.activeandroid.app.Application;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.core.UnitSettings;

public class CalorieApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();

    UnitSettings.context = this;
    FontManager.setContext(this);
  }

}
