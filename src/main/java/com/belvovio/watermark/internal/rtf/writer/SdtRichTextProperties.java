/*
 * A ControlBase that adds nothing except reporting type code 2.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class SdtRichTextProperties extends ControlBase {
    @Override
    final int getType() {
        return 2;
    }
}
