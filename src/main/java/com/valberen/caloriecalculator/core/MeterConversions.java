/*
 * Pairs of meter conversions: each xToMeters multiplies by meters per unit and the matching
 * metersToX divides by that same constant, so one factor defines both directions. Length chains a
 * to-meters call with a from-meters call to join any two units, e.g. feetToMeters(12) is 3.6576
 * and metersToInches(3.6576) is 144. Dividing by 0.01 or 0.001, rather than multiplying by 100 or
 * 1000, can leave small floating-point error in the last digits.
 */
package com.valberen.caloriecalculator.core;

public class MeterConversions {
    public static final double cmToMeters(double value) {
        return 0.01D * value;
    }

    public static final double metersToCm(double value) {
        return value / 0.01D;
    }

    public static final double inchesToMeters(double value) {
        return 0.0254D * value;
    }

    public static final double metersToInches(double value) {
        return value / 0.0254D;
    }

    public static final double seamileToMeters(double value) {
        return 1852.0D * value;
    }

    public static final double metersToSeamile(double value) {
        return value / 1852.0D;
    }

    public static final double kmToMeters(double value) {
        return 1000.0D * value;
    }

    public static final double metersToKm(double value) {
        return value / 1000.0D;
    }

    public static final double milesToMeters(double value) {
        return 1609.344D * value;
    }

    public static final double metersToMiles(double value) {
        return value / 1609.344D;
    }

    public static final double thirtySecondInchToMeters(double value) {
        return 0.00079375D * value;
    }

    public static final double metersToThirtySecondInch(double value) {
        return value / 0.00079375D;
    }

    public static final double mmToMeters(double value) {
        return 0.001D * value;
    }

    public static final double metersToMm(double value) {
        return value / 0.001D;
    }

    public static final double feetToMeters(double value) {
        return 0.3048D * value;
    }

    public static final double metersToFeet(double value) {
        return value / 0.3048D;
    }
}
