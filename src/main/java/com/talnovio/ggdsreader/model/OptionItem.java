package com.talnovio.ggdsreader.model;

/**
 * An option list of a ranking page (NewRankingBean); it carries nothing this build reads.
 */
public class OptionItem {
}
