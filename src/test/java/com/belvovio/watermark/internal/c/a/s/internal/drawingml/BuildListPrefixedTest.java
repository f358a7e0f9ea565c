/*
 * Checks that BuildList reads both build kinds of a slide build list when its children carry the
 * p: prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class BuildListPrefixedTest {

    @Test
    void readsThePrefixedBuildsOfASlide() {
        // p:bldLst (ECMA-376 Part 1, 19.5.14) as PowerPoint writes it: prefixed children.
        XmlTextReader reader = new XmlTextReader(new StringReader(
                "<p:bldLst xmlns:p=\"urn:p\"><p:bldP spid=\"4\" grpId=\"0\" build=\"p\"/>"
                        + "<p:bldDgm spid=\"5\" grpId=\"1\"/></p:bldLst>"));
        // The first read moves the reader onto the bldLst start tag, where BuildList begins.
        reader.read();
        BuildList builds = new BuildList(reader);
        assertEquals(2, builds.getBuilds().length);
        // getName gives the local name without the p: prefix, and the builds keep document order.
        assertEquals("bldP", builds.getBuilds()[0].getName());
        assertEquals("bldDgm", builds.getBuilds()[1].getName());
    }
}
