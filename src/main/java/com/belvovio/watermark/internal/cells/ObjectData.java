package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * What a shape's Obj record (MS-XLS 2.4.181) held when it was read: its sub-records as they stood,
 * its raw data, and the flags of its common object data (fUIObj, fRecalcObj, fRecalcObjAlways).
 */
class ObjectData {
    ArrayList subRecords;
    byte[] rawData;
    boolean uiObject;
    boolean recalcObject;
    boolean recalcAlways;

    boolean isUiObject() {
        return uiObject;
    }

    boolean isRecalcObject() {
        return recalcObject;
    }

    boolean isRecalcAlways() {
        return recalcAlways;
    }
}
