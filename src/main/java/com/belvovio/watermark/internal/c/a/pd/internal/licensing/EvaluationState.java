package com.belvovio.watermark.internal.c.a.pd.internal.licensing;

/**
 * The evaluation state of a document: the kind of operation it was opened for (2 allows editing
 * within the evaluation).
 */
public class EvaluationState {
    public Object operationType;
}
