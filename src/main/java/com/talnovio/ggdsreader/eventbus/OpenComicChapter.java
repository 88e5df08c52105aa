/*
 * Event naming the comic chapter to open by its chapter id.
 */
package com.talnovio.ggdsreader.eventbus;

public class OpenComicChapter {
    public long chapter_id;

    public OpenComicChapter(long chapter_id) {
        this.chapter_id = chapter_id;
    }
}
