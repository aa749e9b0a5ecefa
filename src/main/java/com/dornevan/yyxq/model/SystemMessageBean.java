/*
 * Read-only holder for message data: two int counters beside a list of entries, with each entry
 * exposing getters only.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class SystemMessageBean {

    /**
     * noread and Count are stored as given. Nothing here derives them from Data, so they need not
     * match Data.size().
     */
    private int noread;
    private int Count;
    private List<Data> Data;

    public int getNoread() {
        return noread;
    }

    public int getCount() {
        return Count;
    }

    public List<Data> getData() {
        return Data;
    }

    public static class Data {
        private String Guid;
        private String Title;
        private String Type;
        private String Content;
        private String SendTime;
        private String MemLoginID;
        /**
         * IsDeleted and IsRead are ints, not booleans, and read 0 when never set.
         */
        private int IsDeleted;
        private int IsRead;

        public String getGuid() {
            return Guid;
        }

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public String getContent() {
            return Content;
        }

        public String getSendTime() {
            return SendTime;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public int getIsDeleted() {
            return IsDeleted;
        }

        public int getIsRead() {
            return IsRead;
        }

    }

}
