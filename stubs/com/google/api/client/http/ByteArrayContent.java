// Stand-in for google-http-client's ByteArrayContent (com.google.api.client.http): the bytes of a
// file to upload and their media type, as the Drive stand-in takes them.
package com.google.api.client.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayContent {
    private final String type;
    private final byte[] array;

    public ByteArrayContent(String type, byte[] array) {
        this.type = type;
        this.array = array.clone();
    }

    public String getType() {
        return type;
    }

    public long getLength() {
        return array.length;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(array);
    }
}
