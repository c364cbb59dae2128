// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener (v1.8-1.9 API; not served).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
