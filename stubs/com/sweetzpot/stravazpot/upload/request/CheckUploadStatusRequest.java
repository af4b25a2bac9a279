// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): asks for the state of an upload.
package com.sweetzpot.stravazpot.upload.request;

import com.sweetzpot.stravazpot.upload.api.UploadAPI;
import com.sweetzpot.stravazpot.upload.model.UploadStatus;
import com.sweetzpot.stravazpot.upload.rest.UploadRest;

public class CheckUploadStatusRequest {
    private final long id;
    private final UploadRest rest;
    private final UploadAPI api;

    public CheckUploadStatusRequest(long id, UploadRest rest, UploadAPI api) {
        this.id = id;
        this.rest = rest;
        this.api = api;
    }

    public UploadStatus execute() {
        return api.execute(rest.checkUploadStatus(id));
    }
}
