/*
 * Mutable, serializable holder for one order record. It keeps string fields for the amount,
 * identifiers, contact, status and links, plus lists of address items, child entries and timeline
 * entries. Every field is null until its setter runs, and the getters return the stored lists
 * themselves, so changes made through a returned list show in this object. Because the class is
 * Serializable, the elements inside those lists must also be serializable, or serializing this
 * object throws.
 */
package brinoria.book.store.library.pojoclass;

import java.io.Serializable;
import java.util.ArrayList;

public class BrinoriaBookStore_Group_item implements Serializable {
    /**
     * Stored independently of address_details; setting one never updates the other.
     */
    private String addressDetails;

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    /**
     * Returns the list held here, or null if it was never set, so callers should check for null
     * before iterating.
     */
    public ArrayList<BrinoriaBookStore_OrderAddressItem> getAddress_details() {
        return address_details;
    }

    /**
     * Keeps the reference it is given, not a copy, so later changes the caller makes to that list
     * are visible here.
     */
    public void setAddress_details(ArrayList<BrinoriaBookStore_OrderAddressItem> address_details) {
        this.address_details = address_details;
    }

    /**
     * The amount is a String, so any arithmetic needs the caller to parse it, and parsing can fail
     * on text that is not a number.
     */
    public String getAmounttopay() {
        return amounttopay;
    }

    public void setAmounttopay(String amounttopay) {
        this.amounttopay = amounttopay;
    }

    public String getDispatch_number() {
        return dispatch_number;
    }

    public void setDispatch_number(String dispatch_number) {
        this.dispatch_number = dispatch_number;
    }

    public String getInvoice_link() {
        return invoice_link;
    }

    public void setInvoice_link(String invoice_link) {
        this.invoice_link = invoice_link;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_at() {
        return order_at;
    }

    public void setOrder_at(String order_at) {
        this.order_at = order_at;
    }

    /**
     * Same behaviour as the address list: the list itself is returned, or null if it was never
     * set.
     */
    public ArrayList<BrinoriaBookStore_Child> getOrder_details() {
        return order_details;
    }

    public void setOrder_details(ArrayList<BrinoriaBookStore_Child> order_details) {
        this.order_details = order_details;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getSequenceid() {
        return sequenceid;
    }

    public void setSequenceid(String sequenceid) {
        this.sequenceid = sequenceid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_remarks() {
        return status_remarks;
    }

    public void setStatus_remarks(String status_remarks) {
        this.status_remarks = status_remarks;
    }

    /**
     * Each element is a TimeLine from this package, whose fields are all strings.
     */
    public ArrayList<BrinoriaBookStore_TimeLine> getStatus_timeline() {
        return status_timeline;
    }

    public void setStatus_timeline(ArrayList<BrinoriaBookStore_TimeLine> status_timeline) {
        this.status_timeline = status_timeline;
    }

    public String getTrack_url() {
        return track_url;
    }

    public void setTrack_url(String track_url) {
        this.track_url = track_url;
    }

    /**
     * These fields have no initializers, so a new instance has every value null until its setter
     * is called.
     */
    private ArrayList<BrinoriaBookStore_OrderAddressItem> address_details;
    private String amounttopay;
    private String dispatch_number;
    private String invoice_link;
    private String mobileNumber;
    private String name;
    private String order_at;
    private String order_id;
    private String paymethod;
    private String sequenceid;
    private String status;
    private String status_remarks;

    private ArrayList<BrinoriaBookStore_Child> order_details;
    private ArrayList<BrinoriaBookStore_TimeLine> status_timeline;
    private String track_url;

}
