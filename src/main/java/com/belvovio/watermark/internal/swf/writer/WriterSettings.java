/*
 * Holds output options with their defaults. Only outlineLevel has a setter here, so the other
 * scalar options read back as their initializers. version and pageLayout are 0, fontData and
 * fontName are null, centerWindow is false, and the remaining flags are true. defaultFont is a
 * fixed font name and importLimit is 95. The five dictionaries are created with the object and
 * returned as the same instances, so callers fill them in place.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class WriterSettings
{
    private boolean compressed = true;
    private boolean embedFonts = true;
    private int version;
    private boolean useOutlines = true;
    private int outlineLevel;
    private int pageLayout;
    private boolean showBorders = true;
    private boolean showMarks = true;
    private boolean showHeaders = true;
    private boolean showFooters = true;
    private boolean hideToolbar = true;
    private boolean fitWindow = true;
    private boolean centerWindow = false;
    private boolean displayTitle = true;
    private boolean printScaling = true;
    private byte[] fontData;
    private String fontName;
    private String defaultFont = "Arial";
    /**
     * Each dictionary maps string keys to string values and starts empty; entries are added
     * through the instances the getters return.
     */
    private GenericDictionary<String, String> namedDestinations = new GenericDictionary<String, String>();
    private GenericDictionary<String, String> infoEntries = new GenericDictionary<String, String>();
    private GenericDictionary<String, String> metadataEntries = new GenericDictionary<String, String>();
    private GenericDictionary<String, String> annotationEntries = new GenericDictionary<String, String>();
    private GenericDictionary<String, String> resourceEntries = new GenericDictionary<String, String>();
    private int importLimit = 95;

    public final boolean isCompressed()
    {
        return compressed;
    }

    public final boolean isEmbedFonts()
    {
        return embedFonts;
    }

    public final int getVersion()
    {
        return version;
    }

    public final boolean isUseOutlines()
    {
        return useOutlines;
    }

    public final boolean isShowBorders()
    {
        return showBorders;
    }

    public final boolean isShowMarks()
    {
        return showMarks;
    }

    public final boolean isShowHeaders()
    {
        return showHeaders;
    }

    public final boolean isShowFooters()
    {
        return showFooters;
    }

    public final boolean isHideToolbar()
    {
        return hideToolbar;
    }

    public final boolean isFitWindow()
    {
        return fitWindow;
    }

    public final boolean isCenterWindow()
    {
        return centerWindow;
    }

    public final boolean isDisplayTitle()
    {
        return displayTitle;
    }

    public final boolean isPrintScaling()
    {
        return printScaling;
    }

    public final int getOutlineLevel()
    {
        return outlineLevel;
    }

    /**
     * Stores the value without any range check.
     */
    public final void setOutlineLevel(int value)
    {
        outlineLevel = value;
    }

    public final int getPageLayout()
    {
        return pageLayout;
    }

    public final byte[] getFontData()
    {
        return fontData;
    }

    public final String getFontName()
    {
        return fontName;
    }

    public final String getDefaultFont()
    {
        return defaultFont;
    }

    public final GenericDictionary<String, String> getNamedDestinations()
    {
        return namedDestinations;
    }

    public final GenericDictionary<String, String> getInfoEntries()
    {
        return infoEntries;
    }

    public final GenericDictionary<String, String> getMetadataEntries()
    {
        return metadataEntries;
    }

    public final GenericDictionary<String, String> getAnnotationEntries()
    {
        return annotationEntries;
    }

    public final GenericDictionary<String, String> getResourceEntries()
    {
        return resourceEntries;
    }

    public final int getImportLimit()
    {
        return importLimit;
    }
}
