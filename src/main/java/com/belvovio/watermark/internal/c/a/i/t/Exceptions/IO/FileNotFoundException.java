/*
 * Reports a missing file, can carry the file's name, and formats itself for display. getMessage
 * uses a load-failure text that names the file only when the message passed up the chain is null.
 * toString builds its output in a fixed order: a type label, that message, the file name, the
 * cause's message and then the stack frames.
 */
package com.belvovio.watermark.internal.c.a.i.t.Exceptions.IO;

import com.belvovio.watermark.internal.drawing.graphics.engine.system.globalization.InvariantCulture;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.i.y.Marker;

@Marker
public class FileNotFoundException extends IOException {

    /**
     * May be null, and toString prints a file-name line only when this is non-empty.
     */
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

    public FileNotFoundException(String message, String fileName,
                                 Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }

    @Override
    public String getMessage() {
        // Both checks are needed: a non-null message always takes priority, and without a file
        // name there is nothing to put in slot {0}. The no-argument constructor always supplies
        // text, so this branch runs only when a caller passes a null message together with a file
        // name.
        if (super.getMessage() == null && fileName != null) {
            return com.belvovio.watermark.internal.util.StringHelper.format(InvariantCulture.getInstance(),
                    com.belvovio.watermark.internal.util.StringHelper.concat(new String[]{
                            "Could not load file or assembly '{0}' or one of",
                            " its dependencies. The system cannot find the",
                            " file specified."}), new Object[]{fileName});
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        TextBuilder message = new TextBuilder(
                "com.belvovio.watermark.internal.exceptions.FileNotFoundException");
        message.appendFormat(": {0}", this.getMessage());
        if (fileName != null && fileName.length() > 0) {
            message.append(Environment.NEW_LINE);
            message.appendFormat("File name: '{0}'", fileName);
        }
        if (this.getCause() != null) {
            // Appends only the cause's message, not its type or its own stack trace.
            message.appendFormat(" ---> {0}", this.getCause().getMessage());
        }
        if (this.getStackTrace() != null) {
            // Each frame goes on its own line after the header lines.
            for (StackTraceElement line : this.getStackTrace()) {
                message.append(Environment.NEW_LINE);
                message.append(line.toString());
            }
        }
        return message.toString();
    }

}
