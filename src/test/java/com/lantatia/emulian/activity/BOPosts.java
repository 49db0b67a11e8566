package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;

import java.util.Map;

/** What the BO tests set up: posts put on the server as the logged-in user, and their detail opened. */
public final class BOPosts {

    /** A post of the type (SUPPLY, PURCHASE) in 内蒙古 / 满洲里 by the logged-in author; returns its form_id. */
    public static String post(User author, String type, String title, String content) {
        return Seeds.call(ApiEndpoints.addInfoDetail, "userId", author.userid, "infoType", type, "showType", "no_pic",
                "infoContent", content, "infoTitle", title, "infoImage", "", "v", "3.7",
                "infoAddLocation", "[{\"mark\":\"CN-NM\",\"name\":\"内蒙古\"},{\"mark\":\"CN-NM-MZL\",\"name\":\"满洲里\"}]")
                .getAsJsonObject().get("form_id").getAsString();
    }

    /** The post as the server holds it. */
    public static Map<String, Object> row(String formId) {
        return Jobs.server().rows("infoDetail").stream().filter(r -> formId.equals(String.valueOf(r.get("form_id"))))
                .findFirst().orElse(null);
    }

    /** Finds the post by its title in the BO search, as the user does, and opens its detail. */
    public static BOSourceDetailActivity open(String title) {
        BOInfoSearchActivity search = search(title);
        Jobs.click(firstRow(search.infoRefreshView));
        return Jobs.next(search, BOSourceDetailActivity.class);
    }

    /** Opens the logged-in author's post from his post list (where its page lets him edit it). */
    public static BOSourceDetailActivity openMine(String title) {
        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        Jobs.until(() -> mine.publishes.size() > 0 && firstRow(mine.refreshView) != null);
        org.junit.Assert.assertEquals(title, mine.publishes.get(0).title);
        Jobs.click(firstRow(mine.refreshView));
        BOSourceDetailActivity detail = Jobs.next(mine, BOSourceDetailActivity.class);
        Jobs.until(() -> detail.loadingView.getVisibility() == View.GONE);
        return detail;
    }

    /** The BO search showing the one post with the title. */
    public static BOInfoSearchActivity search(String title) {
        BOInfoSearchActivity search = Jobs.start(BOInfoSearchActivity.class);
        Jobs.type(search, R.id.bo_toolbar_edt, title);
        Jobs.click(search, R.id.search_btn);
        Jobs.until(() -> search.infoList.size() == 1 && firstRow(search.infoRefreshView) != null);
        return search;
    }

    /** The first row a RecyclerView under root shows, or null. */
    public static View firstRow(View root) {
        if (root instanceof RecyclerView) {
            return ((RecyclerView) root).getChildAt(0);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstRow(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private BOPosts() {
    }
}
