package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Kinsoku9Container (under PP9DocBinaryTagExtension) record (MS-PPT 2.13.24, type 4040, 0x0FC8): a container whose child records are read through RecordFactory.
 */
public class WidgetReference extends ContainerBase {
    public WidgetReference() {
        super(4040);
    }
}
