/*
 * Holds a mass as a value plus a unit code and converts it in place through kilograms, using the
 * WeightFactors functions. Codes index UNIT_NAMES: 0 kg, 1 klbm, 2 lbm, 3 long tons, 4 metric
 * tons, 5 short tons. AppUtils relies on codes 0 and 2 for its kilogram and pound helpers.
 */
package com.valberen.caloriecalculator.core;

public class Weight extends Quantity {
  private static final String[] UNIT_NAMES = {"kg", "klbm", "lbm", "long tons", "metric tons", "short tons"};

  public Weight() {
    super(0.0D);
    this.unit = 0;
  }

  /**
   * A code above 5 throws ConversionException, so no Weight is built with a code past the
   * conversion table.
   */
  public Weight(double value, int unit) throws ConversionException {
    super(value);
    if (unit > UNIT_NAMES.length - 1) {
      throw new ConversionException();
    }else{
      this.unit = unit;
    }
  }

  /**
   * The outer switch picks the target code and the inner switch the current one; the source value
   * becomes kilograms, then kilograms become the target. Equal codes return before any arithmetic,
   * and a target above 5 throws before the value or unit changes.
   */
  public void convertTo(int unit) throws ConversionException {
    if (unit == this.unit)
      return;
    if (unit > UNIT_NAMES.length - 1)
      throw new ConversionException();
    switch (unit) {
      // To kg: 10 lbm gives 0.45359237 × 10 = 4.5359237 kg.
      case 0:
        switch (this.unit) {
          case 1:
            this.value = WeightFactors.klbmToKg(this.value);
            break;
          case 2:
            this.value = WeightFactors.lbmToKg(this.value);
            break;
          case 3:
            this.value = WeightFactors.longTonsToKg(this.value);
            break;
          case 4:
            this.value = WeightFactors.metricTonsToKg(this.value);
            break;
          case 5:
            this.value = WeightFactors.shortTonsToKg(this.value);
            break;
        }
        break;

      // To klbm: 453.59237 kg gives 1.
      case 1:
        switch (this.unit) {
          case 0:
            this.value = WeightFactors.kgToKlbm(this.value);
            break;
          case 2:
            this.value = WeightFactors.kgToKlbm(WeightFactors.lbmToKg(this.value));
            break;
          case 3:
            this.value = WeightFactors.kgToKlbm(WeightFactors.longTonsToKg(this.value));
            break;
          case 4:
            this.value = WeightFactors.kgToKlbm(WeightFactors.metricTonsToKg(this.value));
            break;
          case 5:
            this.value = WeightFactors.kgToKlbm(WeightFactors.shortTonsToKg(this.value));
            break;
        }
        break;

      // To lbm, the path AppUtils.kgToLbm takes: 70 kg / 0.45359237 is about 154.32.
      case 2:
        switch (this.unit) {
          case 0:
            this.value = WeightFactors.kgToLbm(this.value);
            break;
          case 1:
            this.value = WeightFactors.kgToLbm(WeightFactors.klbmToKg(this.value));
            break;
          case 3:
            this.value = WeightFactors.kgToLbm(WeightFactors.longTonsToKg(this.value));
            break;
          case 4:
            this.value = WeightFactors.kgToLbm(WeightFactors.metricTonsToKg(this.value));
            break;
          case 5:
            this.value = WeightFactors.kgToLbm(WeightFactors.shortTonsToKg(this.value));
            break;
        }
        break;

      // To long tons: 2240 lbm is 1016.0469088 kg, which gives 1.
      case 3:
        switch (this.unit) {
          case 0:
            this.value = WeightFactors.kgToLongTons(this.value);
            break;
          case 1:
            this.value = WeightFactors.kgToLongTons(WeightFactors.klbmToKg(this.value));
            break;
          case 2:
            this.value = WeightFactors.kgToLongTons(WeightFactors.lbmToKg(this.value));
            break;
          case 4:
            this.value = WeightFactors.kgToLongTons(WeightFactors.metricTonsToKg(this.value));
            break;
          case 5:
            this.value = WeightFactors.kgToLongTons(WeightFactors.shortTonsToKg(this.value));
            break;
        }
        break;

      // To metric tons: 1 short ton is 907.18474 kg, which gives 0.90718474.
      case 4:
        switch (this.unit) {
          case 0:
            this.value = WeightFactors.kgToMetricTons(this.value);
            break;
          case 1:
            this.value = WeightFactors.kgToMetricTons(WeightFactors.klbmToKg(this.value));
            break;
          case 2:
            this.value = WeightFactors.kgToMetricTons(WeightFactors.lbmToKg(this.value));
            break;
          case 3:
            this.value = WeightFactors.kgToMetricTons(WeightFactors.longTonsToKg(this.value));
            break;
          case 5:
            this.value = WeightFactors.kgToMetricTons(WeightFactors.shortTonsToKg(this.value));
            break;
        }
        break;

      // To short tons: 1 long ton is 1016.0469088 kg, and dividing by 907.18474 gives 1.12.
      case 5:
        switch (this.unit) {
          case 0:
            this.value = WeightFactors.kgToShortTons(this.value);
            break;
          case 1:
            this.value = WeightFactors.kgToShortTons(WeightFactors.klbmToKg(this.value));
            break;
          case 2:
            this.value = WeightFactors.kgToShortTons(WeightFactors.lbmToKg(this.value));
            break;
          case 3:
            this.value = WeightFactors.kgToShortTons(WeightFactors.longTonsToKg(this.value));
            break;
          case 4:
            this.value = WeightFactors.kgToShortTons(WeightFactors.metricTonsToKg(this.value));
            break;
        }
        break;

      default:
        throw new ConversionException();
    }
    // The unit is set last, so it matches the value once the switch completes.
    this.unit = unit;
  }
}
