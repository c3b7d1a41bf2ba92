package brinoria.localads_lib.filter;

/**
 * One taluk of a district in the place picker; isshoww is "1" when it is chosen, else "0".
 */
public class SingleItemModel {
    private String talukid, taluk, distid, distt, isshoww = "0";

    public String getTalukid() { return talukid; }
    public void setTalukid(String talukid) { this.talukid = talukid; }
    public String getTaluk() { return taluk; }
    public void setTaluk(String taluk) { this.taluk = taluk; }
    public String getDistid() { return distid; }
    public void setDistid(String distid) { this.distid = distid; }
    public String getDistt() { return distt; }
    public void setDistt(String distt) { this.distt = distt; }
    public String getIsshoww() { return isshoww; }
    public void setIsshoww(String isshoww) { this.isshoww = isshoww; }
}
