/*
 * Builds org.w3c.dom.DOMException objects from DOM error names. One shared instance maps a name to
 * its numeric legacy code through a switch and uses the name itself as the message.
 * createException does the work, and create and createError pass straight to it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import org.w3c.dom.DOMException;

/**
 * Makes the exceptions that the document model throws, by the error names of the WHATWG DOM
 * standard (4.3, the DOMException names table) with their legacy codes.
 */
public final class DomExceptionFactory
{
    /**
     * The factory holds no state, so this single instance serves every caller.
     */
    private static final DomExceptionFactory INSTANCE = new DomExceptionFactory();

    private DomExceptionFactory()
    {
    }

    public static DomExceptionFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * The exception of that error name, its message the name; names without a legacy code, such
     * as TypeError, get code 0.
     */
    public DOMException createException( String name )
    {
        // For example, NotFoundError gives code 8 (NOT_FOUND_ERR) with the message
        // "NotFoundError", and a name missing from the switch gives code 0.
        return new DOMException( codeOf( name ), name );
    }

    /**
     * The same as createException.
     */
    public DOMException create( String name )
    {
        return createException( name );
    }

    /**
     * The same as createException.
     */
    public DOMException createError( String name )
    {
        return createException( name );
    }

    private static short codeOf( String name )
    {
        // A switch on a String throws NullPointerException for a null name, so callers must pass a
        // non-null name. Matching is case-sensitive, so "notfounderror" falls to the default code
        // 0.
        switch ( name )
        {
            case "IndexSizeError":
                return DOMException.INDEX_SIZE_ERR;
            case "HierarchyRequestError":
                return DOMException.HIERARCHY_REQUEST_ERR;
            case "WrongDocumentError":
                return DOMException.WRONG_DOCUMENT_ERR;
            case "InvalidCharacterError":
                return DOMException.INVALID_CHARACTER_ERR;
            case "NoModificationAllowedError":
                return DOMException.NO_MODIFICATION_ALLOWED_ERR;
            case "NotFoundError":
                return DOMException.NOT_FOUND_ERR;
            case "NotSupportedError":
                return DOMException.NOT_SUPPORTED_ERR;
            case "InUseAttributeError":
                return DOMException.INUSE_ATTRIBUTE_ERR;
            case "InvalidStateError":
                return DOMException.INVALID_STATE_ERR;
            case "SyntaxError":
                return DOMException.SYNTAX_ERR;
            case "InvalidModificationError":
                return DOMException.INVALID_MODIFICATION_ERR;
            case "NamespaceError":
                return DOMException.NAMESPACE_ERR;
            case "InvalidAccessError":
                return DOMException.INVALID_ACCESS_ERR;
            case "TypeMismatchError":
                return DOMException.TYPE_MISMATCH_ERR;
            // The org.w3c.dom constants stop at TYPE_MISMATCH_ERR (17), so the codes 18 to 25 for
            // SecurityError through DataCloneError are written here as literals.
            case "SecurityError":
                return 18;
            case "NetworkError":
                return 19;
            case "AbortError":
                return 20;
            case "URLMismatchError":
                return 21;
            case "QuotaExceededError":
                return 22;
            case "TimeoutError":
                return 23;
            case "InvalidNodeTypeError":
                return 24;
            case "DataCloneError":
                return 25;
            default:
                // Any unlisted name ends here with code 0, so a caller cannot tell an unknown name
                // from one that simply has no legacy code.
                return 0;
        }
    }
}
