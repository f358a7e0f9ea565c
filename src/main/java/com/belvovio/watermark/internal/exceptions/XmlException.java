/*
 * System exception that can record a line number, line position and source URI alongside its
 * message. Every location-aware constructor first delegates to the message-and-inner-exception
 * constructor, then fills in the location fields. getMessage appends the location only when the
 * line number is nonzero.
 */
package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.compat.api.system.internal.xml.XmlLocation;

public class XmlException extends SystemException {

    private int lineNumber;
    private int linePosition;
    private String sourceUri;
    private String messageFormat;
    private String[] messageArgs;

    /**
     * Takes SystemException's default message through the implicit super call, so getMessage
     * returns that text while the line number stays 0.
     */
    public XmlException() {
        this.messageFormat = "An XML error has occurred";
        this.messageArgs = new String[1];
    }

    public XmlException(String message, BaseException innerException) {
        super(message, innerException);
        this.messageFormat = "{0}";
        this.messageArgs = new String[]{message};
    }

    public XmlException(String message) {
        super(message);
        this.messageFormat = "{0}";
        this.messageArgs = new String[]{message};
    }

    public XmlException(XmlLocation location, String sourceUri, String message) {
        this(location, null, sourceUri, message);
    }

    public XmlException(XmlLocation location, BaseException innerException, String sourceUri, String message) {
        // Message and inner exception are set first; a null location leaves the line number at 0,
        // so getMessage returns the plain message.
        this(message, innerException);

        if (location != null) {
            this.lineNumber = location.getLineNumber();
            this.linePosition = location.getLinePosition();
        }

        this.sourceUri = sourceUri;
    }

    public XmlException(String message, BaseException innerException, int lineNumber, int linePosition) {
        this(message, innerException);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
    }
    @Override
    public String getMessage() {
        // A line number of 0 means no location was recorded.
        if (this.lineNumber == 0) {
            return super.getMessage();
        }

        return StringHelper.format("{0} {3} Line {1}, position {2}.", super.getMessage(), this.lineNumber, this.linePosition, this.sourceUri);
    }
}
