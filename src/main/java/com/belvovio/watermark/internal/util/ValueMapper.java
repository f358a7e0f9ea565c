/*
 * Contract that reads and stores an HtmlTextAnnotation per StringPair and takes a Handler.
 */
package com.belvovio.watermark.internal.util;

public interface ValueMapper {
    HtmlTextAnnotation getValue(StringPair stringPair);

    void handle(Handler handler);

    void setValue(StringPair stringPair, HtmlTextAnnotation htmlTextAnnotation);
}
