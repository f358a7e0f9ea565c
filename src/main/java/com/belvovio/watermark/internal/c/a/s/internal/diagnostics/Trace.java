/*
 * Static helpers that send debug text and exceptions to DebugLog. Text from write, writeDebug and
 * writeIf always ends in writeLine and then DebugLog.writeLine. Exceptions go through
 * writeWithLevel, where a TraceLevel picks how much is written. The assert helpers act only when
 * Java assertions are enabled.
 */
package com.belvovio.watermark.internal.c.a.s.internal.diagnostics;

import com.belvovio.watermark.internal.c.a.s.internal.debug.DebugLog;

public class Trace {

    private static boolean enabled = true;
    private static int messageCount = 0;
    private static int writeCount = 0;

    /**
     * traceException writes at this level, so by default exceptions reach DebugLog.writeException.
     */
    private static TraceLevel defaultLevel  = TraceLevel.Full;
    private static final DebugLog.TraceListener listener = new  DebugLog.TraceListener() {};


    public static void assertTrue(boolean condition)
    {
        // Checked only when the JVM runs with assertions enabled; otherwise these calls do
        // nothing.
        assert (condition);
    }

    public static void assertTrueWithMessage(boolean condition, String function) {
        assert (condition) : function;
    }

    public static void assertFail(String function) {
        assert false : function;
    }

    public static void writeDebug(String message)
    {
        writeLine(message);
    }

    public static void writeLine(String message)
    {
            DebugLog.writeLine(message);
    }

    public static void write(String message)
    {
        writeLine(message);
    }

    public static void writeIf(boolean condition, String message)
    {
        if(condition) {
            write(message);
        }
    }

    public static void writeWithLevel(Throwable e, TraceLevel traceLevelToWrite){
        // A null level throws NullPointerException here; None writes nothing.
        switch (traceLevelToWrite)
        {
            case None:
                break;
            case Message:
                // Only the toString text, with no stack trace, reaches the log.
                Trace.writeLine(e.toString());
                break;
            case Full:
                DebugLog.writeException(e.toString(), e);
                break;
        }
    }

    public static void traceException(final Throwable e){
        writeWithLevel(e, defaultLevel);
    }

    public enum TraceLevel{
        None,
        Message,
        Full;

        public static TraceLevel[] copyValues(){
            return (TraceLevel[]) values().clone();
        }
    }

}
