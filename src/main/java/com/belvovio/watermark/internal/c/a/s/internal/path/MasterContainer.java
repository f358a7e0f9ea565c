package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A main master (MS-PPT 2.5.3 MainMasterContainer, type 1016).
 */
public class MasterContainer extends SlideContainer {
    public MasterContainer() {
        super(1016);
    }

    protected MasterContainer(int recordType) {
        super(recordType);
    }
}
