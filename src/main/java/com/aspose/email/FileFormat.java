/*
 * Holds the integer format code that FileFormatDetector returns; only same-package code can create
 * one with a code.
 */
package com.aspose.email;

public class FileFormat {
    private int formatType = 0;

    private FileFormat() {
    }

    FileFormat(int formatType) {
        this.formatType = formatType;
    }

    public int getFileFormatType() {
        return formatType;
    }
}
