/*
 * Stand-in for Android-PickerView's wheel item interface (com.contrarywind, not served by any
 * registry): an item that gives the text a picker column shows for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
