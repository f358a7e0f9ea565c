/*
 * Base exception for DOM errors: each subclass supplies an error name, which getErrorName and
 * getCode expose, while getMessage returns the message passed to the constructor. A static table
 * maps DOM error names such as IndexSizeError to English descriptions. The table is built on the
 * first lookupMessage call and reused after that, and lookupMessage returns an empty string for
 * names it does not hold.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;

public abstract class ErrorInfo extends PdfException {
    /**
     * Null until getMessages first runs; after that it holds the table built by buildMessages.
     */
    private static GenericDictionary<String, String> messages;
    
    /**
     * getMessage returns this field, so the text is exactly what the subclass or caller passed in,
     * including null.
     */
    private final String message;

    public abstract String getErrorName();

    public ErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
    
    /**
     * Example: lookupMessage("NotFoundError") returns "The object can not be found here.", while
     * an unknown key returns the empty string rather than null or an exception.
     */
    public static String lookupMessage(String key) {
        if (getMessages().containsKey(key)) {
            return getMessages().get_Item(key);
        }

        return Strings.EMPTY;
    }
    
    private static GenericDictionary<String, String> getMessages() {
        // The table is built once, on first use; the assignment inside the return stores it, so
        // later calls skip buildMessages.
        if (messages == null) {
            return messages = buildMessages();
        }
        
        return messages;
    }
    
    private static GenericDictionary<String, String> buildMessages() {
        // Each error name is added exactly once. The keys match the names passed to
        // DomExceptionFactory.create in this package, such as InvalidStateError and
        // InvalidCharacterError.
        GenericDictionary<String, String> dic = new GenericDictionary<String, String>();

        dic.addItem("IndexSizeError", "The index is not in the allowed range.");
        dic.addItem("HierarchyRequestError", "The operation would yield an incorrect node tree.");
        dic.addItem("WrongDocumentError", "The object is in the wrong document.");
        dic.addItem("InvalidCharacterError", "The string contains invalid characters.");
        dic.addItem("NoModificationAllowedError", "The object can not be modified.");
        dic.addItem("NotFoundError", "The object can not be found here.");
        dic.addItem("InUseAttributeError", "The attribute is in use.");
        dic.addItem("InvalidStateError", "The object is in an invalid state.");
        dic.addItem("NotSupportedError", "The operation is not supported.");
        dic.addItem("SyntaxError", "The string did not match the expected pattern.");
        dic.addItem("InvalidModificationError", "The object can not be modified in this way.");
        dic.addItem("NamespaceError", "The operation is not allowed by Namespaces in XML.");
        dic.addItem("SecurityError", "The operation is insecure.");
        dic.addItem("NetworkError", "A network error occurred.");
        dic.addItem("AbortError", "The operation was aborted.");
        dic.addItem("URLMismatchError", "The given URL does not match another URL.");
        dic.addItem("QuotaExceededError", "The quota has been exceeded.");
        dic.addItem("TimeoutError", "The operation timed out.");
        dic.addItem("InvalidNodeTypeError", "The supplied node is incorrect or has an incorrect ancestor for this operation.");
        dic.addItem("DataCloneError", "The object can not be cloned.");
        dic.addItem("EncodingError", "The encoding operation (either encoded or decoding) failed.");
        dic.addItem("NotReadableError", "The I/O read operation failed.");
        dic.addItem("UnknownError", "The operation failed for an unknown transient reason (e.g. out of memory).");
        dic.addItem("ConstraintError", "A mutation operation in a transaction failed because a constraint was not satisfied.");
        dic.addItem("DataError", "Provided data is inadequate.");
        dic.addItem("TransactionInactiveError", "A request was placed against a transaction which is currently not active, or which is finished.");
        dic.addItem("ReadOnlyError", "The mutating operation was attempted in a 'readonly' transaction.");
        dic.addItem("VersionError", "An attempt was made to open a database using a lower version than the existing version.");
        dic.addItem("OperationError", "The operation failed for an operation-specific reason.");
        // Longer messages are split into pieces that start with their own space, so Strings.concat
        // joins them into one sentence.
        dic.addItem("NotAllowedError", Strings.concat(new String[]{"The request is not allowed by the user agent or the platform in the current context,", " possibly because the user denied permission."}));
        dic.addItem("DOMStringSizeError", "The specified range of text does not fit into a DOMString.");
        dic.addItem("NoDataAllowedError", "Data is specified for a Node which does not support data.");
        dic.addItem("InvalidAccessError", "A parameter or an operation is not supported by the underlying object.");
        dic.addItem("ValidationError", Strings.concat(new String[]{"A call to a method such as insertBefore or removeChild would make the Node invalid", " with respect to 'partial validity', this exception would be raised and the operation", " would not be done. This code is used in [DOM Level 3 Validation]. Refer to this specification", " for further information."}));
        dic.addItem("TypeMismatchError", Strings.concat(new String[]{"The type of an object is incompatible with the expected type of the parameter", " associated to the object."}));
        dic.addItem("TypeError", "The expression cannot be converted to return the specified type.");
        dic.addItem("InvalidExpressionError", "Not a legal XPath expression.");

        return dic;
    }

    /**
     * The kind of the error: its error name.
     */
    public String getCode() {
        return getErrorName();
    }
}
