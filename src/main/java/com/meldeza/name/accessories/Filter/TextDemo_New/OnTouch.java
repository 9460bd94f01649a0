/*
 * Declares a single callback, removeBorder, for a listener to implement.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

public interface OnTouch {
    void removeBorder();
}
