// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the file format of an upload.
package com.sweetzpot.stravazpot.upload.model;

public enum DataType {
    GPX("gpx");

    private final String rawValue;

    DataType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
