package com.belvovio.watermark.internal.rtf.writer;

public interface RunAttrReader {
    Object clearRunAttrs();

    Object fetchInheritedRunAttr(int value);

    Object getDirectRunAttr(int value);

    Object removeRunAttr(int value);

    Object setRunAttr(int intValue, Object object);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color2);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.BorderBox borderBox);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo);

    Object setRunAttr(int intValue, int intValue1);
}
