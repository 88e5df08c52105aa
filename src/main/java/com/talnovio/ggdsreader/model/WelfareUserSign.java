/*
 * Public-field holder for title, sign tips and word, an int sign_status and goldRemain kept as a
 * String.
 */
package com.talnovio.ggdsreader.model;

public class WelfareUserSign {

    public String title;
    public String sign_tips;
    public String sign_word;
    public int sign_status;
    public String goldRemain;
}
