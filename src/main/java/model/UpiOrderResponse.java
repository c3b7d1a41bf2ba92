package model;

/** One UPI order of the marriage-service payment (getUpiOrder), fields as the server names them. */
public class UpiOrderResponse {
    public String ORDERID;
    public String TXNAMOUNT;
    public String CALLBACKURL;
    public String UPIIDTO;
}
