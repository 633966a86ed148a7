package com.contrarywind.adapter;

/**
 * Stand-in for the WheelView library's adapter (com.contrarywind), which no registry serves.
 * Supplies the items a WheelView shows; each item is shown by its toString().
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
