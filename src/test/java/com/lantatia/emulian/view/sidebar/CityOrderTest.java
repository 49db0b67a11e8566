package com.lantatia.emulian.view.sidebar;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The city list is in the order of the cities' pinyin initials, each under its letter, as place names are read. */
@RunWith(RobolectricTestRunner.class)
public class CityOrderTest {

    @Test
    public void theCitiesAreListedByTheInitialOfTheirPlaceNameReading() {
        MainApplication.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class)
                .putExtra(CityListActivity.KEY_START_TYPE, CityListActivity.TYPE_SAVE_CITY);
        CityListActivity cities = Jobs.start(CityListActivity.class, intent);
        StickyListHeadersListView list = cities.findViewById(R.id.sticky_header_list_view);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 24);

        List<String> names = new ArrayList<>();
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AreaInfo) ((ListAdapter) list.getAdapter()).getItem(i)).areaname);
            letters.append(header(list.getAdapter(), i, list));
        }
        // 长春 is read chang and 厦门 xia, so they stand under C and X; a letter keeps the server's order
        assertEquals(Arrays.asList("北京", "长春", "成都", "大连", "广州", "哈尔滨", "杭州", "济南", "满洲里", "南京",
                "青岛", "日照", "上海", "苏州", "沈阳", "天津", "太仓", "唐山", "温州", "武汉", "厦门", "烟台", "郑州", "张家港"), names);
        assertEquals("BCCDGHHJMNQRSSSTTTWWXYZZ", letters.toString());
    }

    /** The letter of the sticky header the row stands under. */
    private static String header(StickyListHeadersAdapter adapter, int position, StickyListHeadersListView list) {
        return ((TextView) adapter.getHeaderView(position, null, list).findViewById(R.id.sticky_header_letter_tv))
                .getText().toString();
    }
}
