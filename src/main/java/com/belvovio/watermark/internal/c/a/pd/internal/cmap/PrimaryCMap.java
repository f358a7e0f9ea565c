package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

/**
 * A CMap of a CID-keyed font's encoding (ISO 32000-1, 9.7.5): codes to CIDs, kept by an
 * EmbeddedList.
 */
public class PrimaryCMap extends ByteRangeMatcher {
    private EmbeddedList mapping;

    private EmbeddedList getMapping() {
        if (mapping == null) {
            mapping = new EmbeddedList(this);
        }
        return mapping;
    }

    @Override
    public RangeEngine getEngine() {
        return getMapping();
    }

    public CidMapping getCidMapping() {
        return getMapping();
    }

    @Override
    public byte getPriority() {
        return 0;
    }
}
