/*
 * Holds a length as a value plus a unit code and converts it in place to another code. Codes index
 * UNIT_NAMES: 0 m, 1 1/32 in, 2 seamile, 3 mile, 4 in, 5 ft, 6 cm, 7 km, 8 mm. Every conversion
 * goes through meters using the MeterConversions factors: the source value becomes meters, then
 * meters become the target, in a single step when either side is already meters. AppUtils relies
 * on codes 6 and 4 for its centimeter and inch helpers.
 */
package com.valberen.caloriecalculator.core;

public class Length extends Quantity {
    /**
     * Only the array's length is read here; it sets the highest accepted code, 8.
     */
    private static final String[] UNIT_NAMES = {"m", "1/32 in", "seamile", "mile", "in", "ft", "cm", "km", "mm"};

    /**
     * Starts at zero meters.
     */
    public Length() {
        super(0.0D);
        this.unit = 0;
    }

    /**
     * A code above 8 throws ConversionException, so no Length is built with a code the conversion
     * table lacks.
     */
    public Length(double value, int unit) throws ConversionException {
        super(value);
        if (unit > UNIT_NAMES.length - 1) throw new ConversionException();
        this.unit = unit;
    }

    /**
     * Replaces value and unit together, so after a successful call the value is expressed in the
     * target unit. The outer switch picks the target and each inner switch picks the current unit.
     * Each inner switch omits the target itself because equal codes return early. Results can
     * carry small floating-point error, since each step multiplies or divides by a double factor.
     */
    public void convertTo(int unit) throws ConversionException {
        // Equal codes leave the value untouched, so it gains no rounding from a round trip through
        // meters.
        if (unit == this.unit) return;
        // Checked before the switch, so a bad target throws without changing the value or the
        // unit.
        if (unit > UNIT_NAMES.length - 1) throw new ConversionException();
        switch (unit) {
            // To meters, a single factor is applied: 5 ft (code 5) gives 0.3048 × 5 = 1.524 m.
            case 0:
                // Switches on the current unit; there is no case 0 because a source already in
                // meters equals the target and returned early.
                switch (this.unit) {
                    case 1:
                        this.value = MeterConversions.thirtySecondInchToMeters(this.value);
                        break;
                    case 2:
                        this.value = MeterConversions.seamileToMeters(this.value);
                        break;
                    case 3:
                        this.value = MeterConversions.milesToMeters(this.value);
                        break;
                    case 4:
                        this.value = MeterConversions.inchesToMeters(this.value);
                        break;
                    case 5:
                        this.value = MeterConversions.feetToMeters(this.value);
                        break;
                    case 6:
                        this.value = MeterConversions.cmToMeters(this.value);
                        break;
                    case 7:
                        this.value = MeterConversions.kmToMeters(this.value);
                        break;
                    case 8:
                        this.value = MeterConversions.mmToMeters(this.value);
                }
                break;

            // To 1/32 in: 1 in (code 4) is 0.0254 m, and 0.0254 / 0.00079375 = 32.
            case 1:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToThirtySecondInch(this.value);
                        break;
                    case 2:
                        // Two steps: seamile to meters, then meters to 1/32 in; the branches below
                        // follow the same shape.
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToThirtySecondInch(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To seamile: 3704 m (code 0) divided by 1852 gives 2.
            case 2:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToSeamile(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToSeamile(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To mile: 1 km (code 7) is 1000 m, and 1000 / 1609.344 is about 0.62137.
            case 3:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToMiles(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToMiles(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToMiles(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToMiles(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToMiles(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToMiles(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToMiles(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToMiles(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To inches, the path AppUtils.cmToInches takes: 180 cm is 1.8 m, and 1.8 / 0.0254 is
            // about 70.866.
            case 4:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToInches(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToInches(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToInches(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToInches(MeterConversions.milesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToInches(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToInches(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToInches(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToInches(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To feet: 12 in is 0.3048 m, which divides back to 1 ft.
            case 5:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToFeet(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToFeet(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToFeet(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToFeet(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToFeet(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToFeet(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToFeet(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToFeet(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To centimeters, the path AppUtils.inchesToCm takes: 70 in is 1.778 m, and dividing
            // by 0.01 gives about 177.8.
            case 6:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToCm(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToCm(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToCm(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToCm(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToCm(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToCm(MeterConversions.feetToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToCm(MeterConversions.kmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToCm(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To kilometers: 1 mile is 1609.344 m, which gives 1.609344 km.
            case 7:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToKm(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToKm(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToKm(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToKm(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToKm(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToKm(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToKm(MeterConversions.cmToMeters(this.value));
                        break;
                    case 8:
                        this.value = MeterConversions.metersToKm(MeterConversions.mmToMeters(this.value));
                }
                break;

            // To millimeters: 1 in is 0.0254 m, and dividing by 0.001 gives about 25.4.
            case 8:
                switch (this.unit) {
                    case 0:
                        this.value = MeterConversions.metersToMm(this.value);
                        break;
                    case 1:
                        this.value = MeterConversions.metersToMm(MeterConversions.thirtySecondInchToMeters(this.value));
                        break;
                    case 2:
                        this.value = MeterConversions.metersToMm(MeterConversions.seamileToMeters(this.value));
                        break;
                    case 3:
                        this.value = MeterConversions.metersToMm(MeterConversions.milesToMeters(this.value));
                        break;
                    case 4:
                        this.value = MeterConversions.metersToMm(MeterConversions.inchesToMeters(this.value));
                        break;
                    case 5:
                        this.value = MeterConversions.metersToMm(MeterConversions.feetToMeters(this.value));
                        break;
                    case 6:
                        this.value = MeterConversions.metersToMm(MeterConversions.cmToMeters(this.value));
                        break;
                    case 7:
                        this.value = MeterConversions.metersToMm(MeterConversions.kmToMeters(this.value));
                }
                break;

            default:
                throw new ConversionException();
        }
        // The unit is set only after the value, and every throw comes before either changes, so a
        // failed call leaves the object as it was.
        this.unit = unit;
    }
}
