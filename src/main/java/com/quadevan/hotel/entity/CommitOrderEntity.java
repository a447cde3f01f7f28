/*
 * Holds one untyped payParams value; callers must cast it to the type they expect.
 */
package com.quadevan.hotel.entity;

public class CommitOrderEntity {
    private Object payParams;

    public Object getPayParams() {
        return payParams;
    }

    public void setPayParams(Object payParams) {
        this.payParams = payParams;
    }
}
