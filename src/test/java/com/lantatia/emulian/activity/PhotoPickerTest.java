/*
 * Walks pictures from the device album into the shop album. Two generated photos are put in the
 * album, picked through PhotoPickerActivity and handed back to the homepage edit screen. They are
 * then opened in the picture viewer and uploaded when the shop info is saved. Each upload is read
 * back from the URL the server stored, and its pixel size is checked.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pictures from the device's album for the shop album: picked two at a time, viewed, uploaded shrunk. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    @Test
    public void twoAlbumPhotosAreAddedToTheShopAlbumViewedAndUploadedNoLargerThan1080() throws Exception {
        // Permissions are granted before the picker has to read the album.
        Jobs.grantAll();
        User me = Jobs.login("13818000611");
        // One landscape and one portrait photo, each larger than 1080 on its long side, so both
        // must be shrunk.
        File wide = Jobs.photo(2400, 1600);
        File tall = Jobs.photo(900, 1800);
        Jobs.album(wide, tall);
        MyHomePageEditActivity edit = Jobs.start(MyHomePageEditActivity.class);
        // The name field filling in shows that the profile has loaded.
        until(() -> Jobs.text(edit, R.id.my_homepage_base_name_et).equals("用户0611"));
        AdapterView<?> album = edit.findViewById(R.id.my_home_page_picture_gv);
        // With the album still empty, cell 0 opens the picker.
        click(cell(album, 0));

        PhotoPickerActivity picker = Jobs.next(edit, PhotoPickerActivity.class);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // the camera tile, then the two photos with their tick boxes
        until(() -> {
            // The grid only gets children after a measure and layout pass, so each poll forces one
            // at 480×800 before counting.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            return grid.getChildCount() == 3;
        });
        click(grid.getChildAt(1).findViewById(R.id.checkbox));
        click(grid.getChildAt(2).findViewById(R.id.checkbox));
        // The preview button counts the ticked photos.
        assertEquals("预览(2)", Jobs.text(picker, R.id.preview_btn));
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the edit screen by hand, through
        // receiveResult.
        shadowOf(edit).receiveResult(new Intent(edit, PhotoPickerActivity.class), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        Jobs.run(300);

        // both come back, in the album's order, before the add cell; the second opens the viewer on its page
        assertEquals(3, album.getAdapter().getCount());
        click(cell(album, 1));
        PictureViewActivity viewer = Jobs.next(edit, PictureViewActivity.class);
        assertEquals(Arrays.asList("file://" + wide.getPath(), "file://" + tall.getPath()),
                viewer.getIntent().getStringArrayListExtra("urls"));
        // Cell 1 was tapped, so the viewer opens on page index 1, shown as 2/2.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", Jobs.text(viewer, R.id.index_text));

        Jobs.type(edit, R.id.my_homepage_base_address_et, "满洲里市木材市场");
        Jobs.type(edit, R.id.my_homepage_base_introduction_et, "樟子松现货");
        Jobs.click(edit, R.id.confirm_update_btn);
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "商户信息更新完成!".equals(Jobs.toast()));
        // Uploads are matched to this user through String.valueOf, whatever number type userId
        // has.
        List<Map<String, Object>> uploads = server().rows("upload").stream()
                .filter(u -> String.valueOf(me.userid).equals(String.valueOf(u.get("userId")))).collect(Collectors.toList());
        assertEquals(2, uploads.size());
        // The long side is capped at 1080 and the ratio is kept: 2400×1600 × 0.45 = 1080×720, and
        // 900×1800 × 0.6 = 540×1080.
        assertEquals(Arrays.asList(1080, 720), size(uploads.get(0)));
        assertEquals(Arrays.asList(540, 1080), size(uploads.get(1)));
    }

    private static View cell(AdapterView<?> grid, int position) {
        return Jobs.row(grid, position).findViewById(R.id.image_view);
    }

    /** Width and height of the picture the server holds. */
    private static List<Integer> size(Map<String, Object> upload) throws Exception {
        // ImageIO.read returns null for a stream it cannot decode, and then the size call throws.
        try (InputStream in = new URL(String.valueOf(upload.get("url"))).openStream()) {
            BufferedImage image = ImageIO.read(in);
            return Arrays.asList(image.getWidth(), image.getHeight());
        }
    }
}
