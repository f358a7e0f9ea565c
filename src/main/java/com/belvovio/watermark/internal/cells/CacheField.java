package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * A field of a PivotTable cache (ECMA-376 cacheField and its sharedItems): its name, whether it
 * comes from the source (databaseField) or is calculated from its formula, its items, the fields
 * it refers to, its group items, and the kinds of value its items hold.
 */
class CacheField {
    final PivotCacheBase cache;
    String name;
    final boolean databaseField;
    boolean omitted;
    boolean truncated;
    ArrayList itemRefs = new ArrayList();
    ArrayList groupItems;
    ArrayList items;
    Object formula;
    Object preservedInfo;
    String minDate;
    String maxDate;
    private boolean containsBlank;
    private boolean containsString;
    private boolean containsInteger;
    private boolean containsNumber;
    private boolean containsDate;
    private boolean hasFormula;

    CacheField(PivotCacheBase cache, String name, boolean databaseField) {
        this.cache = cache;
        this.name = name;
        this.databaseField = databaseField;
    }

    /**
     * A field that the source doesn't hold: its values come from its formula.
     */
    boolean isCalculated() {
        return !databaseField && formula != null;
    }

    boolean containsBlank() {
        return containsBlank;
    }

    void setContainsBlank(boolean value) {
        containsBlank = value;
    }

    boolean containsString() {
        return containsString;
    }

    void setContainsString(boolean value) {
        containsString = value;
    }

    boolean containsInteger() {
        return containsInteger;
    }

    void setContainsInteger(boolean value) {
        containsInteger = value;
    }

    boolean containsNumber() {
        return containsNumber;
    }

    void setContainsNumber(boolean value) {
        containsNumber = value;
    }

    boolean containsDate() {
        return containsDate;
    }

    void setContainsDate(boolean value) {
        containsDate = value;
    }

    /**
     * Whether every number of the field so far is whole (sharedItems containsInteger).
     */
    boolean isAllInteger() {
        return containsInteger;
    }

    boolean hasFormula() {
        return hasFormula;
    }

    void setHasFormula(boolean value) {
        hasFormula = value;
    }

    /**
     * The earliest and latest date of the items (sharedItems minDate and maxDate, as
     * xsd:dateTime); null where there is none.
     */
    String[] getDateRange() {
        CalendarDate min = null;
        CalendarDate max = null;
        long minTicks = Long.MAX_VALUE;
        long maxTicks = Long.MIN_VALUE;
        if (items != null) {
            for (Object item : items) {
                Object value = item instanceof CacheItem ? ((CacheItem) item).value : null;
                if (value instanceof CalendarDate) {
                    CalendarDate date = (CalendarDate) value;
                    long ticks = date.getTicks();
                    if (ticks < minTicks) {
                        minTicks = ticks;
                        min = date;
                    }
                    if (ticks > maxTicks) {
                        maxTicks = ticks;
                        max = date;
                    }
                }
            }
        }
        return new String[] { toXsd(min), toXsd(max) };
    }

    private static String toXsd(CalendarDate date) {
        if (date == null) {
            return null;
        }
        return String.format("%04d-%02d-%02dT%02d:%02d:%02d", date.getYear(), date.getMonth(), date.getDay(),
                date.getHour(), date.getMinute(), date.getSecond());
    }
}
