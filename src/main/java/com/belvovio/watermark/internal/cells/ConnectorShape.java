package com.belvovio.watermark.internal.cells;

/**
 * A connector of a worksheet's drawing: the shapes it joins are its connection.
 */
class ConnectorShape extends Shape {

    ConnectorShape(ShapeCollection collection) {
        super(collection, 6);
    }
}
