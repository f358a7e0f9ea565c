package com.belvovio.watermark.internal.rtf.writer;

public class SmartTagAttribute extends com.belvovio.watermark.internal.rtf.writer.CustomXmlAttribute {
    public SmartTagAttribute(String p0, String p1, String p2) {
    }

}
