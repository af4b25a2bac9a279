/*
 * Lets a data item supply the String a picker shows for it.
 */
package com.dradanor.orunningplus.view.WheelView.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
