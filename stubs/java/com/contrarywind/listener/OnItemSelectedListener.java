package com.contrarywind.listener;

/**
 * Stand-in for the WheelView library's listener (com.contrarywind), which no registry serves.
 * Told the index the user picked on a WheelView.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
