/*
 * Holds the data for one drawer row: two text labels and a drawable resource id. It has a getter
 * and a setter for each field.
 */
package brinoria.tamilcalender;

public class DrawerItem {

	String ItemName;
	String ItemName1;
	int imgResID;
	
	public DrawerItem(String itemName, String itemName1, int imgResID) {
		super();
		ItemName = itemName;
		ItemName1 = itemName1;
		this.imgResID = imgResID;
	}
	
	public String getItemName() {
		return ItemName;
	}
	
	public String getItemName1() {
		return ItemName1;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	
	public void setItemName1(String itemName1) {
		ItemName1 = itemName1;
	}

	public int getImgResID() {
		return imgResID;
	}
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}
	
}
