/*
 * Tests the news list fragment, a news item, its comment list and the comment form, against the
 * server's "news" and "newsComment" rows. The first test follows one reader: the banner slide
 * opens a web page, a list row opens the item, whose hit count rises by one on the server and on
 * screen, and a comment is written and shown at the top. It then checks that a freshly opened
 * comment list loads the comment from the server. The second test opens each screen offline and
 * checks that they show their error views and that an offline comment never reaches the server.
 * hits reads an item's count from the server's rows.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.NewsFragment;
import com.lantatia.emulian.fragment.X5WebViewFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The news list, a news item, its comments and writing one. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Test
    public void aNewsItemFromTheListIsReadAndCommentedOn() {
        User user = Jobs.login("13826000151");
        NewsFragment list = new NewsFragment();
        // FragmentHost.show places the fragment in an activity, which the later next-activity
        // checks are taken from.
        Activity host = FragmentHost.show(list);
        until(() -> list.dataList.size() == 2);
        // the banner's slide opens its page
        until(() -> MainActivityTest.findSlide(list.getView(), "行业资讯") != null);
        click(MainActivityTest.findSlide(list.getView(), "行业资讯"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The slide opens BaseWebViewActivity with a URL ending in "/static/news.html".
        assertTrue(page.getStringExtra(X5WebViewFragment.PARAM_URL_KEY).endsWith("/static/news.html"));

        ListView rows = list.refreshView.getRefreshableView();
        // Header count plus 1 is the list's second item, the news item whose itemid is 2 as read
        // by hits(2).
        int at = rows.getHeaderViewsCount() + 1;
        // Read before the tap so the increase made by opening the item can be checked.
        long before = hits(2);
        Jobs.clickRow(rows, null, at, rows.getItemIdAtPosition(at));

        NewsInfoActivity news = Jobs.next(host, NewsInfoActivity.class);
        until(() -> news.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("锯材价格平稳", Jobs.text(news, R.id.title_tv));
        assertEquals("2019年06月04日", Jobs.text(news, R.id.date_tv));
        // this reading is counted by the server and shown
        assertEquals(before + 1, hits(2));
        assertEquals(String.valueOf(before + 1), Jobs.text(news, R.id.read_tv));

        click(news, R.id.comment_tv);
        NewsCommentListActivity comments = Jobs.next(news, NewsCommentListActivity.class);
        // A visible, finished loading view without a network error is the empty state of a news
        // item with no comments yet.
        until(() -> comments.loadingView.getVisibility() == View.VISIBLE && !comments.loadingView.isLoading() && !comments.loadingView.isNetErr());

        click(comments, R.id.comment_btn);
        ShadowActivity.IntentForResult write = shadowOf(comments).peekNextStartedActivityForResult();
        NewsCommentActivity form = Jobs.next(comments, NewsCommentActivity.class);
        click(form, R.id.submit_btn);
        // An empty comment is refused with a toast and the form stays open.
        assertEquals("请输入评论内容", Jobs.toast());
        Jobs.type(form, R.id.content_et, "价格还会涨吗");
        click(form, R.id.submit_btn);
        until(form::isFinishing);
        // The stored comment is tied to post 2, and its name is the user's nickname.
        assertTrue(server().rows("newsComment").stream().anyMatch(c -> "2".equals(String.valueOf(c.get("id_post")))
                && "价格还会涨吗".equals(c.get("comment")) && user.nickname.equals(c.get("name"))));
        // the comment handed back is put at the top
        shadowOf(comments).receiveResult(write.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("价格还会涨吗", comments.comments.get(0).getComment());
        // Once the returned comment is in the list, the loading view is hidden.
        assertEquals(View.GONE, comments.loadingView.getVisibility());

        // the next time the list comes from the server with it
        NewsCommentListActivity again = Jobs.start(NewsCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsCommentListActivity.class).putExtra("key_news_id", 2));
        until(() -> again.comments.size() == 1);
        // The first row after the headers is the only comment.
        View row = Jobs.row(again.listView.getRefreshableView(), again.listView.getRefreshableView().getHeaderViewsCount());
        assertEquals("价格还会涨吗", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void withoutNetworkTheNewsAndCommentsShowTheErrorAndACommentStays() {
        Jobs.login("13826000152");
        Jobs.offline(() -> {
            NewsInfoActivity news = Jobs.start(NewsInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("key_news_id", 1));
            until(() -> news.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
            NewsCommentListActivity comments = Jobs.start(NewsCommentListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewsCommentListActivity.class).putExtra("key_news_id", 1));
            until(() -> comments.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
            NewsCommentActivity form = Jobs.start(NewsCommentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewsCommentActivity.class).putExtra("key_news_id", 1));
            Jobs.type(form, R.id.content_et, "离线评论");
            click(form, R.id.submit_btn);
            // Waits for a toast other than the empty-content one, that is the failure of the
            // offline submit.
            until(() -> Jobs.toast() != null && !"请输入评论内容".equals(Jobs.toast()));
            assertTrue(!form.isFinishing());
        });
        // Checked after the offline block, so no comment reached the server even once the network
        // is back.
        assertTrue(server().rows("newsComment").stream().noneMatch(c -> "离线评论".equals(c.get("comment"))));
    }

    /**
     * Ids and hits are compared and parsed as strings; findFirst().get() throws when no news row
     * has the itemid.
     */
    private static long hits(int itemid) {
        Map<String, Object> n = server().rows("news").stream().filter(r -> String.valueOf(itemid).equals(String.valueOf(r.get("itemid"))))
                .findFirst().get();
        return Long.parseLong(String.valueOf(n.get("hits")));
    }
}
