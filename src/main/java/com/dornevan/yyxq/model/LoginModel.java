/*
 * Holds a login response of an int Code, an Object Msg and an int IsDecrypt flag, with a nested
 * DataBean carrying the Guid, Token, MemLoginID and Pwd strings, all reached through plain getters
 * and setters.
 */
package com.dornevan.yyxq.model;

public class LoginModel {

	private DataBean Data;
	private int Code;
	/**
	 * Msg is typed Object, so callers must check its runtime type before casting it; it is null
	 * until set, and IsDecrypt reads 0 until set.
	 */
	private Object Msg;
	private int IsDecrypt;

	public DataBean getData() {
		return Data;
	}

	public void setData(DataBean Data) {
		this.Data = Data;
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

	public static class DataBean {

		private String Guid;
		private String Token;
		private String MemLoginID;
		private String Pwd;

		public String getGuid() {
			return Guid;
		}

		public void setGuid(String Guid) {
			this.Guid = Guid;
		}

		public String getToken() {
			return Token;
		}

		public void setToken(String Token) {
			this.Token = Token;
		}

		public String getMemLoginID() {
			return MemLoginID;
		}

		public void setMemLoginID(String MemLoginID) {
			this.MemLoginID = MemLoginID;
		}

		public String getPwd() {
			return Pwd;
		}

		public void setPwd(String Pwd) {
			this.Pwd = Pwd;
		}
	}
}
