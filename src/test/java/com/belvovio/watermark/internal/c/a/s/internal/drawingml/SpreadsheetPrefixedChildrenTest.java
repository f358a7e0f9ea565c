/*
 * Checks that SpreadsheetML readers keep children written with an x prefix, as a workbook embedded
 * in a chart may use. The cases are a cell with a formula and value, a calculation chain entry,
 * and a dataRef whose r:id relationship sits beside unprefixed attributes. All assertions use
 * contains on the written text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class SpreadsheetPrefixedChildrenTest {

    private static XmlTextReader open(String xml) {
        // Declares x and r before the first '>', inside the root start tag.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", " xmlns:x=\"urn:x\" xmlns:r=\"urn:r\">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedChildrenOfCellsAndTheCalculationChain() {
        // x:c (ECMA-376 Part 1, 18.3.1.4) and x:calcChain (18.6.2) in a part that prefixes the
        // SpreadsheetML namespace, as a chart's embedded workbook may.
        String written = write(new CellElement(open("<x:c r=\"A1\"><x:f>1+1</x:f><x:v>2</x:v></x:c>")), "x", "c");
        // Only the endings "f>1+1</" and "v>2</" are matched, so the check holds whatever prefix
        // is written on f and v.
        assertEquals(true, written.contains("f>1+1</") && written.contains("v>2</"));
        written = write(new CalcChain(open("<x:calcChain><x:c r=\"A1\" i=\"1\"/></x:calcChain>")), "x", "calcChain");
        // The chain entry must keep both its cell reference r and its sheet index i.
        assertEquals(true, written.contains("c r=\"A1\" i=\"1\""));
        // x:dataRef (18.10.1.26) keeps its relationship (r:id) beside its unprefixed attributes.
        String dataRef = "<x:dataRef ref=\"A1:B2\" sheet=\"S\" r:id=\"rId3\"></x:dataRef>";
        // With namespaces off, the attribute must be written literally as "r:id".
        assertEquals(true, write(new DataRef(open(dataRef)), "x", "dataRef").contains("r:id=\"rId3\""));
    }
}
