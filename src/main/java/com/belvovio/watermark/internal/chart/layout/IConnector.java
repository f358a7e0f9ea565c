package com.belvovio.watermark.internal.chart.layout;

/**
 * A connector shape (p:cxnSp, ECMA-376 Part 1, 19.3.1.19), as ConnectorShape implements it.
 */
public interface IConnector {
    long getStartShapeConnectionSiteIndex();

    long getEndShapeConnectionSiteIndex();

    Shape3 getStartShapeConnectedTo();

    Shape3 getEndShapeConnectedTo();

    IConnectorFormat getConnectorFormat();

    IConnectorFormat getConnectorFormatBase();
}
