package com.talnovio.ggdsreader.model;

/**
 * The start-up settings: the app update offer and the start page (null when there is none).
 */
public class AppUpdate {

    public VersionUpdateBean version_update;
    public PublicIntent start_page;

    public static class VersionUpdateBean {
        /**
         * 0 no update, 1 update required, 2 update offered.
         */
        private int status;
        private String version;
        private String msg;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
