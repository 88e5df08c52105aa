package com.talnovio.ggdsreader.model;

/**
 * Only a type carried by events; this build has no comic chapter content.
 */
public class ComicChapter {
}
