package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the WordprocessingML reader reads of a package and where it reports: the warning callback
 * (null for none) and the modes the readers test.
 * <ul>
 * <li>skipping: text only; the run and row properties are passed over, so the runs' text is read
 * without its formatting;</li>
 * <li>content only: of a paragraph's properties only the section properties and the run content
 * are read;</li>
 * <li>ignore styles: the styles part is not read;</li>
 * <li>ignore rsids: the revision save ids (ECMA-376 Part 1, 17.3.2.27 and the rsid attributes)
 * are not read;</li>
 * <li>compatibility mode: the document is read as the older applications read it: the HTML div
 * settings (w:divs) are passed over and merged cells of tables that don't fit their content
 * keep their content only in the first cell.</li>
 * </ul>
 */
public class ReaderOptions {
    private WarningCallback warningCallback;
    private boolean skipping;
    private boolean contentOnly;
    private boolean ignoreStyles;
    private boolean ignoreRsids;
    private boolean compatibilityMode;

    public ReaderOptions() {
    }

    public ReaderOptions(WarningCallback warningCallback) {
        this.warningCallback = warningCallback;
    }

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }

    public void setWarningCallback(WarningCallback value) {
        this.warningCallback = value;
    }

    public boolean isSkipping() {
        return skipping;
    }

    public void setSkipping(boolean value) {
        this.skipping = value;
    }

    public boolean isContentOnly() {
        return contentOnly;
    }

    public void setContentOnly(boolean value) {
        this.contentOnly = value;
    }

    public boolean isIgnoreStyles() {
        return ignoreStyles;
    }

    public void setIgnoreStyles(boolean value) {
        this.ignoreStyles = value;
    }

    public boolean ignoresRsids() {
        return ignoreRsids;
    }

    public void setIgnoreRsids(boolean value) {
        this.ignoreRsids = value;
    }

    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    public void setCompatibilityMode(boolean value) {
        this.compatibilityMode = value;
    }

    /** A copy of these options; the callback is shared. */
    public ReaderOptions copy() {
        ReaderOptions copy = new ReaderOptions(warningCallback);
        copy.skipping = skipping;
        copy.contentOnly = contentOnly;
        copy.ignoreStyles = ignoreStyles;
        copy.ignoreRsids = ignoreRsids;
        copy.compatibilityMode = compatibilityMode;
        return copy;
    }

    private boolean strict;

    /**
     * Whether the package is read as ISO/IEC 29500 Strict (its parts in the Strict namespaces)
     * rather than transitional.
     */
    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean value) {
        strict = value;
    }
}
