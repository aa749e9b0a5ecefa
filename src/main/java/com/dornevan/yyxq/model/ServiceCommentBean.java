/*
 * Holds four int comment counters with getters and setters, plus a list of comment entries whose
 * text, photo, reply and int type fields can only be read through getters.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class ServiceCommentBean {
    private int CommentCount1;
    private int CommentCount2;
    private int CommentCount3;
    private int CommentCount4;
    /**
     * The field and the nested class are both named Data; Java keeps variable and type names
     * apart, so both resolve, and getData names the class in its qualified form.
     */
    private List<Data> Data;

    public List<ServiceCommentBean.Data> getData() {
        return Data;
    }

    public int getCommentCount1() {
        return CommentCount1;
    }

    public void setCommentCount1(int commentCount1) {
        CommentCount1 = commentCount1;
    }

    public int getCommentCount2() {
        return CommentCount2;
    }

    public void setCommentCount2(int commentCount2) {
        CommentCount2 = commentCount2;
    }

    public int getCommentCount3() {
        return CommentCount3;
    }

    public void setCommentCount3(int commentCount3) {
        CommentCount3 = commentCount3;
    }

    public int getCommentCount4() {
        return CommentCount4;
    }

    public void setCommentCount4(int commentCount4) {
        CommentCount4 = commentCount4;
    }

    /**
     * Entry fields are package-private and have only getters, so outside this package they can be
     * filled only by reflection, such as a JSON mapper.
     */
    public static class Data {

        String Reply;
        String IsNick;
        int CommentType;
        String Photo;
        String Comment;
        String MemLoginID;
        String CommentTime;

        String ShopName;

        public String getShopName() {
            return ShopName;
        }

        public String getReply() {
            return Reply;
        }
        public String getIsNick() {
            return IsNick;
        }

        public String getSpecificationName() {
            return SpecificationName;
        }

        public int getCommentType() {
            return CommentType;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getComment() {
            return Comment;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public String getCommentTime() {
            return CommentTime;
        }

        /**
         * Declared after its getter at the end of the class; Java allows this because field order
         * does not affect access from methods.
         */
        String SpecificationName;
    }
}
