/*
 * Returns a dialog's chosen result, of type T, to the caller.
 */
package com.zs.xgq.widget.dialog;

public interface DialogCallback<T> {
    void selectResult(T mode);
}
