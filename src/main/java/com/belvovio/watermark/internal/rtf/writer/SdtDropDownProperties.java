/*
 * A DropDownControl that adds nothing except reporting type code 5.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class SdtDropDownProperties extends DropDownControl {
    @Override
    final int getType() {
        return 5;
    }
}
