package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;

public class TypeLoadException
        extends SystemException {

    private String typeName;
    private String assemblyName;

    /**
     * Initializes a new instance of the TypeLoadException class with a default
     * message.
     */
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    /**
     * Initializes a new instance of the TypeLoadException class with a string
     * that describes the exception.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public TypeLoadException(String message) {
        super(message);
    }

    /**
     * Returns a message that describes the current exception.
     *
     * @return A message built from the type name and assembly name if the type
     * name is set, otherwise the error message.
     */
    @Override
    public String getMessage() {
        // A type name replaces the message. A null or empty assembly name drops the assembly
        // clause, giving e.g. "Could not load type 'Foo'.".
        if (this.typeName != null) {
            if ((this.assemblyName != null) && !StringHelper.equals(this.assemblyName, StringHelper.empty)) {
                return StringHelper.format("Could not load type '{0}' from assembly '{1}'.", this.typeName, this.assemblyName);
            } else {
                return StringHelper.format("Could not load type '{0}'.", this.typeName);
            }
        } else {
            return super.getMessage();
        }
    }
}
