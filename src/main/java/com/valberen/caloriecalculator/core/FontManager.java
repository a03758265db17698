/*
 * Supplies two custom typefaces loaded from app assets and applies them to views. setContext must
 * run before either getter, because both reach the assets through the stored context;
 * CalorieApplication calls it at startup. The slab typeface is created again on every call and
 * falls back to Typeface.DEFAULT on an exception or a null result. The Asap typeface is created
 * once and then cached in its static field.
 */
package com.valberen.caloriecalculator.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontManager {
  private static Context appContext;
  public static Typeface slabTypeface;
  public static Typeface asapTypeface;

  public static void setContext(Context context) {
    appContext = context;
  }

  public static Typeface getSlabTypeface() {
    try {
      slabTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Museo_Slab_500.otf");
    } catch (Exception e) {
      e.printStackTrace();
      slabTypeface = Typeface.DEFAULT;
    }

    if (slabTypeface == null) {
      slabTypeface = Typeface.DEFAULT;
    }

    return slabTypeface;
  }

  /**
   * A view that is not a TextView, such as a layout, is left unchanged, and its children are not
   * visited.
   */
  public static void applySlabTypeface(View view) {
    if (view instanceof TextView) {
      ((TextView) view).setTypeface(getSlabTypeface());
    }

    if (view instanceof EditText) {
      ((EditText) view).setTypeface(getSlabTypeface());
    } else if (view instanceof CheckBox) {
      ((CheckBox) view).setTypeface(getSlabTypeface());
    } else if (view instanceof RadioButton) {
      ((RadioButton) view).setTypeface(getSlabTypeface());
    } else if (view instanceof Button) {
      ((Button) view).setTypeface(getSlabTypeface());
    }
  }

  public static Typeface getAsapTypeface() {
    // Once the typeface is loaded, later calls return the cached instance. An exception from
    // createFromAsset reaches the caller instead of falling back.
    if (asapTypeface == null) {
      asapTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Asap-Regular.otf");
    }
    if (asapTypeface == null) {
      asapTypeface = Typeface.DEFAULT;
    }

    return asapTypeface;
  }

  public static void applyAsapTypeface(View view) {
    if (view instanceof TextView) {
      ((TextView) view).setTypeface(getAsapTypeface());
    }

    if (view instanceof EditText) {
      ((EditText) view).setTypeface(getAsapTypeface());
    } else if (view instanceof CheckBox) {
      ((CheckBox) view).setTypeface(getAsapTypeface());
    } else if (view instanceof RadioButton) {
      ((RadioButton) view).setTypeface(getAsapTypeface());
    } else if (view instanceof Button) {
      ((Button) view).setTypeface(getAsapTypeface());
    }
  }
}
