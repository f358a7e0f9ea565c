package com.belvovio.watermark.internal.system;

/** Facts of the platform the code runs on. */
public final class Environment {
    /** The platform's line separator. */
    public static final String NEW_LINE = System.lineSeparator();
    public static final String NewLine = NEW_LINE;
    public static final boolean IsRunningOnWindows = System.getProperty("os.name", "").startsWith("Windows");

    private Environment() {
    }

    public static String getNewLine() {
        return NEW_LINE;
    }

    /** The value of the environment variable, or null when it is not set. */
    public static String getEnvironmentVariable(String name) {
        return System.getenv(name);
    }

    public static String getCurrentDirectory() {
        return System.getProperty("user.dir");
    }
}
