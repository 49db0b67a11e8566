/*
 * Drives SearchActivity and ProductListActivity from the user's side: hot words and typed
 * suggestions, the type popup, the search history, and goods lists opened by keyword or as
 * promoted goods, both online and offline. Goods are seeded on the test server through Seeds, and
 * their ids are then looked for in the fragment's dataList. The ids helper flattens that list to
 * wgoodsId values, and popup() reaches the newest popup window. Each test sets the login state
 * itself before starting a screen.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.SearchKey;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: hot words, suggestions, the type of goods, history, and the goods lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void theSearchScreenShowsHotWordsAndTypingSuggestsCategories() {
        MainApplication.logout();
        SearchActivity search = Jobs.start(SearchActivity.class);
        // The grid's first item is read only after the hot layout is visible, which the test takes
        // as the sign that the words have arrived.
        until(() -> search.hotLayout.getVisibility() == View.VISIBLE);
        GridView hot = (GridView) search.findViewById(R.id.lv_hot);
        assertEquals("樟子松", ((SearchKey) hot.getAdapter().getItem(0)).keyword);

        ((EditText) search.findViewById(R.id.edit_text)).setText("松");
        // Setting the text starts the suggestion lookup, and the result list turning visible marks
        // its answer.
        until(() -> search.resultList.getVisibility() == View.VISIBLE);
        // the default type is 原木: only its family is suggested
        assertEquals(1, search.resultData.size());
        assertEquals("辐射松原木", search.resultData.get(0));
        // Clicking the first suggestion must start ProductListActivity with that suggestion as the
        // keyword in the key_bundle bundle, which is read back through
        // ProductListFragment.KEY_KEYWORD.
        Jobs.clickRow(search.resultList, null, 0, 0);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("辐射松原木", list.getBundleExtra("key_bundle").getString(ProductListFragment.KEY_KEYWORD));
    }

    @Test
    public void searchingATypeListsItsGoodsAndKeepsTheHistory() {
        Jobs.login("13800190501");
        // Both seeded goods have names containing the keyword. With the 人造板 type selected, the
        // list must hold the board but not the log, so the type filters the results as well as the
        // keyword.
        int board = Seeds.goods(188001, "92", "introduce", "杨木胶合板");
        int log = Seeds.goods(182001, "1400", "introduce", "胶合板用原木");
        SearchActivity search = Jobs.start(SearchActivity.class);
        // an empty keyword is only a reminder
        click(search, R.id.search_btn);
        assertEquals("请输入搜索条件", Jobs.toast());

        // popup() takes the latest popup window, so it has to be called right after the click that
        // opens the type popup.
        click(search, R.id.search_type_tv);
        click(popup().findViewById(R.id.manmade_btn));
        assertEquals("人造板", Jobs.text(search, R.id.search_type_tv));
        Jobs.type(search, R.id.edit_text, "胶合板");
        click(search, R.id.search_btn);
        ProductListActivity products = Jobs.next(search, ProductListActivity.class);
        ProductListFragment list = (ProductListFragment) products.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        // Results arrive asynchronously, so the test first waits for the board to appear and only
        // then checks that the log is absent; checking absence first could pass before anything
        // had loaded.
        until(() -> ids(list.dataList).contains(board));
        assertTrue(!ids(list.dataList).contains(log));
        assertEquals("胶合板", products.getTitle().toString());

        // the history keeps the keyword, newest first, until it is cleared
        SearchActivity again = Jobs.start(SearchActivity.class);
        GridView history = (GridView) again.findViewById(R.id.lv_notes);
        assertEquals("胶合板", history.getAdapter().getItem(0));
        // Clearing empties the adapter of this same grid and also hides the whole history layout.
        click(again, R.id.btn_clear);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, again.historyLayout.getVisibility());
    }

    @Test
    public void thePromotedGoodsListShowsWhatIsOnSale() {
        Jobs.login("13800190502");
        int goods = Seeds.goods(189001, "450");
        // The list is opened directly with TYPE_ORDER in the same key_bundle bundle the search
        // screen uses, and no keyword is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt(ProductListFragment.typeKey, ProductListFragment.TYPE_ORDER);
        intent.putExtra("key_bundle", bundle);
        ProductListActivity products = Jobs.start(ProductListActivity.class, intent);
        ProductListFragment list = (ProductListFragment) products.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        until(() -> ids(list.dataList).contains(goods));
        ListView lv = list.refreshView.getRefreshableView();
        // ListView positions count header views, so the row is the goods' index in dataList plus
        // the header count; for example, with one header and the goods at index 2, the row is 3.
        int position = lv.getHeaderViewsCount() + ids(list.dataList).indexOf(goods);
        Jobs.clickRow(lv, null, position, lv.getItemIdAtPosition(position));
        assertEquals(SourceDetailActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheGoodsListShowsTheErrorView() {
        MainApplication.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt(ProductListFragment.typeKey, ProductListFragment.TYPE_KEYWORD);
        bundle.putString(ProductListFragment.KEY_KEYWORD, "樟子松");
        intent.putExtra("key_bundle", bundle);
        ProductListFragment[] list = new ProductListFragment[1];
        // The activity is started inside offline so that its first load fails. The fragment
        // escapes through a one-element array because the lambda can only capture effectively
        // final locals.
        Jobs.offline(() -> {
            ProductListActivity products = Jobs.start(ProductListActivity.class, intent);
            list[0] = (ProductListFragment) products.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
            until(() -> list[0].loadingView.isNetErr());
        });
        // The retry click comes after offline returns, so the second load reaches the server, and
        // the view must leave both the error state and the loading state.
        click(list[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> !list[0].loadingView.isNetErr() && !list[0].loadingView.isLoading());
    }

    /**
     * Maps each goods to its wgoodsId in list order, so indexOf on the result matches positions in
     * dataList; an empty list gives an empty result.
     */
    static List<Integer> ids(List<GoodsInfo> goods) {
        List<Integer> out = new ArrayList<>();
        for (GoodsInfo g : goods) {
            out.add(g.wgoodsId);
        }
        return out;
    }

    /**
     * Returns the content view of the newest popup window recorded by Robolectric's application
     * shadow; if no popup has been shown, the null window makes this throw a NullPointerException.
     */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }
}
