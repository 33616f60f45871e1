// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served).
// The project only declares a field of this type and never builds one.
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
