/*
 * PenTransform subtype adding no fields, built only from an EmfRecord.
 */
package com.belvovio.watermark.internal.metafile.records;

public class CompositeTransform extends PenTransform {
    public CompositeTransform(EmfRecord record) {
        super(record);

    }
}
