/*
 * Receives the tag of the button tapped in BottomShareDialog.
 */
package com.zs.xgq.callback;

public interface DialogOnclinck {
    void dialogOnclicCall(String btnTag);
}
