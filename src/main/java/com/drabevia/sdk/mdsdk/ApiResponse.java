package com.drabevia.sdk.mdsdk;

import java.util.Map;

/**
 * A server answer: its body (for reports, the server's message), headers and code (the HTTP
 * status, or for reports the "code" field of the reply).
 */
public class ApiResponse {

    private final String body;
    private final Map<String, String> headers;
    private final int code;

    public ApiResponse(String body, Map<String, String> headers, int code) {
        this.body = body;
        this.headers = headers;
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return body;
    }
}
