// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): uploading activity files to
// Strava and checking their state.
package com.sweetzpot.stravazpot.upload.api;

import com.sweetzpot.stravazpot.common.api.Config;
import com.sweetzpot.stravazpot.common.api.StravaAPI;
import com.sweetzpot.stravazpot.upload.request.CheckUploadStatusRequest;
import com.sweetzpot.stravazpot.upload.request.UploadFileRequest;
import com.sweetzpot.stravazpot.upload.rest.UploadRest;

import java.io.File;

public class UploadAPI extends StravaAPI {
    public UploadAPI(Config config) {
        super(config);
    }

    public UploadFileRequest uploadFile(File file) {
        return new UploadFileRequest(file, config.getRetrofit().create(UploadRest.class), this);
    }

    public CheckUploadStatusRequest checkUploadStatus(long id) {
        return new CheckUploadStatusRequest(id, config.getRetrofit().create(UploadRest.class), this);
    }
}
