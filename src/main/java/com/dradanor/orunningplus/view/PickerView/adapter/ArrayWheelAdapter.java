package com.dradanor.orunningplus.view.PickerView.adapter;

import com.dradanor.orunningplus.view.WheelView.adapter.WheelAdapter;

import java.util.List;

/**
 * Serves a wheel the items of a list, in list order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
