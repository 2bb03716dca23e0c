/*
 * A data-source error recording an HTTP response code and header map; the message is "Response
 * code: " followed by the code, with error code 2004.
 */
package com.talnetix.iphonegallery;

import java.util.Map;

public final class HttpResponseException extends DataSourceError {
    public final int responseCode;
    public final Map headerFields;

    public HttpResponseException(int i, RequestSpec requestSpec, Map map) {
        super(CommonHelpers.appendInt(i, "Response code: "), requestSpec, 2004);
        this.responseCode = i;
        this.headerFields = map;
    }
}
