package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a caller gives to load the external resources a document refers to (the document itself
 * when it is given by URL, linked images, style sheets): it fills in the request's data, or marks
 * the request handled to have the resource skipped.
 */
public interface StreamLoader {
    void load(ResourceRequest request) throws Exception;
}
