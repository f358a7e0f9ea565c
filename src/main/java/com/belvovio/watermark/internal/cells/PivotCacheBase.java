package com.belvovio.watermark.internal.cells;

/**
 * A PivotTable cache (ECMA-376 Part 1, 18.10 pivotCacheDefinition): its source, fields, records,
 * flags and the collection it belongs to; a kind of cache fills the steps that read and name its
 * fields.
 */
abstract class PivotCacheBase {
    CacheSource source;
    java.util.ArrayList fields;
    CacheRecords records;
    java.util.ArrayList previousFields;
    CacheField currentField;
    PivotCacheCollection cacheCollection;
    CalendarDate epochDate;
    CacheDefinition cacheDefs;
    RowEntryList cellRowSource;
    boolean fieldsChanged;
    boolean truncateStrings;
    int flags;

    abstract byte getSourceType();

    abstract boolean isExternalSource();

    abstract int getVisibleFieldCount();

    abstract int getRecordCount();

    abstract boolean isReferencedBy(ShapeTypeC shape);

    abstract int getFieldIndex(String name);

    abstract int getCacheIndex();

    abstract void setCell(int row, int col, DrawingContext val);

    abstract String getFieldName(int i);

    abstract void appendFieldName(StringBuilder builder, int i);

    abstract void collectFields(java.util.ArrayList list);

    abstract void remapItemIndexes();

    abstract void loadFromSource();

    abstract Object normalizeValue(Object value, CacheField field, boolean[] isString, boolean[] isDateTime);

    abstract boolean hasSharedItems();

    abstract void setSharedItems(boolean flag);

    abstract void setFlag(boolean flag, int val);

    abstract boolean hasFlag(int val);

    abstract void applyHiddenToSource(boolean hidden, DataTransformer mover);
}
