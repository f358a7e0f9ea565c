/*
 * Tests XmpDocument: how a packet is serialized, how schemas are looked up by namespace, and the
 * rule that a namespace takes only one schema. It also tests that XmpMeta equality compares
 * toolkit names without regard to case.
 */
package com.belvovio.watermark.internal.xmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import org.junit.jupiter.api.Test;

class XmpDocumentTest {
    @Test
    void aPacketWrapsEachSchemaInItsOwnDescriptionInsideTheRdfRoot() {
        // XMP Part 1, 7.3: the xpacket header (begin = U+FEFF), x:xmpmeta, rdf:RDF with one
        // rdf:Description per schema, and the trailer (end="r" for a read-only packet).
        XmpDocument document = new XmpDocument(new XmpHeader(), new XmpTrailer(false), new XmpMeta("toolkit"));
        XmpSchema dc = new XmpSchema("dc", "http://purl.org/dc/elements/1.1/");
        // A simple value is written as one element holding the text.
        dc.addValue("dc:format", "image/png");
        // An UNORDERED array is written as rdf:Bag with one rdf:li per item; "a<b" must come out
        // escaped as a&lt;b.
        dc.setItem("dc:subject", new XmpArray(XmpArrayType.UNORDERED, new String[] {"a<b", "c"}));
        document.addSchema(dc);
        assertEquals("<?xpacket begin=\"\ufeff\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n"
                + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"toolkit\">\n"
                + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" >\n"
                + "<rdf:Description xmlns:dc=\"http://purl.org/dc/elements/1.1/\" rdf:about=\"\">"
                + "<dc:format>image/png</dc:format>"
                + "<dc:subject><rdf:Bag><rdf:li>a&lt;b</rdf:li><rdf:li>c</rdf:li></rdf:Bag></dc:subject>"
                + "</rdf:Description>\n"
                + "</rdf:RDF></x:xmpmeta>\n"
                + "<?xpacket end=\"r\"?>", document.serialize());
        // getSchema looks up by namespace URI and returns the same instance that was added.
        assertSame(dc, document.getSchema("http://purl.org/dc/elements/1.1/"));
    }

    @Test
    void aNamespaceTakesOneSchemaOnly() {
        XmpDocument document = new XmpDocument();
        document.addSchema(new XmpSchema("dc", "http://purl.org/dc/elements/1.1/"));
        // The second schema has a different prefix but the same URI, and it is still refused.
        assertThrows(ArgumentException.class,
                () -> document.addSchema(new XmpSchema("d", "http://purl.org/dc/elements/1.1/")));
    }

    @Test
    void twoPacketWrappersAreEqualWhenTheirToolkitsMatchWhateverTheCase() {
        assertEquals(new XmpMeta("Toolkit 1"), new XmpMeta("TOOLKIT 1"));
        assertNotEquals(new XmpMeta("Toolkit 1"), new XmpMeta("Toolkit 2"));
        // A null toolkit is not equal to a named one.
        assertNotEquals(new XmpMeta("Toolkit 1"), new XmpMeta(null));
    }
}
