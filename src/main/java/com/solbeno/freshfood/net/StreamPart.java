package com.solbeno.freshfood.net;

import java.io.InputStream;

/**
 * One stream of a multipart upload, with its file name and optional content type.
 */
class StreamPart {

    InputStream inputStream;
    String fileName;
    String contentType;

    StreamPart(InputStream inputStream, String fileName, String contentType) {
        this.inputStream = inputStream;
        this.fileName = fileName;
        this.contentType = contentType;
    }

    String getFileName() {
        return fileName != null ? fileName : "nofilename";
    }
}
