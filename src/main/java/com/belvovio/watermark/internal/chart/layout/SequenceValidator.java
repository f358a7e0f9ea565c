/*
 * Checks that a sequence element has node type 6 and contains only "par" children, and passes each
 * child's node, in order, to ParNodeProcessor.process along with the same sequence and reader.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParAnimation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SeqElement;

class SequenceValidator {
    public static void processSequence(TextContainer2 sequence, SeqElement seqElement, BigEndianReader reader) {
        if (sequence == null) throw new ArgumentNullException("sequence");
        if (seqElement == null) throw new ArgumentNullException("seqElement");
        if (seqElement.getNodeType() != 6) throw new InvalidOperationException();
        for (ColorChoice2 childNode : seqElement.getChildren()) {
            // A child that is not "par" throws only after every earlier child has been processed,
            // so some work may already have been done.
            if (!"par".equals(childNode.getName())) throw new InvalidOperationException("par node container expected");
            ParNodeProcessor.process(sequence, (ParAnimation) childNode.getNode(), reader);
        }
    }
}
