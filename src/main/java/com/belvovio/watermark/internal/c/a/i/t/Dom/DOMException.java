/*
 * Maps a numeric DOM error code to a fixed error name and readable message when the exception is
 * built. The constructor keeps the raw code and fills name and message once through initFromCode.
 * getMessage then returns only that stored message, so the default text passed up the superclass
 * chain never shows. SystemException.toString reads getMessage, so a code with no matching case
 * gives a null message, and toString then falls back to the bare class name.
 */
package com.belvovio.watermark.internal.c.a.i.t.Dom;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;

public class DOMException extends com.belvovio.watermark.internal.c.a.i.t.Exceptions.SystemException {

    /**
     * Raw code as the caller passed it, kept even when initFromCode has no case for it.
     */
    private int code;
    private String name;
    private String message;

    private static final NameTable ERROR_NAMES = new NameTable("IndexSizeError", "HierarchyRequestError", "WrongDocumentError", "InvalidCharacterError", "NoModificationAllowedError", "NotFoundError", "NotSupportedError", "InvalidStateError", "SyntaxError", "InvalidModificationError", "NamespaceError", "InvalidAccessError", "SecurityError", "NetworkError", "AbortError", "URLMismatchError", "QuotaExceededError", "TimeoutError", "InvalidNodeTypeError", "DataCloneError", "EncodingError", "NotReadableError");

    /**
     * Initializes a new instance of the DOMException class
     */
    public DOMException(int code) {
        this.code = code;
        // The code goes through TypeHelper.cast before the lookup, while the field above keeps the
        // original value. Example: code 8 sets name to NotFoundError and message to "The object
        // can not be found here."
        initFromCode(TypeHelper.cast(code, 8));
    }

    /**
     * Returns the message that belongs to the exception's code.
     */
    @Override
    public String getMessage() {
        // Returns the field that initFromCode set, not the superclass message, so this is null for
        // a code that has no case.
        return message;
    }

    private void initFromCode(int errorCode) {
        // Cases are not in numeric order, and each case sets name and message together. Values
        // with no case, such as 2, 6, 10, 16 and 17, leave both fields null.
        switch (errorCode) {

            case 8:
                name = "NotFoundError";
                message = "The object can not be found here.";
                break;

            case 9:
                name = "NotSupportedError";
                message = "The operation is not supported.";
                break;

            case 13:
                name = "InvalidModificationError";
                message = "The object can not be modified in this way.";
                break;

            case 12:
                name = "SyntaxError";
                message = "The string did not match the expected pattern.";
                break;

            case 11:
                name = "InvalidStateError";
                message = "The object is in an invalid state.";
                break;

            case 3:
                name = "HierarchyRequestError";
                message = "The operation would yield an incorrect node tree.";
                break;

            case 1:
                name = "IndexSizeError";
                message = "The index is not in the allowed range.";
                break;

            case 20:
                name = "AbortError";
                message = "The operation was aborted.";
                break;

            case 7:
                name = "NoModificationAllowedError";
                message = "The object can not be modified.";
                break;

            case 4:
                name = "WrongDocumentError";
                message = "The object is in the wrong document.";
                break;

            case 25:
                name = "DataCloneError";
                message = "The object can not be cloned.";
                break;

            case 19:
                name = "NetworkError";
                message = "A network error occurred.";
                break;

            case 22:
                name = "QuotaExceededError";
                message = "The quota has been exceeded.";
                break;

            case 24:
                name = "InvalidNodeTypeError";
                message = "The supplied node is incorrect or has an incorrect ancestor for this operation";
                break;

            case 21:
                name = "UrlMismatchError";
                message = "The given URL does not match another URL.";
                break;

            case 15:
                name = "InvalidAccessError";
                message = "The object does not support the operation or argument.";
                break;

            case 5:
                name = "InvalidCharacterError";
                message = "The string contains invalid characters.";
                break;

            case 18:
                name = "SecurityError";
                message = "The operation is insecure.";
                break;

            case 14:
                name = "NamespaceError";
                message = "The operation is not allowed by Namespaces in XML.";
                break;

            case 23:
                name = "TimeoutError";
                message = "The operation timed out.";
                break;
            // Unknown codes get no fallback text, so the name stays null as well as the message.
            default:
                break;
        }
    }
}
