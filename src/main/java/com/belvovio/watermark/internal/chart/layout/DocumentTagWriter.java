/*
 * A constants-only type: its static block hands six names and their values to EnumBase, and it
 * declares nothing else.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Registers the named byte constants of this enumeration.
 */
public final class DocumentTagWriter extends com.belvovio.watermark.internal.system.EnumBase {
    static {
            // Values are passed as long but registered under Byte, so each one must fit in
            // -128..127; the values here run from -1 to 4.
            register(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(DocumentTagWriter.class, Byte.class)
                     {
                         {
                            addConstant("NotDefined", (long)-1);
                            addConstant("Single", (long)0);
                            addConstant("ThinThin", (long)1);
                            addConstant("ThickThin", (long)2);
                            addConstant("ThinThick", (long)3);
                            addConstant("ThickBetweenThin", (long)4);
                    }});
    }
    /**
     * The private constructor leaves the registered constants as the only way the type is used.
     */
    private DocumentTagWriter() {}
}
