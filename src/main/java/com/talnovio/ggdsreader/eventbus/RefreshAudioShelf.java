/*
 * Shelf event built in one of three forms: a whole list of Audio, a single Audio with an ADD code,
 * or a bare flag. Fields the chosen constructor skips keep null, false or -1.
 */
package com.talnovio.ggdsreader.eventbus;

import com.talnovio.ggdsreader.model.Audio;

import java.util.List;

public class RefreshAudioShelf {
    public List<Audio> audioList;
    public Audio audio;
    public boolean flag;
    public int ADD = -1;

    public RefreshAudioShelf(List<Audio> audioList) {
        this.audioList = audioList;
    }

    public RefreshAudioShelf(Audio audio, int ADD) {
        this.audio = audio;
        this.ADD = ADD;
    }


    public RefreshAudioShelf(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "RefreshComicShelf{" +
                "baseComics=" + audioList +
                ", baseComic=" + audio +
                ", flag=" + flag +
                ", ADD=" + ADD +
                '}';
    }
}
