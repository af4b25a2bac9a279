/* Stand-in for the CQKCT "fundo" SDK's dial-background size bean. */
package com.cqkct.fundo.bean.dial;

public class BackgroundCompatInfo {
    public int width;
    public int height;

    public BackgroundCompatInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() { return "BackgroundCompatInfo(" + width + "x" + height + ")"; }
}
