/*
 * Holds a two-level list result: the outer object has Count, Code, Msg, IsDecrypt and a list of
 * DataBeanX category entries, and each DataBeanX carries its own list of DataBean product entries.
 * A caller walks getData() to reach the categories, then each category's getData() to reach its
 * products. All members are plain accessors with no checks, and Count is stored separately rather
 * than computed from any list.
 */
package com.dornevan.yyxq.model;

import java.util.List;

/**
 * 这是主页分类右边界面的javabean
 */

public class MainClassificationRightBean {

	/**
	 * Independent of the list size: after setCount(10) with a three-element Data list, getCount()
	 * still returns 10.
	 */
	private int Count;
	private int Code;
	/**
	 * Typed Object, so its runtime type has to be checked before casting; null until set.
	 */
	private Object Msg;
	private int IsDecrypt;
	/**
	 * getData returns this same list, not a copy, so adding to or clearing the returned list
	 * changes this object; it is null until set, so callers must check before iterating.
	 */
	private List<DataBeanX> Data;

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

	public List<DataBeanX> getData() {
		return Data;
	}

	public void setData(List<DataBeanX> Data) {
		this.Data = Data;
	}

	/**
	 * One category entry; CategoryLevel, FatherID and IsLastLevel are set independently, so
	 * nothing here keeps them consistent with each other or with the nested product list.
	 */
	public static class DataBeanX {

		private int ID;
		private String Name;
		private String Keywords;
		private String Description;
		private int OrderID;
		private int CategoryLevel;
		private int FatherID;
		/**
		 * This Code is a String, unlike the int Code of the outer class; the two are separate
		 * fields at different levels.
		 */
		private String Code;
		private boolean IsLastLevel;

		private String Phonelogoimg;
		private String Banner;

