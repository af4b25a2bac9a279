/* Stand-in for the KCT ("valbelia") BLE SDK's protocol packet (a request as sent). */
package com.valbelia.bluetooth.pkt;

public class Packet {
    public final String command;

    public Packet(String command) {
        this.command = command;
    }

    @Override
    public String toString() { return "Packet(" + command + ")"; }
}
