/*
 * Holds a response made of a status code, a count, a message, a decrypt flag and a nested DataBean
 * of five integer counters. Every field is private and is reached through a plain getter and
 * setter pair, with no logic between them.
 */
package com.dornevan.yyxq.model;

public class RecommendedQuantityBean {

    private DataBean Data;
    private int Count;
    private int Code;
    /**
     * Typed Object rather than String, so any assigned value, whether null, text or a nested
     * structure, is kept as is, and callers must check its type before using it.
     */
    private Object Msg;
    private int IsDecrypt;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public int getIsDecrypt() {
        return IsDecrypt;
    }

    public void setIsDecrypt(int IsDecrypt) {
        this.IsDecrypt = IsDecrypt;
    }

    /**
     * Static nested class, so it can be created without an outer instance; its five int counters
     * stay 0 until set.
     */
    public static class DataBean {

        private int Allcount;
        private int Hot;
        private int Recommend;
        private int Promotion;
        /**
         * The capitalised name New is legal here because only the lowercase new is a Java keyword.
         */
        private int New;

        public int getAllcount() {
            return Allcount;
        }

        public void setAllcount(int Allcount) {
            this.Allcount = Allcount;
        }

        public int getHot() {
            return Hot;
        }

        public void setHot(int Hot) {
            this.Hot = Hot;
        }

        public int getRecommend() {
            return Recommend;
        }

        public void setRecommend(int Recommend) {
            this.Recommend = Recommend;
        }

        public int getPromotion() {
            return Promotion;
        }

        public void setPromotion(int Promotion) {
            this.Promotion = Promotion;
        }

        public int getNew() {
            return New;
        }

        public void setNew(int New) {
            this.New = New;
        }
    }
}
