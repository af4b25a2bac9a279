/* Stand-in for the ZH bracelet SDK's connection listener. */
package com.zjw.zhbraceletsdk.linstener;

public interface ConnectorListener {
    void onConnect();

    void onConnectFailed();

    void onDisconnect();
}
