/*
 * Drives a three-step area picker in CitySelectActivity. Each tapped City name is appended to
 * addrTv, and the activity's level field decides what happens next. At levels 1 and 2 it records a
 * name, advances level and calls loadAreas with the tapped city's code. At level 3 it returns the
 * accumulated text plus the two recorded values as RESULT_OK extras and finishes.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.City;

class CitySelectItemListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;

    CitySelectItemListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The append runs before the switch, so the level-3 result already contains the last pick.
        // For example, picks A, B and C return addrTv's initial text followed by ABC.
        this.activity.addrTv.setText(this.activity.addrTv.getText() + ((City)this.activity.cityList.get(position)).getName());
        // A level outside 1–3 only appends the text.
        switch(this.activity.level) {
            case 1:
                this.activity.selectedName = ((City)this.activity.cityList.get(position)).getName();
                this.activity.level = 2;
                this.activity.loadAreas(2, ((City)this.activity.cityList.get(position)).getCode());
                break;
            case 2:
                this.activity.selectedCode = ((City)this.activity.cityList.get(position)).getName();
                this.activity.level = 3;
                this.activity.loadAreas(3, ((City)this.activity.cityList.get(position)).getCode());
                break;
            case 3:
                Intent intent = new Intent();
                intent.putExtra("result", this.activity.addrTv.getText());
                intent.putExtra("state", this.activity.selectedName);
                intent.putExtra("city", this.activity.selectedCode);
                // -1 is Activity.RESULT_OK.
                this.activity.setResult(-1, intent);
                this.activity.finish();
        }

    }
}
