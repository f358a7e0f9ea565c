/*
 * Payload-free record that declares only type 52 and overrides nothing else.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.records.EmptyRecord;

public final class Code52Record extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 52;
    }
}
