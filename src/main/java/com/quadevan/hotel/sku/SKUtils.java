/*
 * Builds every combination that takes one value from each group, joined by commas; the result size
 * is the product of the group sizes.
 */
package com.quadevan.hotel.sku;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格组合工具
 */
public class SKUtils {

    /**
     * 笛卡尔积：每组取一个值，组合之间用","连接，如 [[颜色-红,颜色-蓝],[尺寸-S]] 得到 [颜色-红,尺寸-S, 颜色-蓝,尺寸-S]。
     * 没有分组或任一分组为空时没有组合。
     */
    public static List<String> descartes(List<List<String>> valueLists) {
        List<String> result = new ArrayList<>();
        if (valueLists.isEmpty()) {
            return result;
        }
        // One empty prefix seeds the loop, and for i == 0 the value is taken alone, so no leading
        // comma appears. Prefixes run in the outer loop, so [[a,b],[s,m]] yields a,s then a,m then
        // b,s then b,m.
        result.add("");
        for (int i = 0; i < valueLists.size(); i++) {
            List<String> next = new ArrayList<>();
            for (String prefix : result) {
                for (String value : valueLists.get(i)) {
                    next.add(i == 0 ? value : prefix + "," + value);
                }
            }
            result = next;
        }
        return result;
    }
}
