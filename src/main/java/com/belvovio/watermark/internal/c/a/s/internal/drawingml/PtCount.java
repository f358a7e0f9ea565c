package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Chart element whose only content is an unsigned 32-bit val attribute (ptCount, idx, order,
 * explosion); read and written as UnsignedIntValElement does.
 */
public class PtCount extends UnsignedIntValElement {
    public static abstract class ElementFactory extends Delegate {
        public abstract PtCount create();

        /** A new element made by create, to set its value on. */
        public final PtCount getValueNode() {
            return create();
        }
    }

    public static abstract class PtCountSetter extends Delegate {
    }

    public static abstract class DelegateIdProvider extends Delegate {
    }

    public PtCount(XmlReader reader) {
        super(reader);
    }

    public PtCount() {
        super();
    }
}
