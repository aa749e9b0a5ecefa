/*
 * Nests a callback whose success and failure methods each take an untyped Object.
 */
package com.dornevan.yyxq.model;

public interface IModel{
	/** 数据加载回掉 */
	 public  interface AsyncCallBack {
		/** 成功 */
		public void loadSuccess(Object object);
		/** 失败 */
		public void loadFail(Object object);
	}

}
