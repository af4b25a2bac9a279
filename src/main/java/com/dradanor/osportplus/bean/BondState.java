/*
 * Bonding state holder with three constants: Bindding 0, BindSuccess 1 and BindFail 2.
 */
package com.dradanor.osportplus.bean;

public class BondState {
    @Override
    public String toString() {
        return "BondState{" +
                "BondState=" + BondState +
                '}';
    }

    /**
     * 绑定
     */
    public static final int Bindding = 0;
    /**
     * 绑定成功
     */
    public static final int BindSuccess = 1;
    /**
     * 绑定失败
     */
    public static final int BindFail = 2;

    /**
     * Public and named like its class; it starts as Bindding, and the no-argument constructor
     * keeps that value.
     */
    public int BondState = Bindding;

    public BondState() {

    }

    public BondState(int bondState) {
        BondState = bondState;
    }

    public int getBondState() {
        return BondState;
    }

    public void setBondState(int bondState) {
        BondState = bondState;
    }
}
