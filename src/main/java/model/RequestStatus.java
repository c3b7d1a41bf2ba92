package model;

/**
 * The server's answer to an action on a request: its status and the message to show; for the
 * delete page also whether the request form is shown ("show") or a pending request's message.
 */
public class RequestStatus {
    public String status;
    public String msg;
    public String message;
    public String request_button;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_button() {
        return request_button;
    }
}
