/*
 * Reports a missing file and can carry its name; the name feeds a fallback message and an extra
 * line in the text form, which lists type name, message, file name, cause message and stack
 * frames.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class FileNotFoundException extends FileIOException {
    private String fileName;

    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileNotFoundException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }

    @Override
    public String getMessage() {
        // The fallback applies only when the message itself is null, for example the two-argument
        // constructor called with a null message and a file name.
        if (super.getMessage() == null && this.fileName != null) {
            return StringHelper.formatWithCulture(CultureInfo.getCurrentCulture(), StringHelper.concat(new String[]{"Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."}), this.fileName);
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("com.belvovio.watermark.internal.exceptions.FileNotFoundException");
        sb.appendFormat(": {0}", getMessage());
        // An empty file name adds no line here, though getMessage still uses it when the message
        // is null.
        if (this.fileName != null && this.fileName.length() > 0) {
            sb.append(Environment.NewLine);
            sb.appendFormat("File name: '{0}'", this.fileName);
        }
        // Only the cause's message is appended, not its own stack frames.
        if (getCause() != null) {
            sb.appendFormat(" ---> {0}", getCause().getMessage());
        }
        if (getStackTrace() != null) {
            for (StackTraceElement item : getStackTrace()) {
                sb.append(Environment.NewLine);
                sb.append(item.toString());
            }
        }
        return sb.toString();
    }
}
