// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the state of an upload as the
// upload endpoint reports it.
package com.sweetzpot.stravazpot.upload.model;

import com.google.gson.annotations.SerializedName;

public class UploadStatus {
    @SerializedName("id")
    private long id;
    @SerializedName("external_id")
    private String externalID;
    @SerializedName("error")
    private String error;
    @SerializedName("status")
    private String status;
    @SerializedName("activity_id")
    private Long activityID;

    public long getId() {
        return id;
    }

    public String getExternalID() {
        return externalID;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public Long getActivityID() {
        return activityID;
    }

    @Override
    public String toString() {
        return "UploadStatus{id=" + id + ", externalID='" + externalID + "', error='" + error
                + "', status='" + status + "', activityID=" + activityID + "}";
    }
}
