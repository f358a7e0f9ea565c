package com.belvovio.watermark.internal.diagram.connector;

/**
 * A point of a connector route: its x (a) and y (b), relative to the route's start.
 */
class abr {
    private double x;
    private double y;

    double a() {
        return x;
    }

    void a(double value) {
        x = value;
    }

    double b() {
        return y;
    }

    void b(double value) {
        y = value;
    }
}
