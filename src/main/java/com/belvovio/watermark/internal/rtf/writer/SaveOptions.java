package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;

/**
 * The options a document is saved with: the save format (the codes of
 * {@code WordDocument.saveDocument}), whether fields are updated first, a default style to apply,
 * and where the output goes (a stream or file, memory, or a file per page).
 */
public class SaveOptions {
    private final int saveFormat;
    private boolean updateFields = true;
    private boolean memoryOutput;
    private boolean sessionRequired;
    private boolean dmlRenderingDisabled;
    private DefaultStyle defaultStyleOverride;
    private PageContext pageContext;
    private Object formatOptions;
    private String tempFolder;

    protected SaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
        if (saveFormat == 70) {
            formatOptions = new TextSaveOptions();
        }
    }

    /**
     * The options of a save format; a code that no writer takes throws.
     */
    public static SaveOptions byFormat(int saveFormat) {
        if (!isSaveFormat(saveFormat)) {
            throw new IllegalArgumentException("Invalid file format requested.");
        }
        return new SaveOptions(saveFormat);
    }

    /**
     * Whether a writer takes the save code: the Word binary (10, 11), package (20-27), flat
     * package (30), RTF (31), page (41, 46, 47), markup (40, 42-45, 50, 51), image (52, 71, 72,
     * 100-105), ODF (60, 61) and text (70) formats.
     */
    static boolean isSaveFormat(int saveFormat) {
        return saveFormat == 10 || saveFormat == 11 || (saveFormat >= 20 && saveFormat <= 27)
                || saveFormat == 30 || saveFormat == 31 || (saveFormat >= 40 && saveFormat <= 47)
                || (saveFormat >= 50 && saveFormat <= 52) || saveFormat == 60 || saveFormat == 61
                || (saveFormat >= 70 && saveFormat <= 72) || (saveFormat >= 100 && saveFormat <= 105);
    }

    /**
     * The options of the format that a file name's extension names.
     */
    public static SaveOptions byFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String extension = dot > slash ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        int saveFormat = saveFormatOfExtension(extension);
        if (saveFormat == 0) {
            throw new IllegalArgumentException("Unsupported file extension: '" + extension + "'.");
        }
        return byFormat(saveFormat);
    }

    /**
     * The save code of an extension: the Word binary, package, flat package and RTF formats, ODF,
     * PDF, XPS, the HTML family, text and the raster formats; 0 for an extension none of them has.
     */
    static int saveFormatOfExtension(String extension) {
        switch (extension) {
            case "doc":
                return 10;
            case "dot":
                return 11;
            case "docx":
                return 20;
            case "docm":
                return 21;
            case "dotx":
                return 22;
            case "dotm":
                return 23;
            case "xml":
                return 30;
            case "rtf":
                return 31;
            case "odt":
                return 60;
            case "ott":
                return 61;
            case "pdf":
                return 41;
            case "xps":
                return 47;
            case "htm":
            case "html":
                return 50;
            case "mht":
            case "mhtml":
                return 51;
            case "epub":
                return 45;
            case "md":
                return 44;
            case "txt":
                return 70;
            case "tif":
            case "tiff":
                return 100;
            case "png":
                return 101;
            case "bmp":
                return 102;
            case "emf":
                return 103;
            case "jpg":
            case "jpeg":
                return 104;
            case "gif":
                return 105;
            default:
                return 0;
        }
    }

    public int getSaveFormat() {
        return saveFormat;
    }

    /** Whether fields are updated before the document is written (true unless set off). */
    public boolean getUpdateFields() {
        return updateFields;
    }

    public void setUpdateFields(boolean value) {
        updateFields = value;
    }

    /** Whether the output is kept in memory, so that no stream or file need be given. */
    public boolean isMemoryOutput() {
        return memoryOutput;
    }

    public void setMemoryOutput(boolean value) {
        memoryOutput = value;
    }

    /**
     * Whether the save runs in a persistence session, which holds what is written until the save
     * has succeeded; fields are then left as they are.
     */
    public boolean requiresSession() {
        return sessionRequired;
    }

    public void setRequiresSession(boolean value) {
        sessionRequired = value;
    }

    /** Whether DrawingML shapes are written from their fallback instead of rendered. */
    public boolean isDmlRenderingDisabled() {
        return dmlRenderingDisabled;
    }

    public void setDmlRenderingDisabled(boolean value) {
        dmlRenderingDisabled = value;
    }

    /** The document defaults to apply before saving, or null to keep the document's own. */
    public DefaultStyle getDefaultStyleOverride() {
        return defaultStyleOverride;
    }

    public void setDefaultStyleOverride(DefaultStyle value) {
        defaultStyleOverride = value;
    }

    /** The pages written each to a file of their own, or null for one output. */
    public PageContext getPageContext() {
        return pageContext;
    }

    public void setPageContext(PageContext value) {
        pageContext = value;
    }

    /** The options of the format's own writer (the text options for plain text), or null. */
    public Object getFormatOptions() {
        return formatOptions;
    }

    public void setFormatOptions(Object value) {
        formatOptions = value;
    }

    /**
     * The folder in which the writers keep what they write in temporary files instead of in
     * memory, or null (the default) to keep it in memory.
     */
    public String getTempFolder() {
        return tempFolder;
    }

    public void setTempFolder(String value) {
        tempFolder = value;
    }

    private boolean exportCompactSize;

    /**
     * Whether an RTF save leaves out what a reader does without (RTF 1.9.1: an empty border of a
     * cell that takes none), for a smaller file.
     */
    public boolean getExportCompactSize() {
        return exportCompactSize;
    }

    public void setExportCompactSize(boolean value) {
        exportCompactSize = value;
    }
}
