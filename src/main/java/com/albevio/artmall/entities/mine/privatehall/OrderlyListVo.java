/*
 * Wraps a list of `OrderlyVo` entries in the shared `RootVo` base. The list stays null until it is
 * set, so callers must check for null before iterating.
 */
package com.albevio.artmall.entities.mine.privatehall;

import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.privatemuseum.OrderlyVo;

import java.util.List;

public class OrderlyListVo extends RootVo {

    private List<OrderlyVo> orderly;

    public List<OrderlyVo> getOrderly() {
        return orderly;
    }

    public void setOrderly(List<OrderlyVo> orderly) {
        this.orderly = orderly;
    }
}
