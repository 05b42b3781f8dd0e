// A small stand-in, written for this project, for the banner library's OnBannerListener (the real
// library is not available from any registry here).
package com.youth.banner.listener;

/** Told which banner page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
