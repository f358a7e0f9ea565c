package com.belvovio.watermark.internal.c.a.pd.internal.p773;

/**
 * A stack of saved states (graphics states saved by q, ISO 32000-1 8.4.2; open marked-content
 * sequences, 14.6): the last pushed is popped first.
 */
public class StateStack extends java.util.Stack<Object> {
}
