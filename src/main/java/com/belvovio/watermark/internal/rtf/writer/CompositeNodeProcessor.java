package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * What a copy of nodes does with each node it copies: each processor added in turn; a processor
 * that gives null leaves the node out.
 */
class CompositeNodeProcessor {
    private final ArrayList<CompositeNodeProcessor> processors = new ArrayList<CompositeNodeProcessor>();

    void add(CompositeNodeProcessor processor) {
        processors.add(processor);
    }

    /** The copy of the original as it goes in; null to leave it out. */
    RtfNode process(RtfNode original, RtfNode copy) {
        for (CompositeNodeProcessor processor : processors) {
            if (copy == null) {
                break;
            }
            copy = processor.process(original, copy);
        }
        return copy;
    }
}
