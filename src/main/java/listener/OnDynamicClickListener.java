package listener;

import model.DynamicResponse;

/** The screen behind a DynamicHomeAdapter: told of the taps on its rows. */
public interface OnDynamicClickListener {
    void onclick(String str);

    void onClickFromDynamicTemplate(String clickAction, String clickType, int position, DynamicResponse.Item itemObject);
}
