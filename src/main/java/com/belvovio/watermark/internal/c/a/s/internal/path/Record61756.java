package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeClientVisualElement record (MS-PPT 2.13.24, type 61756, 0xF13C): a container whose child records are read through RecordFactory.
 */
public class Record61756 extends ContainerBase {
    public Record61756() {
        super(61756);
    }
}
