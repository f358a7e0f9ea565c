package com.belvovio.watermark.internal.rtf.writer;

/**
 * A reference to chart data (ECMA-376 part 1, 21.2.2.123 numRef, 21.2.2.201 strRef, 21.2.2.117
 * multiLvlStrRef).
 */
class DataReference {

    /**
     * A reference to the data of a chart (c:numRef 2, c:strRef 1, c:multiLvlStrRef): its formula and
     * the values cached with it, of the kind.
     */
    DataReference(int kind) {
        this.cache = new CacheData(kind, true);
    }


    /** The values cached with the reference. */
    private CacheData cache;

    CacheData getCache() {
        return cache;
    }

    void setCache(CacheData value) {
        cache = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private String formula;

    String getFormula() {
        return formula;
    }

    void setFormula(String value) {
        formula = value;
    }
}
