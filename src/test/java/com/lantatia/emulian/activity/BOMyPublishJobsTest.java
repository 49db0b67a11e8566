/*
 * Robolectric tests for the logged-in author's post list (BOMyPublishListActivity). Posts are
 * seeded on the server through BOPosts. One test checks that only the author's posts are listed,
 * newest first, with the count in the title. It then checks that a title search narrows the list,
 * that a word matching nothing shows the empty page, and that opening a row gives its author the
 * edit button. A second test loads offline, shows the error view, and retries.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My BO posts: the author's own posts with their count, searched by title. */
@RunWith(RobolectricTestRunner.class)
public class BOMyPublishJobsTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theListShowsOnlyMyPostsNewestFirstAndASearchNarrowsThem() {
        // Another user's post also contains 樟子松, so the search below must leave it out as well as
        // the author's other post.
        BOPosts.post(Jobs.login("13800250401"), "SUPPLY", "别人的樟子松 M01", "樟子松");
        User me = Jobs.login("13800250402");
        BOPosts.post(me, "PURCHASE", "求购樟子松板材 M01", "板材");
        BOPosts.post(me, "SUPPLY", "供应云杉原木 M01", "原木");

        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        // Two own posts give the title 我的发布(2).
        until(() -> mine.publishes.size() == 2 && "我的发布(2)".equals(String.valueOf(mine.getTitle())));
        // The post made last comes first.
        assertEquals("供应云杉原木 M01", mine.publishes.get(0).title);
        assertEquals("求购樟子松板材 M01", mine.publishes.get(1).title);

        Jobs.type(mine, R.id.bo_toolbar_edt, "樟子松");
        // The clear button shows once the box holds text.
        assertEquals(View.VISIBLE, mine.clearButton.getVisibility());
        click(mine, R.id.search_btn);
        until(() -> mine.publishes.size() == 1);
        assertEquals("求购樟子松板材 M01", mine.publishes.get(0).title);

        // a new word of no post, with one post listed, shows the empty page below the search row
        click(mine, R.id.bo_toolbar_edit_clear_btn);
        Jobs.type(mine, R.id.bo_toolbar_edt, "无此发布 M01");
        click(mine, R.id.search_btn);
        // With no match, the list is emptied and the loading view is shown as the empty page.
        until(() -> mine.publishes.isEmpty() && mine.loadingView.getVisibility() == View.VISIBLE);
        Jobs.type(mine, R.id.bo_toolbar_edt, "樟子松");
        click(mine, R.id.search_btn);
        until(() -> mine.publishes.size() == 1);

        // tapping a row opens the post as its author's
        until(() -> BOPosts.firstRow(mine.refreshView) != null);
        // The only post left after the search is 求购樟子松板材 M01.
        click(BOPosts.firstRow(mine.refreshView));
        BOSourceDetailActivity detail = Jobs.next(mine, BOSourceDetailActivity.class);
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bo_detail_edit_btn).getVisibility());
    }

    @Test
    public void withoutNetworkTheListShowsTheErrorViewAndRetryLoadsIt() {
        BOPosts.post(Jobs.login("13800250403"), "SUPPLY", "落叶松方木 M02", "方木");
        BOMyPublishListActivity[] mine = new BOMyPublishListActivity[1];
        // The list is started and fails inside the offline block. The retry tap after it loads the
        // one seeded post.
        Jobs.offline(() -> {
            mine[0] = Jobs.start(BOMyPublishListActivity.class);
            until(() -> mine[0].loadingView.isNetErr());
        });
        click(mine[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> mine[0].publishes.size() == 1 && mine[0].loadingView.getVisibility() == View.GONE);
    }
}
