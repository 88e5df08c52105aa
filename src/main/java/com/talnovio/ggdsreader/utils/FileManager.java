package com.talnovio.ggdsreader.utils;

import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.model.BookChapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app keeps its files: under its external files directory.
 */
public class FileManager {

    public static String getSDCardRoot() {
        return BWNApplication.applicationContext.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * The images directory, ending with "/".
     */
    public static String getImgs() {
        return getSDCardRoot() + "/imgs/";
    }

    /**
     * The text file of a chapter: book/BOOK_ID/CHAPTER_ID.txt under the root.
     */
    public static String getLocalBookTxtPath(BookChapter chapter) {
        return getSDCardRoot() + "/book/" + chapter.book_id + "/" + chapter.chapter_id + ".txt";
    }

    public static boolean isExistLocalBookTxtPath(BookChapter chapter) {
        return new File(getLocalBookTxtPath(chapter)).exists();
    }

    /**
     * Writes bytes to path (making its directories); false when it could not be written.
     */
    public static boolean createFile(String path, byte[] bytes) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
