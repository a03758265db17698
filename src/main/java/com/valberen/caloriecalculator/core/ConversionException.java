/*
 * Checked exception that Length and Weight throw for a unit code past their unit tables.
 */
package com.valberen.caloriecalculator.core;

public class ConversionException extends Exception {
  private static final long serialVersionUID = 1L;
}
