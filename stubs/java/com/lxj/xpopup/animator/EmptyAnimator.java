// Stand-in for XPopup's com.lxj.xpopup.animator.EmptyAnimator (v1.8-1.9 API, no-arg; not served):
// the "no animation" animator.
package com.lxj.xpopup.animator;

public class EmptyAnimator extends PopupAnimator {
}
