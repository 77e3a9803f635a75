// Stand-in for HoloGraphLibrary's Bar, written for this app: one bar of a BarGraph
// (colour, name shown below it, value giving its height).
package com.echo.holographlibrary;

public class Bar {

    private int mColor;
    private String mName;
    private float mValue;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
