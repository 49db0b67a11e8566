/*
 * Receives a city chosen in the city dialog, shows its text in the area field and stores its id in
 * the address being edited, which must already be set.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.CityDialog;

class CitySelectListener implements CityDialog.OnSelectCityListener
{
    final NewAddressActivity activity;
    
    CitySelectListener(final NewAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void selectCity(final String text, final int areaid) {
        this.activity.areaText.setText(text);
        this.activity.addressInfo.areaid = areaid;
    }
}
