package com.talnovio.ggdsreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A download option of a book: chapters start_order..end_order from s_chapter (down_num of them).
 * Stored once downloaded (isdown), with its size and date.
 */
@Entity
public class Downoption {
    @Id
    public long id;
    public long book_id;
    public String bookname;
    public String cover;
    public String description;
    public String label;
    public String tag;
    public String file_name;
    public long s_chapter;
    public int down_num;
    public int start_order;
    public int end_order;
    public boolean isdown;
    public int down_cunrrent_num;
    public long downoption_date;
    public String downoption_size;
    /**
     * Shown while the download of this option runs; not stored.
     */
    @Transient
    public boolean isDowning;
}
