// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener (v1.8-1.9 API; not served).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
