/*
 * Tests ShapeList: groups are added through indexOfShape, which returns each group's position, and
 * toShapeCollection keeps a group's first shape only when no other group has it as third shape.
 * Each helper group holds a first shape, a shape with id 0, and a third shape.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ShapeListTest {
    private static Shape shape(long id) {
        Shape shape = new Shape();
        shape.setID(id);
        return shape;
    }

    private static ShapeGroup group(long first, long third) {
        return new ShapeGroup(shape(first), shape(0), shape(third));
    }

    @Test
    void firstShapesThatAreAnotherGroupsThirdShapeAreLeftOut() {
        ShapeList list = new ShapeList();
        list.indexOfShape(group(1, 2));
        list.indexOfShape(group(2, 3));
        // The third group added gets index 2.
        assertEquals(2, list.indexOfShape(group(5, 4)));

        ShapeCollection shapes = list.toShapeCollection(new Page());

        assertTrue(shapes.containsId(1));
        assertTrue(shapes.containsId(5));
        // Id 2 is the third shape of the first group, so as the second group's first shape it is
        // left out; id 3 appears only as a third shape and is absent too.
        assertFalse(shapes.containsId(2));
        assertFalse(shapes.containsId(3));
        // indexOfId finds the group whose third shape has the id: 3 is the second group's third,
        // at index 1, while 1 is only a first shape, giving -1.
        assertEquals(1, list.indexOfId(3));
        assertEquals(-1, list.indexOfId(1));
    }
}
