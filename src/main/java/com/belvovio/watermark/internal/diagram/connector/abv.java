package com.belvovio.watermark.internal.diagram.connector;

/**
 * A visitor of a package's content-types part.
 */
interface abv
{
	void a(PackageParts parts) throws Exception;
}
