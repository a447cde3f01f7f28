/*
 * Generic page wrapper; StorelistEntity, SysmessageEntity and HomeSalesEntity extend it with their
 * own row types.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 分页列表：data为本页数据，totalPages为总页数
 */
public class PageEntity<T> {
    private List<T> data;
    private int totalPages;

    public List<T> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
