/*
 * Holder for one shop row: @SerializedName maps the reply's underscore-separated keys onto
 * camelCase fields, while the other fields use the key's own spelling. Every value, including
 * pincode, amounts and times, stays a string as sent, so anything numeric has to be parsed by the
 * caller.
 */
package models;

import com.google.gson.annotations.SerializedName;

/** One shop of the grocery list as getlistview returns it (a "status" row of "No data" ends the list). */
public class ShopItem {
    /**
     * Status is the only field with a setter, so a row's status can change after parsing while
     * every other field keeps the value it was filled with.
     */
    String status;
    String id;
    String userid;
    @SerializedName("shop_name") String shopName;
    @SerializedName("owner_name") String ownerName;
    String address;
    String pincode;
    String city;
    String cityname;
    String district;
    String districtname;
    @SerializedName("shop_mobile") String shopMobile;
    @SerializedName("owner_mobile") String ownerMobile;
    @SerializedName("shop_type") String shopType;
    @SerializedName("door_delivery") String doorDelivery;
    /**
     * A string, so comparing it with an order total means parsing it first.
     */
    @SerializedName("min_order_amt") String minOrderAmt;
    String offer;
    /**
     * Start and end are kept unparsed.
     */
    String start;
    String end;
    String img1;
    String img2;
    String pricelist;
    @SerializedName("is_dnd") String isDnd;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getId() { return id; }
    public String getUserid() { return userid; }
    public String getShopName() { return shopName; }
    public String getOwnerName() { return ownerName; }
    public String getAddress() { return address; }
    public String getPincode() { return pincode; }
    public String getCity() { return city; }
    public String getCityname() { return cityname; }
    public String getDistrict() { return district; }
    public String getDistrictname() { return districtname; }
    public String getShopMobile() { return shopMobile; }
    public String getOwnerMobile() { return ownerMobile; }
    public String getShopType() { return shopType; }
    public String getDoorDelivery() { return doorDelivery; }
    public String getMinOrderAmt() { return minOrderAmt; }
    public String getOffer() { return offer; }
    public String getStart() { return start; }
    public String getEnd() { return end; }
    public String getImg1() { return img1; }
    public String getImg2() { return img2; }
    public String getPricelist() { return pricelist; }
    public String getIsDnd() { return isDnd; }
}
