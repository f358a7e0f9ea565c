package com.belvovio.watermark.internal.diagram.connector;

/**
 * Gives the streams an export writes its resources to: initStream sets the resource's stream before
 * it is written, closeStream is told once it is written.
 */
interface ResourceStreamSaver {
    void initStream(ResourceSavingArgs args) throws Exception;

    void closeStream(ResourceSavingArgs args) throws Exception;
}
