/*
 * Keeps the user's weight and height units in static fields, loads them lazily from the CC_SETTING
 * preferences, and converts kilograms and centimeters to and from the units shown on screen.
 * Weight codes are 1 lb, 2 kg and 3 st; height codes are 1 cm and 2 in, as the label methods map
 * them. The static context must be assigned before any getter runs, because the first read goes to
 * SharedPreferences.
 */
package com.valberen.caloriecalculator.core;

import android.content.Context;
import android.content.SharedPreferences;

public class UnitSettings {
  public static Context context;
  /**
   * -1 means the unit has not been loaded yet; any non-negative value is treated as the cached
   * choice.
   */
  public static int weightUnit = -1;
  public static int heightUnit = -1;
  public static int defaultUnit = 1;

  /**
   * Resetting both fields to -1 forces the getters below to reread the preferences with the new
   * context.
   */
  public static void initialize(Context app) {
    weightUnit = -1;
    heightUnit = -1;

    context = app;
    // initialize the height and weight unit
    getHeightUnit();
    getWeightUnit();
  }

  /**
   * Reads the older combined unit setting, which defaults to 0 when absent.
   */
  private static int loadUnitPreference() {
    SharedPreferences sharedPref = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
    return sharedPref.getInt("PARAM_UNIT", 0);
  }

  /**
   * Resolves the unit at most once per cache reset. It uses the cached field if set, otherwise the
   * saved UNIT_WEIGHT, otherwise a default derived from PARAM_UNIT, which is saved so later reads
   * find it directly. PARAM_UNIT 0 gives kg (2); any other value gives lb (1).
   */
  public static long getWeightUnit() {
    if (weightUnit < 0) {
      weightUnit = AppUtils.loadInt(context, "UNIT_WEIGHT", -1);

      if (weightUnit < 0) {
        // Determine from settings
        int oldUnitPref = loadUnitPreference();

        // Adjust default units
        if (oldUnitPref == 0) {
          weightUnit = 2;
        } else {
          weightUnit = 1;
        }

        AppUtils.saveInt(context, "UNIT_WEIGHT", weightUnit);
      }
    }

    return weightUnit;
  }

  /**
   * Uses the same three-step lookup with UNIT_HEIGHT: PARAM_UNIT 0 gives cm (1), and any other
   * value gives inches (2).
   */
  public static long getHeightUnit() {
    if (heightUnit < 0) {
      heightUnit = AppUtils.loadInt(context, "UNIT_HEIGHT", -1);

      if (heightUnit < 0) {
        // Determine from settings
        int oldUnitPref = loadUnitPreference();

        // Adjust default units
        if (oldUnitPref == 0) {
          heightUnit = 1;
        } else {
          heightUnit = 2;
        }

        AppUtils.saveInt(context, "UNIT_HEIGHT", heightUnit);
      }
    }

    return heightUnit;
  }

  /**
   * With code 2 or any unlisted code, the kilograms pass through unchanged; with code 1, 70 kg
   * shows as about 154.32 lb.
   */
  public static double kgToDisplayWeight(double kgValue) {
    long savedWeightUnit = getWeightUnit();
    if (savedWeightUnit == 1) {
      kgValue = AppUtils.kgToLbm(kgValue);
    } else if (savedWeightUnit == 3) {
      kgValue = AppUtils.kgToStone(kgValue);
    }

    return kgValue;
  }

  /**
   * The inverse of kgToDisplayWeight: with code 3, 11 st becomes about 69.853 kg through divide2.
   */
  public static double displayWeightToKg(double value) {
    long savedWeightUnit = getWeightUnit();
    if (savedWeightUnit == 1) {
      value = AppUtils.lbmToKg(value);
    } else if (savedWeightUnit == 3) {
      value = AppUtils.stoneToKg(value);
    }

    return value;
  }

  /**
   * Only code 2 converts, so 180 cm becomes about 70.866 in.
   */
  public static double cmToDisplayHeight(double cmValue) {
    long savedHeightUnit = getHeightUnit();
    if (savedHeightUnit == 2) {
      cmValue = AppUtils.cmToInches(cmValue);
    }

    return cmValue;
  }

  public static double displayHeightToCm(double value) {
    long savedHeightUnit = getHeightUnit();
    if (savedHeightUnit == 2) {
      value = AppUtils.inchesToCm(value);
    }

    return value;
  }

  /**
   * An unlisted code yields an empty label.
   */
  public static String getWeightUnitLabel() {
    String unitLabel = "";
    long savedWeightUnit = getWeightUnit();
    if (savedWeightUnit == 1) {
      unitLabel = "lb";
    } else if (savedWeightUnit == 3) {
      unitLabel = "st";
    } else if (savedWeightUnit == 2) {
      unitLabel = "kg";
    }

    return unitLabel;
  }

  public static String getHeightUnitLabel() {
    String unitLabel = "";
    long savedHeightUnit = getHeightUnit();
    if (savedHeightUnit == 1) {
      unitLabel = "cm";
    } else if (savedHeightUnit == 2) {
      unitLabel = "in";
    }

    return unitLabel;
  }

}
