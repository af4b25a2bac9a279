/* Stand-in for the ZH bracelet SDK's user bean (kept by the watch as given). */
package com.zjw.zhbraceletsdk.bean;

public class UserInfo {
}
