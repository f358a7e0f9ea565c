package com.belvovio.watermark.internal.rtf.writer;

public class EntityPickerProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 16, an entity picker (w15:entityPicker). */
    int getType() {
        return 16;
    }
}
