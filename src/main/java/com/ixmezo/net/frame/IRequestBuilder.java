/*
 * Per-request options, holding only a public header map that starts as null.
 */
package com.ixmezo.net.frame;

import java.util.Map;

public class IRequestBuilder {
    public Map<String, String> headers;
}
