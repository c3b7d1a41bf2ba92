package model;

/** The server's answer to an action on a request: its status and the message to show. */
public class RequestStatus {
    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }
}
