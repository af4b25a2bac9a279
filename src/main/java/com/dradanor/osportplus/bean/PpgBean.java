/*
 * Wraps one PPG waveform sample; the constructor stores it through the setter.
 */
package com.dradanor.osportplus.bean;

public class PpgBean {



    private double EcgBeanData;//波形数据

    public double getEcgBeanData() {
        return EcgBeanData;
    }

    public void setEcgBeanData(double ecgBeanData) {
        EcgBeanData = ecgBeanData;
    }


    public PpgBean(double i){

        setEcgBeanData(i);
    }
}
