/*
 * Holder grouping one GPS sport record, one sport record and one swim record from the greenDAO
 * beans; any of them may be left null, and the no-argument constructor leaves all three null.
 */
package com.dradanor.osportplus.bean;

import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.BleSwim;

public class BleSportSwimBean implements Comparable<BleSportSwimBean>{
    BleGPSSport bleGPSSport;
    BleSport bleSport;
    BleSwim bleSwim;

    public BleSportSwimBean() {
    }

    public BleSportSwimBean(BleGPSSport bleGPSSport, BleSport bleSport, BleSwim bleSwim) {
        this.bleGPSSport = bleGPSSport;
        this.bleSport = bleSport;
        this.bleSwim = bleSwim;
    }

    public BleGPSSport getBleGPSSport() {
        return bleGPSSport;
    }

    public void setBleGPSSport(BleGPSSport bleGPSSport) {
        this.bleGPSSport = bleGPSSport;
    }

    public BleSport getBleSport() {
        return bleSport;
    }

    public void setBleSport(BleSport bleSport) {
        this.bleSport = bleSport;
    }

    public BleSwim getBleSwim() {
        return bleSwim;
    }

    public void setBleSwim(BleSwim bleSwim) {
        this.bleSwim = bleSwim;
    }

    /**
     * Returns 0 for any argument, so every pair compares as equal; a stable sort such as
     * Collections.sort keeps the list in its input order.
     */
    @Override
    public int compareTo(BleSportSwimBean bleSportSwimBean) {
        return 0;
    }
}
