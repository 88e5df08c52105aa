package com.talnovio.ggdsreader.utils;

import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.Downoption_;

import java.util.List;

import io.objectbox.Box;

/**
 * Reads and writes the app's ObjectBox store.
 */
public class ObjectBoxUtils {

    private static <T> Box<T> box(Class<T> cls) {
        return BWNApplication.applicationContext.getBoxStore().boxFor(cls);
    }

    /**
     * Stores data (a new row, or the row with its id).
     */
    public static <T> void addData(T data, Class<T> cls) {
        box(cls).put(data);
    }

    /**
     * The stored book with this id, or null.
     */
    public static Book getBook(long book_id) {
        return box(Book.class).get(book_id);
    }

    public static List<Downoption> getDownoptionsfData(long book_id) {
        return box(Downoption.class).query(Downoption_.book_id.equal(book_id)).build().find();
    }

    public static void deleteDownoption(long id) {
        box(Downoption.class).remove(id);
    }
}
