/*
 * Carries three counts for a manager view on top of the shared `RootVo` base.
 */
package com.albevio.artmall.entities.mine.privatehall;

import com.albevio.artmall.entities.RootVo;

public class ManagerCountVo extends RootVo {

    /**
     * All three counts are stored as strings, so callers must parse them before doing arithmetic
     * and must handle null or non-numeric text.
     */
    private String commodityCount;
    private String groupCount;
    private String storeCount;

    public String getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }
}
