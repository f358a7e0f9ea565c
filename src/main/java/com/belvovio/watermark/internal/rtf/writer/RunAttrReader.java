package com.belvovio.watermark.internal.rtf.writer;

public interface RunAttrReader {
    void clearCellAttrs();

    void clearRowAttrs();

    void clearRunAttrs();

    Object fetchCellAttr(int value);

    Object fetchInheritedCellAttr(int value);

    Object fetchInheritedRowAttr(int value);

    Object fetchInheritedRunAttr(int value);

    Object fetchRowAttr(int value);

    Object getDirectCellAttr(int value);

    Object getDirectRowAttr(int value);

    Object getDirectRunAttr(int value);

    void removeRunAttr(int value);

    void resetToDefaultAttrs();

    void setCellAttr(int intValue, Object object);

    void setRowAttr(int intValue, Object object);

    void setRunAttr(int intValue, Object object);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color2);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.BorderBox borderBox);

    Object setRunAttr(int intValue, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo);

    Object setRunAttr(int intValue, int intValue1);
}
