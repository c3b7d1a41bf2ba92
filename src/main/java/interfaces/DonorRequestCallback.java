package interfaces;

import java.util.HashMap;

/** What the blood donor lists tell their screen: a group, district or taluk tapped. */
public interface DonorRequestCallback {
    void onBloodGroupClick(String bloodId, String bloodName);

    void onListItemClick(String areaName, HashMap<String, String> areaId);

    void onDistrictClick(int position, String areaId, String areaName, boolean isVisible);

    void onTalukClick(String position, String bloodName);
}
