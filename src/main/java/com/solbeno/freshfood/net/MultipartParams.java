package com.solbeno.freshfood.net;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

/**
 * Collects string fields and stream parts for one multipart upload; names are unique keys, so a
 * later add replaces an earlier one.
 */
public class MultipartParams {

    protected ConcurrentHashMap<String, String> stringParams;
    protected ConcurrentHashMap<String, StreamPart> fileParams;

    public MultipartParams() {
        super();
        initMaps();
    }



    private void initMaps() {
        this.stringParams = new ConcurrentHashMap<String, String>();
        this.fileParams = new ConcurrentHashMap<String, StreamPart>();
    }

    /**
     * Builds the multipart entity; returns null when no stream was added.
     */
    public HttpEntity toHttpEntity() {
        UploadEntity result = null;
        // String fields are sent only together with at least one stream; with no streams the
        // result is null even if strings were added.
        if (!fileParams.isEmpty()) {
            result = new UploadEntity();

            for (ConcurrentHashMap.Entry<String, String> entry : stringParams
                    .entrySet()) {
                result.addStringPart(entry.getKey(), entry.getValue());
            }

            // Index of the last stream entry; three streams give lastval 2, so only the third part
            // is flagged as last.
            int lastval = fileParams.entrySet().size() - 1;
            int currentval = 0;
            for (ConcurrentHashMap.Entry<String, StreamPart> entry : fileParams
                    .entrySet()) {
                StreamPart file = entry.getValue();
                if (file.inputStream != null) {
                    boolean isLast = currentval == lastval;
                    if (file.contentType != null) {
                        result.addTypedStreamPart(entry.getKey(), file.getFileName(), file.inputStream, file.contentType,
                                isLast);
                    } else {
                        result.addStreamPart(entry.getKey(), file.getFileName(), file.inputStream, isLast);
                    }
                }
                currentval++;
            }

        }
        return result;
    }

    /**
     * Add a file to upload
     *
     * @param key  upload file key
     * @param file  The file to upload
     */
    public void addFile(String key, File file) {
        // A missing file is only logged, and no part is added for the key.
        try {
            this.addStream(key, new FileInputStream(file), file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("devtrace", "MultipartRequestParams file not found!!!");
        }
    }

    /**
     * Adds an input stream to the set of streams to upload
     *
     * @param key The StreamPart name through which this StreamPart will be
     *            made available in the array of upload files/
     * @param is  The input stream to include
     * @param filename  The name of the file
     */
    public void addStream(String key, InputStream is, String filename) {
        this.addStream(key, is, filename, null);
    }

    /**
     * Adds an input stream to the set of streams to upload
     *
     * @param key  The StreamPart name through which this StreamPart will be
     *            made available in the array of upload files/
     * @param is  The input stream to include
     * @param filename  The name of the file
     * @param contentType  The content type of the stream, may be null
     */
    public void addStream(String key, InputStream is, String filename,
                          String contentType) {
        // A null key or stream is ignored without error; an existing key is replaced.
        if (key != null && is != null) {
            StreamPart streamPart = new StreamPart(is, filename, contentType);

            this.fileParams.put(key, streamPart);
        }
    }

    /**
     * Add a string to the param set
     *
     * @param key   The name of the string parameter
     * @param value  The string value
     */
    public void addString(String key, String value) {
        // A null key or value is ignored here, since ConcurrentHashMap would reject it.
        if (key != null && value != null) {
            this.stringParams.put(key, value);
        }
    }

}
