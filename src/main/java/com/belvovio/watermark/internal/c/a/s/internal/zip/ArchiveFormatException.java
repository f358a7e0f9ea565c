package com.belvovio.watermark.internal.c.a.s.internal.zip;

import com.belvovio.watermark.internal.exceptions.IoException;

/** Data read as a zip archive that is not one, or is damaged (APPNOTE.TXT 4.3). */
public class ArchiveFormatException extends IoException {
    public ArchiveFormatException(String message) {
        super(message);
    }

    public ArchiveFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
