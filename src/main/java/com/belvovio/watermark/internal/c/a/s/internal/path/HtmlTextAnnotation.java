package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeExtTimeNodeContainer record (MS-PPT 2.13.24, type 61764, 0xF144): a container whose child records are read through RecordFactory.
 */
public class HtmlTextAnnotation extends ContainerBase {
    public HtmlTextAnnotation() {
        super(61764);
    }
}
