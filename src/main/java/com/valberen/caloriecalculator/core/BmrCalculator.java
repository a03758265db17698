/*
 * Computes a daily energy figure from height, weight and age with a linear formula, using a
 * separate coefficient set for gender codes 0 and 1. The inputs arrive in the user's display units
 * and are first converted to cm and kg through UnitSettings.
 */
package com.valberen.caloriecalculator.core;

import java.math.BigDecimal;

public class BmrCalculator {
  public static double calculateBmr(double height, double weight, double age, long gender) {
    double bmr = 0;

    double heightCm = UnitSettings.displayHeightToCm(height);
    double weightKg = UnitSettings.displayWeightToKg(weight);

    // A nonpositive converted input, or a gender other than 0 or 1, leaves the result at 0.
    if (heightCm > 0 && weightKg > 0 && age > 0) {
      // For 70 kg, 175 cm and age 30: 66 + 959 + 875 − 204 gives about 1696. The result is
      // approximate because BigDecimal(13.7) holds the double's exact binary value.
      if (gender == 0) {
        BigDecimal constant = new BigDecimal(66);
        BigDecimal weightConst = new BigDecimal(13.7);
        BigDecimal heightConst = new BigDecimal(5);
        BigDecimal ageConst = new BigDecimal(6.8);

        BigDecimal weightBd = new BigDecimal(weightKg);
        BigDecimal heightBd = new BigDecimal(heightCm);
        BigDecimal ageBd = new BigDecimal(age);

        BigDecimal bmrBd = constant.add(weightConst.multiply(weightBd)).add(heightConst.multiply(heightBd)).subtract(ageConst.multiply(ageBd));
        bmr = bmrBd.doubleValue();
      } else if (gender == 1) {
        BigDecimal constant = new BigDecimal(655);
        BigDecimal weightConst = new BigDecimal(9.6);
        BigDecimal heightConst = new BigDecimal(1.8);
        BigDecimal ageConst = new BigDecimal(4.7);

        BigDecimal weightBd = new BigDecimal(weightKg);
        BigDecimal heightBd = new BigDecimal(heightCm);
        BigDecimal ageBd = new BigDecimal(age);

        BigDecimal bmrBd = constant.add(weightConst.multiply(weightBd)).add(heightConst.multiply(heightBd)).subtract(ageConst.multiply(ageBd));
        bmr = bmrBd.doubleValue();
      }
    }

    return bmr;
  }
}
