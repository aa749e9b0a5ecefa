/*
 * Holds a page of product comments: a total count and a list of entries. Each entry holds a time,
 * a type, the comment text, a Speed score, the member login and a photo.
 */
package com.dornevan.yyxq.model;

import java.util.List;

public class ProductCommentBean {
   /**
    * The fields are package-private and have getters only, so nothing here fills them. Count
    * defaults to 0 and Data to null when unset.
    */
   int Count;
   List<Data> Data;

    public int getCount() {
        return Count;
    }

    public List<ProductCommentBean.Data> getData() {
        return Data;
    }

    public static class Data{
       String CommentTime;
       int CommentType;
       String Comment;
       int Speed;
       String MemLoginID;
       String Photo;

        public String getCommentTime() {
            return CommentTime;
        }

        public int getCommentType() {
            return CommentType;
        }

        public String getComment() {
            return Comment;
        }

        public int getSpeed() {
            return Speed;
        }

        public String getMemLoginID() {
            return MemLoginID;
        }

        public String getPhoto() {
            return Photo;
        }
    }
}
