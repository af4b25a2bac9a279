// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): one file upload with its details.
package com.sweetzpot.stravazpot.upload.request;

import com.sweetzpot.stravazpot.upload.api.UploadAPI;
import com.sweetzpot.stravazpot.upload.model.DataType;
import com.sweetzpot.stravazpot.upload.model.UploadActivityType;
import com.sweetzpot.stravazpot.upload.model.UploadStatus;
import com.sweetzpot.stravazpot.upload.rest.UploadRest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFileRequest {
    private final File file;
    private final UploadRest rest;
    private final UploadAPI api;
    private DataType dataType;
    private UploadActivityType activityType;
    private String name;
    private String description;
    private boolean isPrivate;
    private boolean hasTrainer;
    private boolean isCommute;
    private String externalID;

    public UploadFileRequest(File file, UploadRest rest, UploadAPI api) {
        this.file = file;
        this.rest = rest;
        this.api = api;
    }

    public UploadFileRequest withDataType(DataType dataType) {
        this.dataType = dataType;
        return this;
    }

    public UploadFileRequest withActivityType(UploadActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    public UploadFileRequest withName(String name) {
        this.name = name;
        return this;
    }

    public UploadFileRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public UploadFileRequest isPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        return this;
    }

    public UploadFileRequest hasTrainer(boolean hasTrainer) {
        this.hasTrainer = hasTrainer;
        return this;
    }

    public UploadFileRequest isCommute(boolean isCommute) {
        this.isCommute = isCommute;
        return this;
    }

    public UploadFileRequest withExternalID(String externalID) {
        this.externalID = externalID;
        return this;
    }

    public UploadStatus execute() {
        return api.execute(rest.upload(text(activityType), text(name), text(description), isPrivate ? 1 : 0,
                hasTrainer ? 1 : 0, isCommute ? 1 : 0, text(dataType), text(externalID),
                MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))));
    }

    private static RequestBody text(Object value) {
        return value == null ? null : RequestBody.create(MultipartBody.FORM, value.toString());
    }
}
