package com.belvovio.watermark.internal.system.xml;

/** The XML value conversions of {@link LongConverter}, under the name this code calls them by (.NET XmlConvert). */
public final class XmlConvert extends LongConverter {
    private XmlConvert() {
    }
}
