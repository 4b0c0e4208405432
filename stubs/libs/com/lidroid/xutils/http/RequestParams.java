/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the parameters of one request.
 * HttpUtils sends the body parameters as a form encoded with the given charset, or as a multipart body
 * when a stream is among them.
 */
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** A stream parameter: sent as a file part of a multipart body. */
    public static class StreamParam {
        public final String key;
        public final InputStream stream;
        public final long length;
        public final String fileName;

        StreamParam(String key, InputStream stream, long length, String fileName) {
            this.key = key;
            this.stream = stream;
            this.length = length;
            this.fileName = fileName;
        }
    }

    private String charset = "UTF-8";
    private String contentType;
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<StreamParam> streamParams = new ArrayList<StreamParam>();

    public RequestParams() {
    }

    public RequestParams(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        streamParams.add(new StreamParam(key, stream, length, fileName));
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public List<StreamParam> getStreamParams() {
        return streamParams;
    }
}
