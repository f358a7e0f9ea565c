package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.Exceptions.OperationException;

public class ObjectDisposedException extends OperationException {

    private String objectName;

    //
    // Summary:
    //     Initializes a new instance of the ObjectDisposedException class with
    //     no object name and the default error message.
    private ObjectDisposedException() {
        this(null, "Cannot access a disposed object.");

    }

    //
    // Summary:
    //     Initializes a new instance of the ObjectDisposedException class with
    //     the name of the disposed object and the default error message.
    //
    // Parameters:
    //   objectName:
    //     The name of the object that is being accessed.
    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    //
    // Summary:
    //     Initializes a new instance of the ObjectDisposedException class with
    //     the name of the disposed object and an error message.
    //
    // Parameters:
    //   objectName:
    //     The name of the object that is being accessed.
    //
    //   message:
    //     The error message that describes the exception.
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    //
    // Summary:
    //     Gets the error message and the name of the object that was disposed.
    //
    // Returns:
    //     A string containing the error message.
    @Override
    public String getMessage() {
        // A null or empty name leaves the base text alone. Otherwise the name is quoted on a new
        // line: "stream" gives "Cannot access a disposed object.\nObject name: 'stream'."
        if (objectName == null || objectName.length() <= 0) {
            return super.getMessage();
        }
        return super.getMessage() + '\n' + com.belvovio.watermark.internal.util.StringHelper.format("Object name: '{0}'.", new Object[]{objectName});
    }
}
