// Stand-in for the OnBannerListener of the youth Banner library (1.x), which no Maven registry
// serves: a click on the banner page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
