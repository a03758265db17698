/*
 * Pairs of kilogram conversions: each xToKg multiplies by kilograms per unit and the matching
 * kgToX divides by the same constant, so a pair undoes itself up to floating-point rounding.
 * Weight chains them through kilograms, e.g. shortTonsToKg(1) is 907.18474.
 */
package com.valberen.caloriecalculator.core;

public class WeightFactors {
  public static final double shortTonsToKg(double value) {
    return 907.18474D * value;
  }

  public static final double kgToShortTons(double value) {
    return value / 907.18474D;
  }

  public static final double klbmToKg(double value) {
    return 453.59237D * value;
  }

  public static final double kgToKlbm(double value) {
    return value / 453.59237D;
  }

  public static final double lbmToKg(double value) {
    return 0.45359237D * value;
  }

  public static final double kgToLbm(double value) {
    return value / 0.45359237D;
  }

  public static final double metricTonsToKg(double value) {
    return 1000.0D * value;
  }

  public static final double kgToMetricTons(double value) {
    return value / 1000.0D;
  }

  public static final double longTonsToKg(double value) {
    return 1016.0469088D * value;
  }

  public static final double kgToLongTons(double value) {
    return value / 1016.0469088D;
  }
}
