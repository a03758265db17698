/*
 * Base for unit-tagged amounts: a public double value plus a protected unit code that subclasses
 * interpret. The Number views cast the value, which truncates toward zero. Ordering and equality
 * look only at the value and ignore the unit.
 */
package com.valberen.caloriecalculator.core;

public abstract class Quantity extends Number implements Comparable {
  public double value;
  protected int unit;

  protected Quantity(double v) {
    this.value = v;
  }

  @Override
  public boolean equals(Object other) {
    if (other == null || !(other instanceof Quantity)) return false;
    return compareTo(other) == 0;
  }

  @Override
  public int hashCode() {
    // Equal values hash alike, as equals compares the value only; adding 0.0 makes -0.0 hash as 0.0.
    return Double.valueOf(value + 0.0).hashCode();
  }

  /**
   * Casts its argument, so comparing with a non-Quantity throws ClassCastException. A Weight of 1
   * in code 0 and one of 1 in code 2 compare equal.
   */
  @Override
  public int compareTo(Object other) {
    double otherValue = ((Quantity) other).value;
    return value < otherValue ? -1 : value == otherValue ? 0 : 1;
  }

  @Override
  public byte byteValue() {
    return (byte) value;
  }

  @Override
  public short shortValue() {
    return (short) value;
  }

  @Override
  public int intValue() {
    return (int) value;
  }

  @Override
  public long longValue() {
    return (long) value;
  }

  @Override
  public float floatValue() {
    return (float) value;
  }

  @Override
  public double doubleValue() {
    return value;
  }

  @Override
  public String toString() {
    return null;
  }
}
