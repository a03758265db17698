/*
 * Pins the core numeric rules through their public helpers: BMR, unit settings kept in the
 * "CC_SETTING" preferences, Length and Weight conversion, the rounding arithmetic in AppUtils,
 * date keys, meal labels and typed setting loads. UnitSettings is read through static getters with
 * no context, so each test writes the preferences and then calls UnitSettings.initialize again
 * before asserting. The unit codes are confirmed by the labels asserted below: weight 1 lb, 2 kg,
 * 3 st; height 1 cm, 2 in.
 */
package com.valberen.caloriecalculator.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valberen.caloriecalculator.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** BMR, the unit settings and conversions, and the app's number, date and label helpers. */
public class CoreRulesTest extends AppTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences settings() {
        return app.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously, so initialize reads the new values.
     */
    private void units(int weight, int height) {
        settings().edit().putInt("UNIT_WEIGHT", weight).putInt("UNIT_HEIGHT", height).commit();
        UnitSettings.initialize(app);
    }

    @Test
    public void bmrForBothSexesInDisplayUnitsAndZeroForInvalidInput() {
        units(2, 1);
        // Whole-number results within 1e-6 mean the calculator returns rounded BMR values. Sex
        // codes 0 and 1 are accepted; 2 is rejected, as the calls below show.
        assertEquals(1387, BmrCalculator.calculateBmr(165, 60, 30, 1), 1e-6);
        assertEquals(1858, BmrCalculator.calculateBmr(180, 80, 30, 0), 1e-6);
        // Zero height, negative weight, zero age and an unknown sex code each give 0 rather than
        // an error.
        assertEquals(0, BmrCalculator.calculateBmr(0, 60, 30, 1), 0);
        assertEquals(0, BmrCalculator.calculateBmr(165, -60, 30, 0), 0);
        assertEquals(0, BmrCalculator.calculateBmr(165, 60, 0, 1), 0);
        assertEquals(0, BmrCalculator.calculateBmr(165, 60, 30, 2), 0);
        units(1, 2);
        // The same person given in inches and pounds must still give 1387, so the inputs are taken
        // in the display units set just before.
        assertEquals(1387, BmrCalculator.calculateBmr(AppUtils.cmToInches(165), AppUtils.kgToLbm(60), 30, 1), 1e-6);
    }

    @Test
    public void unitSettingsUseTheSavedUnitOrDeriveOneFromTheOldSetting() {
        units(3, 2);
        assertEquals("st in", UnitSettings.getWeightUnitLabel() + " " + UnitSettings.getHeightUnitLabel());
        // 60 kg is 9.44838 st, and 10 st is 63.50295 kg; the factors must agree to nine decimals.
        assertEquals(9.44838, UnitSettings.kgToDisplayWeight(60), 1e-9);
        assertEquals(63.50295, UnitSettings.displayWeightToKg(10), 1e-9);
        assertEquals(64.96063, UnitSettings.cmToDisplayHeight(165), 1e-5);
        assertEquals(165.1, UnitSettings.displayHeightToCm(65), 1e-9);
        units(1, 1);
        assertEquals("lb cm", UnitSettings.getWeightUnitLabel() + " " + UnitSettings.getHeightUnitLabel());
        assertEquals(132.27736, UnitSettings.kgToDisplayWeight(60), 1e-5);
        assertEquals(60, UnitSettings.displayWeightToKg(132.27736), 1e-5);
        // With centimetres selected, height passes through unchanged, exactly.
        assertEquals(165, UnitSettings.cmToDisplayHeight(165), 0);
        // An unknown height code 7 gives an empty label, while kilograms still convert as the
        // identity.
        units(2, 7);
        assertEquals(60, UnitSettings.kgToDisplayWeight(60), 0);
        assertEquals("kg ", UnitSettings.getWeightUnitLabel() + " " + UnitSettings.getHeightUnitLabel());

        // With only the older PARAM_UNIT key present, value 1 yields pounds and inches, and
        // initialize writes both new keys back (asserted next).
        settings().edit().clear().putInt("PARAM_UNIT", 1).commit();
        UnitSettings.initialize(app);
        assertEquals("lb in", UnitSettings.getWeightUnitLabel() + " " + UnitSettings.getHeightUnitLabel());
        assertEquals(1, settings().getInt("UNIT_WEIGHT", -1));
        assertEquals(2, settings().getInt("UNIT_HEIGHT", -1));
        // With nothing saved at all, the defaults are kg and cm.
        settings().edit().clear().commit();
        UnitSettings.initialize(app);
        assertEquals("kg cm", UnitSettings.getWeightUnitLabel() + " " + UnitSettings.getHeightUnitLabel());
    }

