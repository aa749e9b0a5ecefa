// Stand-in for the Android-PickerView library's TimePickerView: the app only declares a field of this type.
package com.bigkoo.pickerview;

public class TimePickerView {
}
