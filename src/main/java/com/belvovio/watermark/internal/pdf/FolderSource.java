package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.Strings;

import java.util.logging.Logger;

public final class FolderSource extends SourceBase {
    private static final Logger logger = Logger.getLogger(FolderSource.class.getName());

    static {
        // Records are not passed to parent handlers, so they appear only through handlers added to
        // this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Gets the folder path.
     */
    private String folderPath;

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Determines whether the specified object is the same as this instance.
     * 
     * @param obj The object to compare to.
     */
    @Override
    public boolean equals(Object obj) {
        // Two FolderSource instances are equal when their paths match; any other type falls back
        // to the base equality.
        if (obj instanceof FolderSource) {
            return Strings.areEqual(((FolderSource) obj).getFolderPath(), this.getFolderPath());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
