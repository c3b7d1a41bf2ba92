package brinoria.diya_library.pojo;

/**
 * The order made for a UPI payment: its id, amount and the page that takes the result.
 */
public class DiyaGetPayment {
    private String ORDERID = "";
    private String TXNAMOUNT = "";
    private String CALLBACKURL = "";

    public String getORDERID() {
        return ORDERID;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }

    public String getCALLBACKURL() {
        return CALLBACKURL;
    }
}
