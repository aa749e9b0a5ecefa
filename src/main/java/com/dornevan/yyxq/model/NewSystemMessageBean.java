/*
 * Maps a member's system message list. Each entry has an id, a title, content, a send time as text
 * and a read flag, exposed through getters only.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * System messages of a member: {"Code","Msg","Data":[{MessageInfoID, Title, Content, SendTime, IsRead}]}.
 */
public class NewSystemMessageBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String MessageInfoID;
        private String Title;
        private String Content;
        /**
         * Kept as the raw text of the answer; callers parse it if they need a date.
         */
        private String SendTime;
        /**
         * An int rather than a boolean, as the answer carries it.
         */
        private int IsRead;

        public String getMessageInfoID() {
            return MessageInfoID;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getSendTime() {
            return SendTime;
        }

        public int getIsRead() {
            return IsRead;
        }
    }
}
