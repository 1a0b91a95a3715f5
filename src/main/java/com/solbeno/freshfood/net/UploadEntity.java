package com.solbeno.freshfood.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body, written part by part as MultipartParams adds them; the part
 * flagged as last closes the body.
 */
public class UploadEntity extends AbstractHttpEntity {

    private final String boundary = UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public UploadEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    public void addStringPart(String key, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    public void addTypedStreamPart(String key, String fileName, InputStream in, String contentType,
                                   boolean isLast) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
                + fileName + "\"\r\nContent-Type: " + contentType + "\r\n\r\n");
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        write("\r\n");
        if (isLast) {
            write("--" + boundary + "--\r\n");
        }
    }

    public void addStreamPart(String key, String fileName, InputStream in, boolean isLast) {
        addTypedStreamPart(key, fileName, in, "application/octet-stream", isLast);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return out.size();
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        out.writeTo(outstream);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
