/*
 * Public-field holder pairing a name string with an account string; it has no methods or checks.
 */
package com.talnovio.ggdsreader.model;

public class WithDrawalPayBeen {

    public String name;
    public String account;
}
