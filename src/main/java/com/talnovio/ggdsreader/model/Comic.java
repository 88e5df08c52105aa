package com.talnovio.ggdsreader.model;

/**
 * Only a type carried by events; this build has no comic content.
 */
public class Comic {
}
