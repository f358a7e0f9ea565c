/*
 * Reads the attributes of a pageSetup element on demand through the base class's typed getters,
 * each call naming the attribute and the value to give back when it is absent. No field is filled
 * here, so each getter is a lookup. Numeric settings come back as long and flags as boolean.
 * Enumerations, paper dimensions and the relationship id come back as strings, left unconverted.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Page setup of a sheet (pageSetup): paper, scale, fitting, order, orientation and printer
 * settings, with the schema's defaults for absent attributes.
 */
public class PageSetupElement extends AttributesElement {

    public PageSetupElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PageSetupElement() {
        initEmpty();
    }

    public final long getPaperSize() {
        return getLong("paperSize", 1);
    }

    /**
     * Paper height and width are returned as the raw strings, without parsing, and are null when
     * absent, unlike the numeric getters, which always have a fallback.
     */
    public final String getPaperHeight() {
        return getString("paperHeight", null);
    }

    public final String getPaperWidth() {
        return getString("paperWidth", null);
    }

    public final long getScale() {
        return getLong("scale", 100);
    }

    public final long getFirstPageNumber() {
        return getLong("firstPageNumber", 1);
    }

    public final long getFitToWidth() {
        return getLong("fitToWidth", 1);
    }

    public final long getFitToHeight() {
        return getLong("fitToHeight", 1);
    }

    public final String getPageOrder() {
        return getString("pageOrder", "downThenOver");
    }

    public final String getOrientation() {
        return getString("orientation", "default");
    }

    /**
     * This is the only flag getter here whose fallback is true.
     */
    public final boolean isUsePrinterDefaults() {
        return getBoolean("usePrinterDefaults", true);
    }

    public final boolean isBlackAndWhite() {
        return getBoolean("blackAndWhite", false);
    }

    public final boolean isDraft() {
        return getBoolean("draft", false);
    }

    public final String getCellComments() {
        return getString("cellComments", "none");
    }

    public final boolean isUseFirstPageNumber() {
        return getBoolean("useFirstPageNumber", false);
    }

    public final String getErrors() {
        return getString("errors", "displayed");
    }

    public final long getHorizontalDpi() {
        return getLong("horizontalDpi", 600);
    }

    public final long getVerticalDpi() {
        return getLong("verticalDpi", 600);
    }

    public final long getCopies() {
        return getLong("copies", 1);
    }

    /**
     * Unlike every other getter here, the key carries a prefix, "r:id"; with no such attribute the
     * result is null.
     */
    public final String getRelationshipId() {
        return getString("r:id", null);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
        public abstract void invoke(PageSetupElement arg);
    }
}
