/*
 * Collects the "KPX" lines between "StartKernPairs" and "EndKernPairs". Each line is parsed by a
 * KernPairParser child. accept appends its raw text as a type 0 PsEntry with no key, in the order
 * the lines appear.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

class KernPairsParser extends ParserBase {
    private StateHolder kernPairs;

    public final StateHolder getKernPairs() {
        return this.kernPairs;
    }

    public KernPairsParser(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        startMarkers = new byte[][]{Encoding.getASCII().getBytes("StartKernPairs")};
        endMarkers = new byte[][]{Encoding.getASCII().getBytes("EndKernPairs\r\n"), Encoding.getASCII().getBytes("EndKernPairs\r"), Encoding.getASCII().getBytes("EndKernPairs\n")};
        super.setChildren(new AbstractParser[]{new KernPairParser(source, this)});
    }

    @Override
    public void reset() {
        kernPairs = new StateHolder();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void accept(Object e) {
        KernPairParser pairParser = TypeUtils.asType(e, KernPairParser.class);
        if (pairParser != null) {
            // Each line gets a new entry; duplicate lines are kept.
            PsEntry entry = new PsEntry();
            entry.setValue(pairParser.getValue());
            entry.setType(0);
            this.getKernPairs().getState().add(entry);
        }
        super.accept(e);
    }
}
