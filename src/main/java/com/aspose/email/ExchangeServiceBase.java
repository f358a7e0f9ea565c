/*
 * Abstract disposable base whose subclasses share two static factory instances, one from a types
 * package and one from a messages package, both created once when the class loads.
 */
package com.aspose.email;

/**
 * Exchange service base class.
 */
public abstract class ExchangeServiceBase extends DisposableBase
{

	protected static final com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.types.Q TYPES_FACTORY = new com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.types.Q();

	protected static final com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.messages.c MESSAGES_FACTORY = new com.belvovio.watermark.internal.c.a.e.ms.schemas.exchange.services._2006.messages.c();
}
