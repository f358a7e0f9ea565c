package com.belvovio.watermark.internal.drawing.graphics.engine.system.resourceevent;

/**
 * The qualified names of the fields of the XMP ResourceEvent type (XMP Specification Part 2,
 * 1.2.4.2: namespace http://ns.adobe.com/xap/1.0/sType/ResourceEvent#, preferred prefix stEvt).
 */
public final class ResourceEventKeys {
    private ResourceEventKeys() {
    }

    public static final String ACTION = "stEvt:action";

    public static final String CHANGED = "stEvt:changed";

    public static final String INSTANCE_ID = "stEvt:instanceID";

    public static final String PARAMETERS = "stEvt:parameters";

    public static final String SOFTWARE_AGENT = "stEvt:softwareAgent";

    public static final String TIME_STAMP = "stEvt:when";
}
