/*
 * A ContainerBase created with key 61742, whose getters look up child records by key and cast them
 * to the expected record classes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ContentTable extends ContainerBase {
    /**
     * getTypeIds returns this array; the keys 61751, 61762 and 61738 in it are the ones the
     * getters search for.
     */
    private static final int[] typeIds = {61751, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE};

    public ContentTable() {
        super(TypeUtils.castToInt(Integer.valueOf(61742), 9));
    }

    public TransformRecord getTransformRecord() {
        // A null from findChild stays null through the cast, while a child of another class under
        // this key throws ClassCastException.
        return (TransformRecord) findChild(TypeUtils.castToInt(61751, 9));
    }

    public TimeVariantRecord3 getGradientRecord() {
        // Null unless the record found is a TimeVariantRecord3; instanceof is false for null as well.
        MetafileRecord record = findRecord(TypeUtils.castToInt(Integer.valueOf(61762), 9), (short) 1);
        return record instanceof TimeVariantRecord3 ? (TimeVariantRecord3) record : null;
    }

    public ResourceLoader getPathRecord() {
        return (ResourceLoader) findChild(TypeUtils.castToInt(61738, 9));
    }

    @Override
    protected int[] getTypeIds() {
        return typeIds;
    }
}
