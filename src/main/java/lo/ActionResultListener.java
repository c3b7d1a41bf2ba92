package lo;

import java.util.List;

import model.RequestStatus;

/** Receives the server's answer to a status action sent by Mat_Match_List_New.sendUserAction or sendFeedbackRemark. */
public interface ActionResultListener {
    void onResult(List<RequestStatus> result);
}
