/*
 * Static helpers shared across the app: BigDecimal-rounded arithmetic, numeric yyyyMMdd date keys,
 * meal labels, number formatting, int and float settings in the CC_SETTING preferences, and weight
 * and length conversions. The conversions wrap Weight and Length with fixed unit codes (kg 0, lbm
 * 2, cm 6, in 4) and return the input unconverted if a ConversionException is caught. The date
 * methods share one SimpleDateFormat, so each sets its pattern before use rather than relying on
 * whatever pattern the previous call left behind.
 */
package com.valberen.caloriecalculator.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valberen.caloriecalculator.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
  private static SimpleDateFormat dateKeyFormat = new SimpleDateFormat();

  private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
  private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");

  /**
   * Multiplies the exact binary values of both doubles and rounds half-up to five decimals, e.g.
   * 70 × 0.157473 gives 11.02311.
   */
  public static double multiply2(double d, double f){
    BigDecimal firstBD = new BigDecimal(d);
    BigDecimal secondBD = new BigDecimal(f);
    return firstBD.multiply(secondBD).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static double add2(double d, double f){
    BigDecimal firstBD = new BigDecimal(d);
    BigDecimal secondBD = new BigDecimal(f);
    return firstBD.add(secondBD).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Returns 0 when either operand is zero, which also keeps the divisor from being zero; otherwise
   * it divides to five decimals half-up, e.g. 1 / 3 gives 0.33333.
   */
  public static double divide2(double d, double f){
    BigDecimal returnVal = new BigDecimal(0);
    if(d==0||f==0) return returnVal.doubleValue();
    BigDecimal firstBD = new BigDecimal(d);
    BigDecimal secondBD = new BigDecimal(f);
    returnVal = firstBD.divide(secondBD, 5, RoundingMode.HALF_UP).setScale(5, BigDecimal.ROUND_HALF_UP);
    return returnVal.doubleValue();
  }

  /**
   * The key's digits are the four-digit year, two-digit month and two-digit day, so a later day
   * gives a larger number.
   */
  public static long todayKey() {
    dateKeyFormat.applyPattern("yyyyMMdd");
    return Long.valueOf(dateKeyFormat.format(new Date()));
  }

  /**
   * A null date gives 0, the same value as a date that fails to format.
   */
  public static long dateToKey(Date date) {
    long key = 0;
    try {
      if (date != null) {
        dateKeyFormat.applyPattern("yyyyMMdd");
        key = Long.valueOf(dateKeyFormat.format(date));
      }
    } catch (Exception e) {
      // unparsable date keeps key 0
    }

    return key;
  }

  /**
   * Parses a yyyyMMdd key back to a Date, then reformats it as abbreviated month, day and year; a
   * zero, negative or unparsable key gives "--".
   */
  public static String formatDateKey(long value) {
    String display = "--";
    try {
      if (value > 0) {
        dateKeyFormat.applyPattern("yyyyMMdd");
        Date date = dateKeyFormat.parse(String.valueOf(value));
        // The pattern is switched only after the parse, because both steps use the same shared
        // formatter.
        dateKeyFormat.applyPattern("MMM d, yyyy");
        display = dateKeyFormat.format(date);
      }
    } catch (Exception e) {
      // unparsable key keeps the placeholder
    }

    return display;
  }

  /**
   * Maps an AppConstants meal code to its localized string; any other code returns an empty
   * string.
   */
  public static String getMealLabel(int meal, Context context) {
    String label = "";

    switch (meal) {
      case AppConstants.BREAKFAST:
        label = context.getString(R.string.label_breakfast);
        break;
      case AppConstants.SNACK_MORNING:
        label = context.getString(R.string.label_snack_morning);
        break;
      case AppConstants.LUNCH:
        label = context.getString(R.string.label_lunch);
        break;
      case AppConstants.SNACK_AFTERNOON:
        label = context.getString(R.string.label_snack_afternoon);
        break;
      case AppConstants.DINNER:
        label = context.getString(R.string.label_dinner);
        break;
    }

    return label;
  }

  /**
   * Rounds half-up on the exact binary value of the double, so 2.675, which is stored just below
   * 2.675, becomes 2.67.
   */
  public static double roundTwoDecimals(double val) {
    BigDecimal bd = new BigDecimal(val);
    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
    return bd.doubleValue();
  }

  /**
   * Trailing zeros are dropped, so 3.0 gives "3" and 3.14159 gives "3.1"; the decimal separator
   * follows the default locale.
   */
  public static String formatOneDecimal(double value) {
    return oneDecimalFormat.format(value);
  }

  public static String formatTwoDecimals(double value) {
    return twoDecimalFormat.format(value);
  }

  /**
   * Writes to the CC_SETTING preferences with apply(), which updates memory at once and writes to
   * disk in the background.
   */
  public static void saveFloat(Context context, String key, float value) {
    SharedPreferences sharedPref = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
    sharedPref.edit().putFloat(key, value).apply();
  }

  public static void saveInt(Context context, String key, int value) {
    SharedPreferences sharedPref = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
    sharedPref.edit().putInt(key, value).apply();
  }

  /**
   * If reading fails, for instance when the key holds a value of another type, the default is
   * written over the stored value and then returned.
   */
  public static int loadInt(Context context, String key, int defaultValue) {
    try {
      SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
      return preferences.getInt(key, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
      saveInt(context, key, defaultValue);
    }

    return defaultValue;
  }

  /**
   * Uses the same recovery as loadInt, for float values.
   */
  public static float loadFloat(Context context, String key, float defaultValue) {
    try {
      SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
      return preferences.getFloat(key, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
      saveFloat(context, key, defaultValue);
    }

    return defaultValue;
  }

  /**
   * Converts through Weight from unit 0 (kg) to unit 2 (lbm): 70 kg gives about 154.32.
   */
  public static double kgToLbm(double value) {
    try {
      Weight w = new Weight(value, 0);
      w.convertTo(2);
      return w.value;
    } catch (ConversionException e) {
      e.printStackTrace();
    }

    return value;
  }

  public static double lbmToKg(double value) {
    try {
      Weight w = new Weight(value, 2);
      w.convertTo(0);
      return w.value;
    } catch (ConversionException e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * Divides by the same factor that kgToStone multiplies by, so 11 gives about 69.853.
   */
  public static double stoneToKg(double value) {
    try {
      return divide2(value, 0.157473);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value;
  }

  public static double kgToStone(double value) {
    try {
      return multiply2(value, 0.157473);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * Converts through Length from unit 6 (cm) to unit 4 (in): 180 gives about 70.866.
   */
  public static double cmToInches(double value) {
    try {
      Length l = new Length(value, 6);
      l.convertTo(4);
      return l.value;
    } catch (ConversionException e) {
      e.printStackTrace();
    }

    return value;
  }

  // Formula 1 feet = 12 in
  public static String formatFeetInches(double value) {
    // 180 cm is 70.866 in, rounded to 71: feet 71 / 12 = 5 by truncation, inches 71 % 12 = 11,
    // giving 5'11". Feet come from the rounded inches too, so 71.65 in shows 6'0", not 5'0".
    String out = "";
    try {
      double inches = cmToInches(value);
      long feet = Double.valueOf(divide2(Math.round(inches), 12)).longValue();
      out = "" + feet + "'" + Math.round(inches) % 12 + "\"";
    } catch (Exception e) {
      e.printStackTrace();
    }

    return out;
  }

  /**
   * Converts through meters: 70 in is 1.778 m, which gives about 177.8 cm.
   */
  public static double inchesToCm(double value) {
    try {
      Length l = new Length(value, 4);
      l.convertTo(6);
      return l.value;
    } catch (ConversionException e) {
      e.printStackTrace();
    }

    return value;
  }
}
