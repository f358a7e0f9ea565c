package com.belvovio.watermark.internal.c.a.s.internal.packaging;

/**
 * What owns a package part, as the slide readers' and writers' contexts give it for the part of
 * the slide's master ({@code getMasterBase()}); its callers only name it.
 */
public class PartOwner {
}
