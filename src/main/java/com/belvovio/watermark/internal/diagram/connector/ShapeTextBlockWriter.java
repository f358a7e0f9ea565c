/*
 * Writes twenty-one Miscellaneous cells of a Misc through the shared FormatType18 writer, one
 * writeValue call per cell with its name and the value of the matching Misc getter, in a fixed
 * order.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Miscellaneous cells (MS-VSDX) as Cell elements of the Shape, under the
 * name `ShapeWriter` gives the writer; unset cells are not written.
 */
class ShapeTextBlockWriter {
    private final Misc misc;
    private final FormatType18 writer;

    /**
     * Keeps both references as given and checks neither, so a null misc only fails, with a
     * NullPointerException, once write reads it.
     */
    ShapeTextBlockWriter(Misc misc, FormatType18 writer) {
        this.misc = misc;
        this.writer = writer;
    }

    /**
     * Opens and closes no element itself, so it must run while the Shape element is open; the
     * calls run in the order below, and moving a line moves only its call.
     */
    void write() throws Exception {
        writer.writeValue("NoObjHandles", misc.getNoObjHandles());
        writer.writeValue("NonPrinting", misc.getNonPrinting());
        writer.writeValue("NoCtlHandles", misc.getNoCtlHandles());
        writer.writeValue("NoAlignBox", misc.getNoAlignBox());
        writer.writeValue("UpdateAlignBox", misc.getUpdateAlignBox());
        writer.writeValue("HideText", misc.getHideText());
        writer.writeValue("DynFeedback", misc.getDynFeedback());
        writer.writeValue("GlueType", misc.getGlueType());
        writer.writeValue("WalkPreference", misc.getWalkPreference());
        writer.writeValue("BegTrigger", misc.getBegTrigger());
        writer.writeValue("EndTrigger", misc.getEndTrigger());
        writer.writeValue("ObjType", misc.getObjType());
        writer.writeValue("Comment", misc.getComment());
        writer.writeValue("IsDropSource", misc.getIsDropSource());
        writer.writeValue("NoLiveDynamics", misc.getNoLiveDynamics());
        writer.writeValue("LocalizeMerge", misc.getLocalizeMerge());
        writer.writeValue("NoProofing", misc.getNoProofing());
        writer.writeValue("Calendar", misc.getCalendar());
        writer.writeValue("LangID", misc.getLangID());
        writer.writeValue("ShapeKeywords", misc.getShapeKeywords());
        writer.writeValue("DropOnPageScale", misc.getDropOnPageScale());
    }
}
