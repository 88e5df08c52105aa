/*
 * Event marking a finished download, tagged with an int product code.
 */
package com.talnovio.ggdsreader.eventbus;

public class DownOver {
    public int product;

    public DownOver(int product) {
        this.product = product;
    }
}
