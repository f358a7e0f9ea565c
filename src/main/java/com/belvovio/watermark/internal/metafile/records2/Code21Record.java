/*
 * Int-payload record that declares only type 21 and overrides nothing else.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.records.IntRecord;

public final class Code21Record extends IntRecord {
    @Override
    public int getRecordType() {
        return 21;
    }
}
