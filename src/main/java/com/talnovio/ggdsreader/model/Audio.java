package com.talnovio.ggdsreader.model;

/**
 * Only a type carried by events; this build has no audio content.
 */
public class Audio {
}
