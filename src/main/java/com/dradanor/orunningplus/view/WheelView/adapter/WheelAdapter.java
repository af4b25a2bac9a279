/*
 * Contract a wheel uses to count its items, fetch one by index and find an item's index.
 */
package com.dradanor.orunningplus.view.WheelView.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);

}
