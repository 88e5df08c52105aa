/*
 * Mutable event describing an audio switch: a sound flag, an item id, and the chapter id and name,
 * all set in the constructor and changeable later by setters.
 */
package com.talnovio.ggdsreader.eventbus;

public class AudioSwitchRefresh {
    private boolean isSound;
    /**
     * Kept apart from chapterId. The constructor takes this id before the chapter id, so callers
     * must keep that argument order.
     */
    private long id;
    private long chapterId;
    private String chapterName;

    public AudioSwitchRefresh(boolean isSound, long id, long chapterId, String chapterName) {
        this.isSound = isSound;
        this.id = id;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getId() {
        return id;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }
}
