// A small stand-in, written for this project, for Android-PickerView's WheelView (the real library
// is not available from any registry here). Only its divider type is used.
package com.bigkoo.pickerview.lib;

/**
 * Not a View, unlike the library's WheelView.
 */
public class WheelView {
    /** FILL draws the divider across the whole wheel, WRAP only under the text. */
    public enum DividerType {
        FILL, WRAP
    }
}
