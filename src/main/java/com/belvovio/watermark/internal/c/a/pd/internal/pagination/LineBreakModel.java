package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The model of line breaking: the candidate breaks it weighs.
 */
public class LineBreakModel {
    /**
     * A feasible break (an active node of Knuth and Plass): the number of the line or part it
     * ends and the index of the item its part starts at.
     */
    public static class Candidate {
        public int lineNumber;
        public int startIndex;
    }
}
