/*
 * Carries an optional file name alongside the message of an I/O exception. getMessage falls back
 * to an invariant-culture text naming the file when no message was given. toString assembles the
 * type name, message, file name, cause message and stack frames into one text.
 */
package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class FileNotFoundException extends IoException {
    private String fileName;

    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public FileNotFoundException(String message, String fileNameInformation) {
        super(message);
        this.fileName = fileNameInformation;
    }

    public FileNotFoundException(String message, String fileNameInformation, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileNameInformation;
    }

    @Override
    public String getMessage() {
        // Applies only when the passed message was null: new FileNotFoundException(null, "a.ttf")
        // yields "Could not load file or assembly 'a.ttf' or one of its dependencies. The system
        // cannot find the file specified."
        if (super.getMessage() == null && fileName != null) {
            return StringHelper.formatCulture(
                    CultureInfo.getInvariant(),
                    StringHelper.concatAll("Could not load file or assembly '{0}' or one of",
                            " its dependencies. The system cannot find the",
                            " file specified."),
                    fileName
            );
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        TextBuilder r = new TextBuilder("com.belvovio.watermark.internal.exceptions.FileNotFoundException");
        r.appendFormat(": {0}", getMessage());
        // The file-name line is skipped for null or empty names.
        if (fileName != null && fileName.length() > 0) {
            r.append(Environment.NEW_LINE);
            r.appendFormat("File name: '{0}'", fileName);
        }
        if (getCause() != null) {
            // Only the cause's message is appended, not its type or stack.
            r.appendFormat(" ---> {0}", getCause().getMessage());
        }
        if (getStackTrace() != null) {
            // Each frame goes on its own line after the message.
            for (StackTraceElement frame : getStackTrace()) {
                r.append(Environment.NEW_LINE);
                r.append(frame.toString());
            }
        }
        return r.toString();
    }
}
