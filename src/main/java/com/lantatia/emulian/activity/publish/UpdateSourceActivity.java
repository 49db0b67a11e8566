package com.lantatia.emulian.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.video.Video;
import com.lantatia.emulian.activity.video.VideoPickerActivity;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.EditImageViewForVideo;
import com.lantatia.emulian.view.LoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 修改货源：价格、库存、起售数、介绍和视频。图片保持原样；新选的视频先上传，再保存。
 */
public class UpdateSourceActivity extends BaseActivity {
    private static final String KEY_CAT_ID = "cat_id";
    private static final String KEY_WGOODS_ID = "wgoods_id";
    /** 选择视频的请求码，与 UpdateSourceImageListener 一致 */
    private static final int REQUEST_VIDEO = 101;

    LoadingView loadingView;
    private EditText priceEdit;
    EditText stockNumEdit;
    EditText startNumEdit;
    private EditText introduceEdit;
    private EditImageViewForVideo videoView;
    TextView confirmText;

    private int catId;
    private int wgoodsId;
    private String areaId;
    /** 主图（不含视频）和详情图的编号 */
    private List<String> pids = new ArrayList<>();
    private List<String> detailPids = new ArrayList<>();
    /** 当前的视频；新选的视频 needUpLoad7ny 为 true */
    PicInfo video;
    List<String> videoUrls = new ArrayList<>();
    /** 视频的编号，删除视频后为 null */
    List<String> videoPids;

    public static void start(Context context, int catId, int wgoodsId) {
        Intent intent = new Intent(context, UpdateSourceActivity.class);
        intent.putExtra(KEY_CAT_ID, catId);
        intent.putExtra(KEY_WGOODS_ID, wgoodsId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_source);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        priceEdit = (EditText) findViewById(R.id.update_price_et);
        stockNumEdit = (EditText) findViewById(R.id.update_stock_et);
        startNumEdit = (EditText) findViewById(R.id.update_start_num_et);
        introduceEdit = (EditText) findViewById(R.id.update_introduce_et);
        videoView = (EditImageViewForVideo) findViewById(R.id.update_video_iv);
        confirmText = (TextView) findViewById(R.id.update_confirm_tv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.update_source_title);
        catId = getIntent().getIntExtra(KEY_CAT_ID, 0);
        wgoodsId = getIntent().getIntExtra(KEY_WGOODS_ID, 0);
        stockNumEdit.addTextChangedListener(new UpdateSourcePriceWatcher(this));
        startNumEdit.addTextChangedListener(new UpdateSourceAmountWatcher(this));
        videoView.setOnActionListener(new UpdateSourceImageListener(this));
        confirmText.setOnClickListener(this);
        loadingView.setRetryListener(this);
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    private void loadDetail() {
        loadingView.loading();
        WoodGoodsApi.getGoodsDetail(mContext, catId, wgoodsId, new UpdateSourceDetailCallback(this));
    }

    /**
     * 用货源详情填表。images 与 pids 按顺序对应，其中 type 为 "video" 的一项是视频。
     */
    void bindDetail(JSONObject detail) {
        priceEdit.setText(detail.optString("priceVal"));
        stockNumEdit.setText(detail.optString("stockNum"));
        startNumEdit.setText(detail.optString("startSellNum"));
        introduceEdit.setText(detail.optString("introduce"));
        areaId = detail.optString("areaId");

        List<String> allPids = split(detail.optString("pids"));
        JSONArray images = detail.optJSONArray("images");
        for (int i = 0; i < allPids.size(); i++) {
            JSONObject image = images == null ? null : images.optJSONObject(i);
            if (image != null && "video".equals(image.optString("type"))) {
                video = new PicInfo(image.optString("fileurl"), false);
                video.pid = allPids.get(i);
                videoUrls.add(video.url);
                videoPids = new ArrayList<>();
                videoPids.add(video.pid);
            } else {
                pids.add(allPids.get(i));
            }
        }
        detailPids = split(detail.optString("detailPids"));
        videoView.setImage(videoUrls.isEmpty() ? null : videoUrls.get(0));
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : Arrays.asList(ids.split(","))) {
                if (!id.trim().isEmpty()) list.add(id.trim());
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null) return;
        ArrayList<Video> videos = (ArrayList<Video>) data.getSerializableExtra(VideoPickerActivity.EXTRA_VIDEOS);
        if (videos == null || videos.isEmpty()) return;
        // 新选的视频替换原有的，保存时再上传
        video = new PicInfo(videos.get(0).path, true);
        videoUrls.clear();
        videoUrls.add(video.url);
        videoPids = null;
        videoView.setImage(video.url);
    }

    @Override
    public void onClick(View v) {
        if (v == loadingView) {
            loadDetail();
        } else if (v.getId() == R.id.update_confirm_tv) {
            submit();
        }
    }

    private void submit() {
        String price = priceEdit.getText().toString().trim();
        String stock = stockNumEdit.getText().toString().trim();
        String start = startNumEdit.getText().toString().trim();
        if (price.isEmpty()) {
            toast("请填写价格");
        } else if (stock.isEmpty()) {
            toast("请填写库存数");
        } else if (start.isEmpty()) {
            toast("请填写起售数");
        } else if (Double.parseDouble(stock) < Double.parseDouble(start)) {
            toast("起售数不能大于库存数");
        } else {
            // 提交期间不可再点，出错的对话框确认后恢复
            confirmText.setClickable(false);
            if (video != null && video.needUpLoad7ny && videoUrls.contains(video.url)) {
                waitingSomething("正在上传视频...");
                List<Video> videos = new ArrayList<>();
                videos.add(new Video(video.url));
                UserApi2.uploadVideos(mContext, MainApplication.getCurrentUser().userid,
                        MainApplication.getCurrentUser().username, videos, new UpdateSourceVideoCallback(this));
            } else {
                waitingSomething("正在保存...");
                saveSource();
            }
        }
    }

    /**
     * 视频（有的话）放在主图之前；价格按元填写，按分交给 saveGoods
     */
    void saveSource() {
        List<String> allPids = new ArrayList<>();
        if (videoPids != null) allPids.addAll(videoPids);
        allPids.addAll(pids);
        WoodGoodsApi.saveGoods(mContext, catId, areaId, wgoodsId, stockNumEdit.getText().toString().trim(),
                startNumEdit.getText().toString().trim(), String.valueOf(MoneyUtils.toCents(priceEdit.getText().toString().trim())),
                introduceEdit.getText().toString().trim(), allPids, detailPids, new UpdateSourceSaveCallback(this));
    }

    void showError(String message) {
        DialogHelper.showConfirmDialog(mContext, null, message, null, null, new UpdateSourceDialogListener(this));
    }
}
