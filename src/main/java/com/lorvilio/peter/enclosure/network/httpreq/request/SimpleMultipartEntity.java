/*
 * Builds a multipart/form-data body in an in-memory buffer as parts are added, each opening with a
 * "--" plus boundary line and its headers. The boundary is a random 30-character string made once
 * per instance and also returned by getContentType, so the header and the body must come from the
 * same instance. I/O errors while adding are printed, not thrown, so adding a part never fails
 * toward the caller.
 */
package com.lorvilio.peter.enclosure.network.httpreq.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * A multipart/form-data body built part by part. Text parts are UTF-8; a file part is read from
 * its stream (which is then closed) and sent as application/octet-stream. The closing boundary is
 * written after the part added with isLast, or else when the body is sent.
 */
public class SimpleMultipartEntity {

    /**
     * 64 characters, each allowed in a multipart boundary.
     */
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Set once the closing boundary is written, so it is written at most once.
     */
    private boolean isSetLast = false;

    public SimpleMultipartEntity() {
        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        // 30 random picks from the 64 characters make the boundary.
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = buf.toString();
    }

    private void write(String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    private void writeLastBoundaryIfNeeds() {
        if (!isSetLast) {
            try {
                write("--" + boundary + "--\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            isSetLast = true;
        }
    }

    public void addPart(String key, String value) {
        // A part with a null key or value is skipped.
        if (key == null || value == null) {
            return;
        }
        try {
            write("--" + boundary + "\r\n");
            write("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            write("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
            write(value);
            write("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPart(String key, String fileName, InputStream fin, boolean isLast) {
        try {
            // The whole stream is read into memory before any header is written, so a read failure
            // adds nothing to the body.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] tmp = new byte[4096];
            int l;
            while ((l = fin.read(tmp)) != -1) {
                data.write(tmp, 0, l);
            }
            write("--" + boundary + "\r\n");
            write("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n");
            write("Content-Type: application/octet-stream\r\n");
            write("Content-Transfer-Encoding: binary\r\n\r\n");
            data.writeTo(out);
            write("\r\n");
            if (isLast) {
                writeLastBoundaryIfNeeds();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on both the success path and the failure path.
                fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public void writeTo(OutputStream outstream) throws IOException {
        // Closes the body first, so calling writeTo again writes the same bytes.
        writeLastBoundaryIfNeeds();
        out.writeTo(outstream);
    }
}
