/*
 * Factory the banner calls each time it instantiates a page, to get a new holder for it.
 */
package com.common.myapplibrary.mzbanner.holder;

/**
 * 创建轮播页面的ViewHolder，每个页面调用一次
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
