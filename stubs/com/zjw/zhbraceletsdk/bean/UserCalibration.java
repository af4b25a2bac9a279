/* Stand-in for the ZH bracelet SDK's user calibration bean (kept by the watch as given). */
package com.zjw.zhbraceletsdk.bean;

public class UserCalibration {
}