    @Test
    public void lengthAndWeightConvertAcrossUnitsAndRejectUnitsPastTheTable() throws Exception {
        // Each expected value fixes the factor between two unit indices. Converting to the same
        // index (7 from 6 to 6) returns the value exactly.
        assertEquals(1.524, length(5, 5, 0), 1e-12);
        assertEquals(5280, length(1, 3, 5), 1e-9);
        assertEquals(32, length(1, 4, 1), 1e-9);
        assertEquals(1.852, length(1, 2, 7), 1e-12);
        assertEquals(1, length(10, 8, 6), 1e-12);
        assertEquals(7, length(7, 6, 6), 0);
        assertEquals(1814.36948, weight(2, 5, 0), 1e-9);
        assertEquals(2240, weight(1, 3, 2), 1e-9);
        assertEquals(2.2046226, weight(1, 4, 1), 1e-7);
        assertEquals(1.12, weight(1, 3, 5), 1e-12);
        // Scaling by 1000 with a 1e-7 tolerance checks the raw result to about 1e-10.
        assertEquals(1016.0469088, weight(1, 3, 4) * 1000, 1e-7);

        Length length = new Length(2, 6);
        for (int unit : new int[] {9, -1}) {
            try {
                length.convertTo(unit);
                fail();
            } catch (ConversionException expected) {
                assertEquals(2, length.value, 0);
            }
        }
        Weight weight = new Weight(2, 0);
        for (int unit : new int[] {6, -1}) {
            try {
                weight.convertTo(unit);
                fail();
            } catch (ConversionException expected) {
                assertEquals(2, weight.value, 0);
            }
        }
        length.convertTo(4);
        assertEquals(0.787401, length.value, 1e-6);
        try {
            // The constructors reject the same out-of-range indices.
            new Length(1, 9);
            fail();
        } catch (ConversionException expected) {
        }
        try {
            new Weight(1, 6);
            fail();
        } catch (ConversionException expected) {
        }
    }

    /**
     * Lets ConversionException escape, so a rejected unit fails the test instead of returning a
     * stale value.
     */
    private static double length(double value, int from, int to) throws ConversionException {
        Length l = new Length(value, from);
        l.convertTo(to);
        return l.value;
    }

    private static double weight(double value, int from, int to) throws ConversionException {
        Weight w = new Weight(value, from);
        w.convertTo(to);
        return w.value;
    }

    @Test
    public void appUtilsArithmeticAndUnitHelpers() {
        // Dividing by zero gives 0, and exact matches such as 1/3 → 0.33333 show the results are
        // rounded to five decimals. That rounding is why 0.1 * 3 and 0.1 + 0.2 come out as exactly
        // 0.3, unlike plain double arithmetic.
        assertEquals(0, AppUtils.divide2(5, 0), 0);
        assertEquals(0, AppUtils.divide2(0, 5), 0);
        assertEquals(0.33333, AppUtils.divide2(1, 3), 0);
        assertEquals(0.3, AppUtils.multiply2(0.1, 3), 0);
        assertEquals(0.3, AppUtils.add2(0.1, 0.2), 0);
        assertEquals(1.23, AppUtils.roundTwoDecimals(1.225001), 0);
        // Inches are rounded, not truncated, and 12 carries into feet. 180 cm is 70.87 in, giving
        // 5'11"; 182 cm is 71.65 in, which rounds to 72 and gives 6'0".
        assertEquals("5'11\" 5'5\" 6'0\" 6'0\"", AppUtils.formatFeetInches(180) + " " + AppUtils.formatFeetInches(165)
                + " " + AppUtils.formatFeetInches(182.88) + " " + AppUtils.formatFeetInches(182));
        assertEquals(70.86614, AppUtils.cmToInches(180), 1e-5);
        assertEquals(162.56, AppUtils.inchesToCm(64), 1e-9);
        assertEquals(176.37, AppUtils.kgToLbm(80), 0.005);
        assertEquals(80, AppUtils.lbmToKg(AppUtils.kgToLbm(80)), 1e-9);
        assertEquals(63.50295, AppUtils.stoneToKg(10), 0);
        assertEquals(1.57473, AppUtils.kgToStone(10), 0);
    }

    @Test
    public void dateKeysSortAsNumbersAndFormatForDisplay() {
        // Keys are year*10000 + month*100 + day (5 March 2024 gives 20240305), so numeric order is
        // date order. A null date gives 0.
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
        assertEquals(20240305L, AppUtils.dateToKey(date));
        assertEquals(0L, AppUtils.dateToKey(null));
        assertEquals(AppUtils.dateToKey(new Date()), AppUtils.todayKey());
        assertEquals("Mar 5, 2024", AppUtils.formatDateKey(20240305L));
        // Zero, negative and too-short keys all display as "--".
        assertEquals("--", AppUtils.formatDateKey(0));
        assertEquals("--", AppUtils.formatDateKey(-20240305L));
        assertEquals("--", AppUtils.formatDateKey(12));
        assertEquals(20240305L, AppUtils.dateToKey(date));
    }

    @Test
    public void mealLabelsAndSettingsOfTheWrongType() {
        StringBuilder labels = new StringBuilder();
        // The expected string holds seven labels, so the loop covers 0 through SNACK. Index 0 and
        // SNACK itself give empty labels.
        for (int meal = 0; meal <= AppConstants.SNACK; meal++) {
            labels.append('[').append(AppUtils.getMealLabel(meal, app)).append(']');
        }
        assertEquals("[][Breakfast][Morning snack][Lunch][Afternoon snack][Dinner][]", labels.toString());

        // UNIT_WEIGHT is stored as a string here. loadInt then returns its default, 3, and
        // rewrites the key as the int 3. Likewise, loadFloat on the int PARAM_X returns 0.5 and
        // leaves 0.5f stored.
        settings().edit().putString("UNIT_WEIGHT", "kg").putInt("PARAM_X", 7).commit();
        assertEquals(3, AppUtils.loadInt(app, "UNIT_WEIGHT", 3));
        assertEquals(3, settings().getInt("UNIT_WEIGHT", -1));
        assertEquals(7, AppUtils.loadInt(app, "PARAM_X", 3));
        assertEquals(0.5f, AppUtils.loadFloat(app, "PARAM_X", 0.5f), 0);
        assertEquals(0.5f, settings().getFloat("PARAM_X", -1), 0);
    }
}
