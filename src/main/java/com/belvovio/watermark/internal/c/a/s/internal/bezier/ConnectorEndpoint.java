package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A shape that a connector starts or ends at (ECMA-376 a:stCxn, a:endCxn), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class ConnectorEndpoint {
    public ConnectorEndpoint copy() {
        return new ConnectorEndpoint();
    }
}
