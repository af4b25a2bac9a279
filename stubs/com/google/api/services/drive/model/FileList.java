// Stand-in for the Google Drive v3 client's list answer (com.google.api.services.drive.model.FileList,
// google-api-services-drive): the files a list request found.
package com.google.api.services.drive.model;

import java.util.List;

public class FileList {
    private List<File> files;

    public List<File> getFiles() {
        return files;
    }

    public FileList setFiles(List<File> files) {
        this.files = files;
        return this;
    }
}
