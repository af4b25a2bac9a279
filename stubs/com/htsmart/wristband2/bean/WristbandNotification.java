/* Stand-in for the FitCloud (htsmart wristband2) SDK's notification bean (a message sent to the band). */
package com.htsmart.wristband2.bean;

public class WristbandNotification {
    private byte type;
    private String name;
    private String content;

    public byte getType() { return type; }
    public void setType(byte v) { type = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}
