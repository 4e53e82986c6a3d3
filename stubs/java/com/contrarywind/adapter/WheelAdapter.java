// Stand-in for WheelView (com.contrarywind.adapter.WheelAdapter): the items a wheel picker scrolls through.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** The index of the item, or -1 when it is not there. */
    int indexOf(T o);
}
