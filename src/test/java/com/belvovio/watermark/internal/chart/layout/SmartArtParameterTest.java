/*
 * Builds a composite algorithm element with three parameters and checks what a FlexRule reads from
 * them.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;

import org.junit.jupiter.api.Test;

/**
 * The SmartArt algorithm settings count the dgm:param types (ST_ParameterId) in alphabetical order:
 * "ar" is 1, "horzAlign" 21, "vertAlign" 54.
 */
class SmartArtParameterTest
{
    @Test
    void groupRuleReadsItsAspectRatioAndAlignment()
    {
        AlgorithmElement alg = new AlgorithmElement();
        alg.setType("composite");
        alg.getParams().add(new String[] {"ar", "-1.5"});
        alg.getParams().add(new String[] {"horzAlign", "l"});
        alg.getParams().add(new String[] {"vertAlign", "b"});

        FlexRule rule = new FlexRule(alg);

        // The aspect ratio -1.5 is read back as 1.5.
        assertEquals(1.5, rule.getValue(), 0.0);
        // horzAlign l gives 1 on the horizontal gap getter, and vertAlign b gives 3 on the
        // vertical one.
        assertEquals(1, rule.getHorizontalGap());
        assertEquals(3, rule.getVerticalGap());
    }
}
