package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

public class TypeLoadException extends StandardException {

    private String typeName;

    //
    // Summary:
    //     The name of the assembly that the type is loaded from.
    private String assemblyName;

    //
    // Summary:
    //     Initializes a new instance of the TypeLoadException class.
    public TypeLoadException() {
        super("A type load exception has occurred.");
    }

    //
    // Summary:
    //     Initializes a new instance of the TypeLoadException class with a specified
    //     error message.
    //
    // Parameters:
    //   message:
    //     The error message that describes the exception.
    public TypeLoadException(String message) {
        super(message);
    }

    //
    // Summary:
    //     Gets a string that represents all the error and parameter text.
    //
    // Returns:
    //     The string that describes the error and the parameters.
    @Override
    public String getMessage() {
        // When a type name is set, the formatted text replaces the base message entirely instead
        // of being appended to it.
        if (typeName != null) {
            // An empty assembly name counts as absent. This gives "Could not load type 'T'."
            // rather than naming an empty assembly.
            if (assemblyName == null || com.belvovio.watermark.internal.util.StringHelper.areEqual(assemblyName, com.belvovio.watermark.internal.util.StringHelper.EMPTY)) {
                return com.belvovio.watermark.internal.util.StringHelper.format("Could not load type '{0}'.", new Object[]{typeName});
            }
            return com.belvovio.watermark.internal.util.StringHelper.format("Could not load type '{0}' from assembly '{1}'.", new Object[]{typeName, assemblyName});
        }
        return super.getMessage();
    }
}
