/*
 * Checks that the timing readers find the prefixed children of their common behaviour block. The
 * same cBhvr fragment goes into set, cmd, animRot and animScale, and each reader must expose its
 * time node id of 6. For set the test also checks the start conditions and the attribute name
 * list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class TimingChildrenPrefixedTest {

    /**
     * Adds no namespaces; each fragment declares p on its own root.
     */
    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(xml));
        reader.read();
        return reader;
    }

    /**
     * A shared cBhvr with a time node (id 6, with a start condition), a target shape (spid 4) and
     * one attribute name; it is reused so all four behaviour types parse the same block.
     */
    private static final String BEHAVIOR = "<p:cBhvr><p:cTn id=\"6\" dur=\"1\"><p:stCondLst><p:cond delay=\"0\"/>"
            + "</p:stCondLst></p:cTn><p:tgtEl><p:spTgt spid=\"4\"/></p:tgtEl>"
            + "<p:attrNameLst><p:attrName>style.visibility</p:attrName></p:attrNameLst></p:cBhvr>";

    @Test
    void readsThePrefixedChildrenOfTimeNodesAndBehaviours() {
        // The time node and behaviour elements of p:timing (ECMA-376 Part 1, 19.5) as PowerPoint
        // writes them: prefixed children.
        SetBehavior set = new SetBehavior(open("<p:set xmlns:p=\"urn:p\">" + BEHAVIOR
                + "<p:to><p:strVal val=\"visible\"/></p:to></p:set>"));
        // The path runs from the behaviour to its time node and then to the id attribute, 6.
        assertEquals(6, set.getBehavior().getTimeNodes().getId());
        assertNotNull(set.getBehavior().getTimeNodes().getConditions());
        // The attribute name list's first entry is read as its element text.
        assertEquals("style.visibility", set.getBehavior().getAttrNameList().getNames()[0]);

        // Only the behaviour block is asserted; the type and cmd attributes are not.
        AnimationBehavior cmd = new AnimationBehavior(open("<p:cmd xmlns:p=\"urn:p\" type=\"call\" cmd=\"playFrom(0.0)\">"
                + BEHAVIOR + "</p:cmd>"));
        assertEquals(6, cmd.getBehavior().getTimeNodes().getId());

        AnimateBehaviorElement rot = new AnimateBehaviorElement(open("<p:animRot xmlns:p=\"urn:p\" by=\"21600000\">"
                + BEHAVIOR + "</p:animRot>"));
        assertEquals(6, rot.getBehavior().getTimeNodes().getId());

        AnimateScaleBehaviorElement scale = new AnimateScaleBehaviorElement(open(
                "<p:animScale xmlns:p=\"urn:p\">" + BEHAVIOR + "</p:animScale>"));
        assertEquals(6, scale.getBehavior().getTimeNodes().getId());
    }
}
