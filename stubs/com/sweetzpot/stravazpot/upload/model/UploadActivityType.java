// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the activity type of an upload;
// its text form is the value the upload endpoint takes.
package com.sweetzpot.stravazpot.upload.model;

public enum UploadActivityType {
    RIDE("ride"), RUN("run"), SWIM("swim"), HIKE("hike"), WALK("walk");

    private final String rawValue;

    UploadActivityType(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
