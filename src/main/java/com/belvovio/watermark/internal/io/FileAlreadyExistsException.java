package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.exceptions.IoException;

/** Thrown when a file to be created new already exists. */
public class FileAlreadyExistsException extends IoException {
    public FileAlreadyExistsException(String message) {
        super(message);
    }
}
