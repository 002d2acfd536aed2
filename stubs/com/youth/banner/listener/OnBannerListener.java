package com.youth.banner.listener;

/**
 * Stand-in for banner's OnBannerListener (com.youth.banner, not served): told the position of the
 * page tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
