/*
 * Parses a "StartKernData" to "EndKernData" section. A KernPairsParser child and a
 * TrackKernSection child each parse their subsections. accept stores a reference to each child's
 * result holder. reset gives both holders fresh empty instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

class KernDataParser extends ParserBase {
    private StateHolder kernPairs;

    public final StateHolder getKernPairs() {
        return this.kernPairs;
    }

    private StateHolder trackKerns;

    public final StateHolder getTrackKerns() {
        return this.trackKerns;
    }

    public KernDataParser(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        startMarkers = new byte[][]{Encoding.getASCII().getBytes("StartKernData")};
        // "\r\n" is tried before "\r", so a CRLF ending ends on the "\n" and the parent resumes
        // past both bytes.
        endMarkers = new byte[][]{Encoding.getASCII().getBytes("EndKernData\r\n"), Encoding.getASCII().getBytes("EndKernData\r"), Encoding.getASCII().getBytes("EndKernData\n")};
        super.setChildren(new AbstractParser[]{new KernPairsParser(source, this), new TrackKernSection(source, this)});
    }

    @Override
    public void reset() {
        kernPairs = new StateHolder();
        trackKerns = new StateHolder();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void accept(Object e) {
        KernPairsParser kernPairsParser = TypeUtils.asType(e, KernPairsParser.class);
        if (kernPairsParser != null) {
            // The child's holder replaces this one rather than being merged, so a second pairs
            // subsection in one section would win over the first.
            kernPairs = kernPairsParser.getKernPairs();
        } else {
            TrackKernSection trackKernSection = TypeUtils.asType(e, TrackKernSection.class);
            if (trackKernSection != null) {
                trackKerns = trackKernSection.getEntries();
            }
        }
        super.accept(e);
    }
}
