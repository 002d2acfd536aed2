package com.zhouwei.mzbanner.holder;

/** Stand-in for MZBanner's holder factory (com.zhouwei.mzbanner, not served): one holder a page. */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
