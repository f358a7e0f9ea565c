/*
 * Reads three presentation list entries from prefixed fragments and checks their ids and
 * relationship ids. These are a slide master id entry, a handout master id list and a custom
 * show's slide list. The readerAt helper only moves the reader onto the root; each fragment
 * declares its own p and r namespaces.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class PresentationListEntriesTest {

    private static XmlTextReader readerAt(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        return reader;
    }

    @Test
    void readsTheIdsAndRelationshipsOfPrefixedEntries() {
        SlideMasterIdEntryElement master = new SlideMasterIdEntryElement(readerAt(
                "<p:sldMasterId xmlns:p=\"urn:p\" xmlns:r=\"urn:r\" id=\"2147483648\" r:id=\"rId1\"/>"));
        // 2147483648 is Integer.MAX_VALUE plus one, so getId must return a long; a value held in
        // an int would overflow to a negative number.
        assertEquals(2147483648L, master.getId());
        // getRelId returns the r:id attribute, read through its r prefix, separately from the
        // plain id.
        assertEquals("rId1", master.getRelId());

        HandoutMasterIdList handouts = new HandoutMasterIdList(readerAt(
                "<p:handoutMasterIdLst xmlns:p=\"urn:p\" xmlns:r=\"urn:r\"><p:handoutMasterId r:id=\"rId7\"/></p:handoutMasterIdLst>"));
        // The single handoutMasterId child is exposed directly, and its getId returns that child's
        // r:id.
        assertEquals("rId7", handouts.getHandoutMasterIdEntry().getId());

        CustomShow show = new CustomShow(readerAt(
                "<p:custShow xmlns:p=\"urn:p\" xmlns:r=\"urn:r\" name=\"A\" id=\"0\"><p:sldLst><p:sld r:id=\"rId2\"/></p:sldLst></p:custShow>"));
        // The path runs from custShow to sldLst to the first sld, then reads that slide's r:id
        // through getRelationshipId.
        assertEquals("rId2", show.getSlideList().getSlides()[0].getRelationshipId());
    }
}
