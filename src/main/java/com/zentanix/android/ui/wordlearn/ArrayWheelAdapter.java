/*
 * Exposes a list as items of the wheel widget's adapter interface, reading the count, items and
 * positions straight from the held list.
 */
package com.zentanix.android.ui.wordlearn;

import java.util.List;

public class ArrayWheelAdapter<T> implements com.contrarywind.adapter.WheelAdapter {
    /**
     * The list is kept by reference, so later changes to it show through. A null list makes every
     * method throw.
     */
    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    // Positions outside the list show an empty item.
    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object item) {
        // Returns -1 when the item is not in the list.
        return items.indexOf(item);
    }
}
