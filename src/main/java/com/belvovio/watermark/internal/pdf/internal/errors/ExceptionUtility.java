package com.belvovio.watermark.internal.pdf.internal.errors;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ErrorInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;

/**
 * Gives the factory of the errors that the document context reports and throws.
 */
public final class ExceptionUtility {
    private static final ExceptionFactory factory = new ExceptionFactory();

    private ExceptionUtility() {
    }

    public static ExceptionFactory getExceptionFactory() {
        return factory;
    }

    /**
     * Makes errors by their DOM error names (DOM Standard, 2.5 the error names table).
     */
    public static final class ExceptionFactory {
        public RuntimeException createException(String name) {
            return DomExceptionFactory.getInstance().createException(name);
        }

        /**
         * An error of that name with that message, or with the name's standard message when the
         * message is null.
         */
        public ErrorInfo createError(final String name, String message) {
            return new ErrorInfo(message == null ? ErrorInfo.lookupMessage(name) : message) {
                @Override
                public String getErrorName() {
                    return name;
                }
            };
        }
    }
}
