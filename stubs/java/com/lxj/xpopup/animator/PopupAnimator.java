// Stand-in for XPopup's com.lxj.xpopup.animator.PopupAnimator (v1.8-1.9 API; not served): the type
// XPopup.Builder.customAnimator takes. The stand-in popups don't animate.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
