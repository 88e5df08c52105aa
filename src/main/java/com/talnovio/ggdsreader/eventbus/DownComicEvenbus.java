/*
 * Mutable event with no declared constructor; senders fill the public size, comic, chapter and
 * flag fields directly.
 */
package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Comic;
import com.talnovio.ggdsreader.model.ComicChapter;

public class DownComicEvenbus {
    //下载漫画到过程中的一些通知
    public int Down_Size;
    public Comic comic;
    public ComicChapter comicChapter;
    public boolean flag;
}
