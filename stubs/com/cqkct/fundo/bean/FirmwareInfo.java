/* Stand-in for the CQKCT "fundo" SDK's firmware-info bean. */
package com.cqkct.fundo.bean;

public class FirmwareInfo {
    public String version;

    public FirmwareInfo(String version) {
        this.version = version;
    }

    @Override
    public String toString() { return "FirmwareInfo(" + version + ")"; }
}
