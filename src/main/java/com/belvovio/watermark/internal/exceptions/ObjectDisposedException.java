package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;

public class ObjectDisposedException
        extends InvalidOperationException {

    /**
     * A null or empty name leaves the message unchanged.
     */
    private String objectName;

    /**
     * Initializes a new instance of the ObjectDisposedException class with the
     * default error message.
     */
    private ObjectDisposedException() {
        this(null, "Cannot access a disposed object.");
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with the
     * name of the disposed object.
     *
     * @param objectName The name of the disposed object.
     */
    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    /**
     * Initializes a new instance of the ObjectDisposedException class with a
     * specified error message and the name of the disposed object.
     *
     * @param objectName The name of the disposed object.
     * @param message A message that describes the error.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    /**
     * Gets the error message, followed by the object name if one is set.
     *
     * @return The error message that explains the reason for the exception.
     */
    @Override
    public String getMessage() {
        // The name goes on its own line, e.g. "Cannot access a disposed object." then a newline
        // and "Object name: 'stream'.".
        if ((this.objectName != null) && (this.objectName.length() > 0)) {
            return super.getMessage() + "\n" + StringHelper.format("Object name: '{0}'.", this.objectName);
        } else {
            return super.getMessage();
        }
    }
}
