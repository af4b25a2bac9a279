/*
 * Callback that takes one int index when an item selection is reported.
 */
package com.dradanor.orunningplus.view.WheelView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
