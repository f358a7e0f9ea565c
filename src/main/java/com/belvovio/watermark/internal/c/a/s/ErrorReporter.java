package com.belvovio.watermark.internal.c.a.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the syntax errors of a formula: where each starts, its length, and the token kind that
 * was expected there.
 */
class ErrorReporter
{
    private final List<int[]> errors = new ArrayList<int[]>();

    public void report(int position, int length, int expected)
    {
        errors.add(new int[]{position, length, expected});
    }
}
