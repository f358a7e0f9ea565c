package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The packed date (MS-DOC DTTM) that an RTF move range gives after its author's index, as a date.
 */
final class BorderWidthCodes {
    private BorderWidthCodes() {
    }

    static DateTime fromCode(int code) {
        return FieldFactory.unpackDateTime(code);
    }
}
