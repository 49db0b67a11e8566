package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.view.bo.BOLocationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picked in the location dialog: the names are shown joined by spaces, and the list of the
 * picked levels goes into the tag that validateInput reads. Levels left unpicked (null) are
 * skipped.
 */
class LocationSelectListener implements BOLocationDialog.OnSelectLocationListener {
    final BOMerchantInfoEditActivity activity;

    LocationSelectListener(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectLocation(BOMerchantLocationInfo provinceInfo, BOMerchantLocationInfo cityInfo,
                               BOMerchantLocationInfo areaInfo) {
        List<BOMerchantLocationInfo> locations = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (BOMerchantLocationInfo info : new BOMerchantLocationInfo[]{provinceInfo, cityInfo, areaInfo}) {
            if (info != null) {
                locations.add(info);
                names.append(info.name).append(" ");
            }
        }
        activity.addressTv.setText(names.toString());
        activity.addressTv.setTag(locations);
    }
}
