/*
 * Root of the metrics parser tree, covering the text between "StartFontMetrics" and
 * "EndFontMetrics". Four child parsers handle character metrics, kerning data, composites and a
 * matrix. readMetrics begins only when the start marker is at byte 0. As each child finishes,
 * accept turns its results into entries on the output StateHolder. reset, which parse runs before
 * and after each pass, replaces output with a fresh holder.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

class FontMetricsParser extends ParserBase {
    private byte[] data;

    public final void setData(byte[] value) {
        this.data = value;
    }

    private StateHolder output;

    public final StateHolder getOutput() {
        return this.output;
    }

    public final void setOutput(StateHolder value) {
        this.output = value;
    }

    public FontMetricsParser(StreamBuffer source) {
        super(source, null);
        // Children are tried in this order at each index, so the first whose start marker matches
        // takes control.
        this.setChildren(new AbstractParser[]{new CharMetricsParser(source, this), new KernDataParser(source, this), new CompositeSection(source, this), new Matrix(source, this)});
        this.startMarkers = new byte[][]{Encoding.getASCII().getBytes("StartFontMetrics")};
        this.endMarkers = new byte[][]{Encoding.getASCII().getBytes("EndFontMetrics")};
    }

    public final void readMetrics() {
        int matchIndex = 0;
        byte[][] markerRef = {null};
        int[] matchIndexRef = {matchIndex};
        // The start marker must sit exactly at offset 0; otherwise nothing is parsed.
        boolean isMatched = matchStart(0, markerRef, matchIndexRef);
        matchIndex = matchIndexRef[0];

        if (isMatched) {
            int pos = 0;
            int[] posRef = {pos};
            // Parsing starts just past the marker, at the index matchStart returned.
            super.parse(matchIndex, posRef);
        }
    }

    @Override
    public void reset() {
        setOutput(new StateHolder());
        setData(null);
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void accept(Object e) {
        PsEntry entry = null;
        Matrix matrix;

        matrix = TypeUtils.asType(e, Matrix.class);
        if (matrix != null) {
            // A Matrix adds its element as-is; every other child result is wrapped in a PsEntry of
            // type 3 keyed by its section name.
            getOutput().getState().add(matrix.getElement());
        } else {
            CharMetricsParser charMetrics = TypeUtils.asType(e, CharMetricsParser.class);
            if (charMetrics != null) {
                entry = new PsEntry();
                entry.setKey("StartCharMetrics");
                entry.setValue(charMetrics.getMetrics());
                entry.setType(3);
                getOutput().getState().add(entry);
            } else {
                CompositeSection composites = TypeUtils.asType(e, CompositeSection.class);
                if (composites != null) {
                    entry = new PsEntry();
                    entry.setKey("StartComposites");
                    entry.setValue(composites.getComposites());
                    entry.setType(3);
                    getOutput().getState().add(entry);
                } else {
                    KernDataParser kernData = TypeUtils.asType(e, KernDataParser.class);
                    // Kern data adds two entries, pairs before track kerns, even if either holder
                    // is empty.
                    if (kernData != null) {
                        entry = new PsEntry();
                        entry.setKey("StartKernPairs");
                        entry.setValue(kernData.getKernPairs());
                        entry.setType(3);
                        getOutput().getState().add(entry);

                        entry = new PsEntry();
                        entry.setKey("StartTrackKern");
                        entry.setValue(kernData.getTrackKerns());
                        entry.setType(3);
                        getOutput().getState().add(entry);
                    }
                }
            }
        }
        super.accept(e);
    }
}
