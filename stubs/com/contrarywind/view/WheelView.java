// Stand-in for Android-PickerView's wheel (com.contrarywind.view, not served): the styles of the
// divider line around the selected row.
package com.contrarywind.view;

public final class WheelView {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelView() {
    }
}
