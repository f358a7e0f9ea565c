package com.belvovio.watermark.internal.c.a.i.ff.wmf.objects;

/**
 * The WMF record type that handler lookup takes ({@code RecordTypeMapper.createRecord}): a record is
 * matched by its runtime type. The WMF record base ({@code Pen}) and the metafile records the WMF
 * record reader hands over are both of this type.
 */
public interface M {
}
