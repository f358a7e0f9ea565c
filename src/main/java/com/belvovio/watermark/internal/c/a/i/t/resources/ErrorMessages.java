package com.belvovio.watermark.internal.c.a.i.t.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * The message text of a system error code (the Win32 System Error Codes, 0-15), with "%1"-style
 * placeholders where the system text has them; other codes get the text .NET gives a code it has
 * no message for.
 */
public final class ErrorMessages {

    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(0, "The operation completed successfully.");
        MESSAGES.put(1, "Incorrect function.");
        MESSAGES.put(2, "The system cannot find the file specified.");
        MESSAGES.put(3, "The system cannot find the path specified.");
        MESSAGES.put(4, "The system cannot open the file.");
        MESSAGES.put(5, "Access is denied.");
        MESSAGES.put(6, "The handle is invalid.");
        MESSAGES.put(7, "The storage control blocks were destroyed.");
        MESSAGES.put(8, "Not enough memory resources are available to process this command.");
        MESSAGES.put(9, "The storage control block address is invalid.");
        MESSAGES.put(10, "The environment is incorrect.");
        MESSAGES.put(11, "An attempt was made to load a program with an incorrect format.");
        MESSAGES.put(12, "The access code is invalid.");
        MESSAGES.put(13, "The data is invalid.");
        MESSAGES.put(14, "Not enough memory resources are available to complete this operation.");
        MESSAGES.put(15, "The system cannot find the drive specified.");
    }

    private ErrorMessages() {
    }

    public static String getString(int errorCode) {
        String message = MESSAGES.get(errorCode);
        if (message != null)
            return message;
        return "Unknown error (0x" + Integer.toHexString(errorCode) + ")";
    }
}
