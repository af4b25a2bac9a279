/* Stand-in for the CQKCT "fundo" SDK's custom-dial size/format bean. */
package com.cqkct.fundo.bean.dial;

public class DialCompatInfo {
    public int width;
    public int height;
    public int format;

    public DialCompatInfo(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    @Override
    public String toString() { return "DialCompatInfo(" + width + "x" + height + ", format=" + format + ")"; }
}
