/*
 * Holds one traveller's goods value and alcohol/tobacco answer as getGoodsDetails reads them, set
 * once with no setters.
 */
package ca.gc.cbsa.edeclaration;

class GoodsValues {
	private String goodsValue;
	private String alcoholTobacco;
	
	GoodsValues(String goodsValue, String alcoholTobacco) {
		this.goodsValue = goodsValue;
		this.alcoholTobacco = alcoholTobacco;
	}

	public String getAlcoholTobacco() {
		return alcoholTobacco;
	}

	public String getGoodsValue() {
		return goodsValue;
	}
}