		/**
		 * Lower-case data, a separate field from the outer Data; null until setData is called on
		 * this entry.
		 */
		private List<DataBean> data;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getName() {
			return Name;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public String getKeywords() {
			return Keywords;
		}

		public void setKeywords(String Keywords) {
			this.Keywords = Keywords;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}

		public int getOrderID() {
			return OrderID;
		}

		public void setOrderID(int OrderID) {
			this.OrderID = OrderID;
		}

		public int getCategoryLevel() {
			return CategoryLevel;
		}

		public void setCategoryLevel(int CategoryLevel) {
			this.CategoryLevel = CategoryLevel;
		}

		public int getFatherID() {
			return FatherID;
		}

		public void setFatherID(int FatherID) {
			this.FatherID = FatherID;
		}

		public String getCode() {
			return Code;
		}

		public void setCode(String Code) {
			this.Code = Code;
		}

		/**
		 * Returns false when the flag was never set, since that is the default for a boolean
		 * field.
		 */
		public boolean isIsLastLevel() {
			return IsLastLevel;
		}

		public void setIsLastLevel(boolean IsLastLevel) {
			this.IsLastLevel = IsLastLevel;
		}

		public String getPhonelogoimg() {
			return Phonelogoimg;
		}

		/**
		 * The parameter differs from the field in case, so there is no shadowing and the plain
		 * assignment writes the field; setBanner and several DataBean setters below work the same
		 * way.
		 */
		public void setPhonelogoimg(String phonelogoimg) {
			Phonelogoimg = phonelogoimg;
		}

		public String getBanner() {
			return Banner;
		}

		public void setBanner(String banner) {
			Banner = banner;
		}

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		/**
		 * A product entry nested inside DataBeanX; it is a distinct type from the DataBean classes
		 * nested in the other models of this package.
		 */
		public static class DataBean {

			/**
			 * Plain double with no unit defined in this class; it reads 0.0 when unset.
			 */
			private double Distance;
			private String ProductSign;
			private String Guid;
			private String Name;
			private double ShopPrice;
			private double MarketPrice;//原价
			private int RepertoryCount;//库存量
			private int SaleNumber;//销量
			private String OriginalImage;
			private int CommentCount;
			private int IsReal;
			private String MemLoginID;
			private String Address;
			private int ShopID;
			private String ProductSeriesCode;
			private String ProductCategoryName;
			/**
			 * TagName is typed Object, so it has to be checked before casting, like Msg.
			 */
			private Object TagName;
			private int SystemOrderID;
			private int OrderID;
			private int FunType;
			/**
			 * sort, rownumber and bugNumber are stored exactly as given, and nothing here sorts
			 * the list or fills them.
			 */
			private int sort;
			private int rownumber;//行
			private int bugNumber;//爆款

			public int getBugNumber() {
				return bugNumber;
			}

			public void setBugNumber(int bugNumber) {
				this.bugNumber = bugNumber;
			}

			public int getRownumber() {
				return rownumber;
			}

			public void setRownumber(int rownumber) {
				this.rownumber = rownumber;
			}

			public double getDistance() {
				return Distance;
			}

			public void setDistance(double distance) {
				Distance = distance;
			}

			public String getProductSign() {
				return ProductSign;
			}

			public void setProductSign(String productSign) {
				ProductSign = productSign;
			}

			public String getGuid() {
				return Guid;
			}

			public void setGuid(String Guid) {
				this.Guid = Guid;
			}

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public double getShopPrice() {
				return ShopPrice;
			}

			public void setShopPrice(double shopPrice) {
				ShopPrice = shopPrice;
			}

			public double getMarketPrice() {
				return MarketPrice;
			}

			public void setMarketPrice(double marketPrice) {
				MarketPrice = marketPrice;
			}

			public int getRepertoryCount() {
				return RepertoryCount;
			}

			public void setRepertoryCount(int repertoryCount) {
				RepertoryCount = repertoryCount;
			}

			public int getSaleNumber() {
				return SaleNumber;
			}

			public void setSaleNumber(int saleNumber) {
				SaleNumber = saleNumber;
			}

			public String getOriginalImage() {
				return OriginalImage;
			}

			public void setOriginalImage(String originalImage) {
				OriginalImage = originalImage;
			}

			public int getCommentCount() {
				return CommentCount;
			}

			public void setCommentCount(int CommentCount) {
				this.CommentCount = CommentCount;
			}

			public int getIsReal() {
				return IsReal;
			}

			public void setIsReal(int IsReal) {
				this.IsReal = IsReal;
			}

			public String getMemLoginID() {
				return MemLoginID;
			}

			public void setMemLoginID(String MemLoginID) {
				this.MemLoginID = MemLoginID;
			}

			public String getAddress() {
				return Address;
			}

			public void setAddress(String Address) {
				this.Address = Address;
			}

			public int getShopID() {
				return ShopID;
			}

			public void setShopID(int ShopID) {
				this.ShopID = ShopID;
			}

			public String getProductSeriesCode() {
				return ProductSeriesCode;
			}

			public void setProductSeriesCode(String ProductSeriesCode) {
				this.ProductSeriesCode = ProductSeriesCode;
			}

			public String getProductCategoryName() {
				return ProductCategoryName;
			}

			public void setProductCategoryName(String ProductCategoryName) {
				this.ProductCategoryName = ProductCategoryName;
			}

			public Object getTagName() {
				return TagName;
			}

			public void setTagName(Object TagName) {
				this.TagName = TagName;
			}

			public int getSystemOrderID() {
				return SystemOrderID;
			}

			public void setSystemOrderID(int SystemOrderID) {
				this.SystemOrderID = SystemOrderID;
			}

			public int getOrderID() {
				return OrderID;
			}

			public void setOrderID(int OrderID) {
				this.OrderID = OrderID;
			}

			public int getFunType() {
				return FunType;
			}

			public void setFunType(int FunType) {
				this.FunType = FunType;
			}

			public int getSort() {
				return sort;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}
		}
	}
}
