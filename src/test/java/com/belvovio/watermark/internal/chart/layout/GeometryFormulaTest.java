package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import org.junit.jupiter.api.Test;

/**
 * A scaled reference to a known adjustable ("3x") that the table does not hold yet becomes the
 * first formula slot (adjustable -12), registered under its text.
 */
class GeometryFormulaTest {

    @Test
    void newScaledReferenceBecomesAFormula() {
        GenericDictionary<String, Integer> adjustables = new GenericDictionary<String, Integer>();
        adjustables.set_Item("x", 3);
        ResizableList<FormulaNode> formulas = new ResizableList<FormulaNode>();
        assertEquals(-27273042329612L, GeometryDefinition.parseFormula("3x", adjustables, formulas));
        assertEquals(1, formulas.size());
        assertEquals(-12, (int) adjustables.get_Item("3x"));
    }
}
