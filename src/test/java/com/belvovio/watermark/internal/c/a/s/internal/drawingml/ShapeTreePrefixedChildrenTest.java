/*
 * Checks that shape-tree readers keep their prefixed children through a round trip. The cases are
 * a shape transform, a group transform, non-visual shape properties, a shape style, a
 * colour-change effect and a scale. Most cases compare the written XML exactly with the input,
 * which without the namespace declarations already is the expected form. The non-visual properties
 * case only looks for the cNvPr attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ShapeTreePrefixedChildrenTest {

    private static XmlTextReader open(String xml) {
        // Declares a and p before the first '>', which is inside the root start tag; these roots
        // carry no attributes.
        XmlTextReader reader = new XmlTextReader(new StringReader(xml.replaceFirst(">", " xmlns:a=\"urn:a\" xmlns:p=\"urn:p\">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String prefix, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement(prefix, writer, name);
        writer.flush();
        // Strips any byte-order mark and turns " />" into "/>" so self-closing children match the
        // input text.
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedChildrenOfShapesAndTheirProperties() {
        // a:xfrm (ECMA-376 Part 1, 20.1.7.6, of a shape and of a group), p:nvSpPr (19.3.1.34),
        // p:style (19.3.1.46), a:clrChange (20.1.8.16) and a:scale (20.1.7.5) as PowerPoint
        // writes them: prefixed children.
        String transform = "<a:xfrm><a:off x=\"1\" y=\"2\"/><a:ext cx=\"3\" cy=\"4\"/></a:xfrm>";
        // Exact equality pins off before ext and rules out any added attribute or child.
        assertEquals(transform, write(new Transform2D2(open(transform)), "a", "xfrm"));
        String groupTransform = "<a:xfrm><a:off x=\"1\" y=\"2\"/><a:ext cx=\"3\" cy=\"4\"/>"
                + "<a:chOff x=\"1\" y=\"2\"/><a:chExt cx=\"3\" cy=\"4\"/></a:xfrm>";
        // The group form adds chOff and chExt, and the exact match requires the order off, ext,
        // chOff, chExt.
        assertEquals(groupTransform, write(new GroupTransform2D(open(groupTransform)), "a", "xfrm"));
        String nonVisual = "<p:nvSpPr><p:cNvPr id=\"2\" name=\"Title 1\"/><p:cNvSpPr/></p:nvSpPr>";
        // Only the cNvPr attributes are looked for, in the order id then name.
        assertEquals(true, write(new NvShapeProps(open(nonVisual)), "p", "nvSpPr").contains("cNvPr id=\"2\" name=\"Title 1\""));
        String style = "<p:style><a:lnRef idx=\"1\"><a:schemeClr val=\"accent1\"/></a:lnRef>"
                + "<a:fillRef idx=\"3\"><a:schemeClr val=\"accent1\"/></a:fillRef>"
                + "<a:effectRef idx=\"2\"><a:schemeClr val=\"accent1\"/></a:effectRef>"
                + "<a:fontRef idx=\"minor\"><a:schemeClr val=\"lt1\"/></a:fontRef></p:style>";
        // Four references in the order lnRef, fillRef, effectRef, fontRef, each with a schemeClr.
        // fontRef's idx is the name "minor", not a number, and must be kept as text.
        assertEquals(style, write(new ShapeStyleRefs(open(style)), "p", "style"));
        String colorChange = "<a:clrChange><a:clrFrom><a:srgbClr val=\"FFFFFF\"/></a:clrFrom>"
                + "<a:clrTo><a:srgbClr val=\"FFFFFF\"><a:alpha val=\"0\"/></a:srgbClr></a:clrTo></a:clrChange>";
        // clrTo holds an srgbClr with a nested alpha of 0; the whole nesting must come back
        // unchanged.
        assertEquals(colorChange, write(new ColorChangeEffect(open(colorChange)), "a", "clrChange"));
        String scale = "<a:scale><a:sx n=\"1\" d=\"2\"/><a:sy n=\"3\" d=\"4\"/></a:scale>";
        // sx and sy each keep their numerator n and denominator d.
        assertEquals(scale, write(new Scale2D(open(scale)), "a", "scale"));
    }
}
