package com.belvovio.watermark.internal.cells;

/**
 * The client data of a shape's record: its kind (1 an embedded object).
 */
class ClientData {
    private int kind;

    int getKind() {
        return kind;
    }

    void setKind(int value) {
        this.kind = value;
    }
}
