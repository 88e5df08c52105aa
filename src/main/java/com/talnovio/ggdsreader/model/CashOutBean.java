package com.talnovio.ggdsreader.model;

/**
 * Withdrawal data; CashBean is one way of being paid.
 */
public class CashOutBean {

    public static class CashBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
