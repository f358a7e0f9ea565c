package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class ShapeFormatterTest {
    @Test
    void aShapeOnThePageIsPlacedByItsShapeTransform() throws Exception {
        Shape shape = new Shape();
        shape.setID(1);
        shape.h(new Diagram());
        shape.getXForm().getPinX().setValue(2);
        shape.getXForm().getPinY().setValue(1);
        shape.getXForm().getWidth().setValue(1);
        shape.getXForm().getHeight().setValue(0.5);

        ShapeFormatter formatter = new ShapeFormatter(shape, new Page(), false);

        assertNotNull(formatter.getTransform());
        assertArrayEquals(new float[] {1, 0, 0, 1, 108, 54}, formatter.getTransform().getMatrixElements(), 1e-4f);
    }
}
