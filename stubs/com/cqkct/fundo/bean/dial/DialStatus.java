/* Stand-in for the CQKCT "fundo" SDK's custom-dial status bean. */
package com.cqkct.fundo.bean.dial;

/**
 * Flags filled from the simulated watch's customDial block.
 */
public class DialStatus {
    public boolean dialSupported;
    public boolean backgroundSupported;

    public DialStatus(boolean dialSupported, boolean backgroundSupported) {
        this.dialSupported = dialSupported;
        this.backgroundSupported = backgroundSupported;
    }

    @Override
    public String toString() { return "DialStatus(dial=" + dialSupported + ", background=" + backgroundSupported + ")"; }
}
