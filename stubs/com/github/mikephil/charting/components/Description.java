// Stand-in for MPAndroidChart's chart description (not served by any registry): keeps its text.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
