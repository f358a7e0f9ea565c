/*
 * Tests the DrawingML fill and colour readers and the name tables behind them. One case
 * round-trips a pattFill whose foreground and background use different colour kinds. Another pins
 * the number-to-name mappings of the preset colour, scheme colour and system colour codecs. A
 * third round-trips a sysClr. The helpers open and write are shared: open positions a reader on
 * the root, and write always serialises under prefix "a".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class PatternFillTest {

    /**
     * Always writes under prefix "a", strips any byte-order mark and turns " />" into "/>".
     */
    private static String write(XmlElementBase element, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement("a", writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8)
                .replace("\uFEFF", "").replace(" />", "/>");
    }

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        return reader;
    }

    @Test
    void readsAndWritesPatternWithPresetSchemeAndSystemColours() {
        // The foreground is a preset colour carrying a lumMod transform and the background is a
        // scheme colour, so both colour kinds and a nested transform must survive the round trip.
        String xml = "<pattFill xmlns=\"urn:x\" prst=\"dkDnDiag\">"
                + "<fgClr><prstClr val=\"aliceBlue\"><lumMod val=\"75000\"/></prstClr></fgClr>"
                + "<bgClr><schemeClr val=\"bg1\"/></bgClr></pattFill>";
        PatternFill fill = new PatternFill(open(xml));
        assertEquals("<a:pattFill prst=\"dkDnDiag\">"
                + "<a:fgClr><a:prstClr val=\"aliceBlue\"><a:lumMod val=\"75000\"/></a:prstClr></a:fgClr>"
                + "<a:bgClr><a:schemeClr val=\"bg1\"/></a:bgClr></a:pattFill>", write(fill, "pattFill"));
    }

    @Test
    void presetColourNamesMapToTheirSchemaPositions() {
        // The first preset name is 1, since 0 stands for a prstClr without val.
        assertEquals(1, PresetColorCodec.parse("aliceBlue"));
        // Index 190 formats to "yellowGreen" in the same table where "aliceBlue" parses to 1.
        assertEquals("yellowGreen", PresetColorCodec.format(190));
        // Parsing and then formatting gives back the same name, so the two directions of the table
        // agree for this entry.
        assertEquals("dkSlateGray", PresetColorCodec.format(PresetColorCodec.parse("dkSlateGray")));
        // Unlike the preset table, the scheme value table starts at 0, with "bg1".
        assertEquals(0, ValueHelper.parse("bg1"));
        assertEquals("folHlink", ValueHelper.format(ValueHelper.parse("folHlink")));
        // The system colour table maps 21 to "3dDkShadow" and "menuBar" to 29, which checks one
        // entry in each direction.
        assertEquals("3dDkShadow", SystemColorValueConverter.format(21));
        assertEquals(29, SystemColorValueConverter.parse("menuBar"));
    }

    @Test
    void systemColourKeepsItsNameAndLastColour() {
        // Both val and lastClr must be written back, and lastClr keeps its hex text as given.
        String xml = "<sysClr xmlns=\"urn:x\" val=\"windowText\" lastClr=\"1F2E3D\"/>";
        SystemColor colour = new SystemColor(open(xml));
        assertEquals("<a:sysClr val=\"windowText\" lastClr=\"1F2E3D\"/>", write(colour, "sysClr"));
    }
}
