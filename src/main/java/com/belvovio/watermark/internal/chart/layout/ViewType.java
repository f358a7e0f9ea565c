/*
 * Enumeration of view kinds, registered with EnumBase as Integer constants numbered 0 (NotDefined)
 * through 8 (SlideThumbnailView).
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;

public final class ViewType extends EnumBase {
    static {
        // Registration runs once when the class is initialized and maps each name to its numeric
        // value.
        register(new ConstantsBuilder(ViewType.class, Integer.class) {
            {
                addConstant("NotDefined", 0x00000000L);
                addConstant("SlideView", 0x00000001L);
                addConstant("SlideMasterView", 0x00000002L);
                addConstant("NotesView", 0x00000003L);
                addConstant("HandoutView", 0x00000004L);
                addConstant("NotesMasterView", 0x00000005L);
                addConstant("OutlineView", 0x00000006L);
                addConstant("SlideSorterView", 0x00000007L);
                addConstant("SlideThumbnailView", 0x00000008L);
            }
        });
    }

    /**
     * The private constructor prevents instances, so the values exist only as registered
     * constants.
     */
    private ViewType() {
    }
}
