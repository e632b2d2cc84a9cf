/*
 * Callback that takes a list position and an id string.
 */
package com.zs.xgq.callback;

public interface OnClinckListionView {
    void OnClinckListionView(int position, String id);
}
