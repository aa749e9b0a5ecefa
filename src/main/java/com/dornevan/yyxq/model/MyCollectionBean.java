package com.dornevan.yyxq.model;

import java.util.List;

public class MyCollectionBean {

	/**
	 * The field and the nested class are both named Data; Java keeps type and field names apart,
	 * so List<Data> refers to the nested class, and getData returns null when no list was filled.
	 */
	private List<Data> Data;


	public List<Data> getData() {
		return Data;
	}

	/**
	 * Only getters are declared, so an unset CollectCount reads 0, ShopPrice reads 0.0 and each
	 * string reads null.
	 */
	public static class Data {

		private String Guid;
		private String MemLoginID2;
		private String ProductGuid;
		private String Name;
		private String Banner;
		private String ShopID;
		private String ShopName;
		private int CollectCount;
		private double ShopPrice;
		private String CollectTime;
		private String SmallImage;

		public String getProductGuid() {
			return ProductGuid;
		}

		public String getSmallImage() {
			return SmallImage;
		}

		public double getShopPrice() {
			return ShopPrice;
		}

		public String getName() {
			return Name;
		}

		public String getGuid() {
			return Guid;
		}

		public String getShopName() {
			return ShopName;
		}

		public String getShopID() {
			return ShopID;
		}

		public String getMemLoginID2() {
			return MemLoginID2;
		}

		public String getBanner() {
			return Banner;
		}

		public int getCollectCount() {
			return CollectCount;
		}

		public String getCollectTime() {
			return CollectTime;
		}
	}
}
