/*
 * Bundles the arguments of one GATT operation: a type code plus whichever fields that operation
 * uses, either an MTU length, a characteristic with bytes to send, or a UUID with an enable flag.
 * Each constructor sets only its own group, leaving the other fields null, false or 0.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class BleOperationData {

    public int mCurrCharType = 0;
    public BluetoothGattCharacteristic mOperateCharacteristic;
    public byte[] mSendBytes;
    public UUID mOperateUUID;
    public boolean mEnable;
    public int mtuLength;

    public BleOperationData(int currCharType , int mtuLength) {
        this.mCurrCharType = currCharType;
        this.mtuLength = mtuLength;
    }

    public BleOperationData(int currCharType, BluetoothGattCharacteristic operateCharacteristic, byte[] sendBytes) {
        this.mCurrCharType = currCharType;
        this.mOperateCharacteristic = operateCharacteristic;
        this.mSendBytes = sendBytes;
    }

    public BleOperationData(int currCharType, UUID operateUUID, boolean enable) {
        this.mCurrCharType = currCharType;
        this.mOperateUUID = operateUUID;
        this.mEnable = enable;
    }
}
