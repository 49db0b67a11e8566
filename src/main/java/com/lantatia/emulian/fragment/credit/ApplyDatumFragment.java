/*
 * Collects the document images for a credit application: up to three licence pictures, both sides
 * of a bank card, a shop-front photo and an authorisation letter. Each cell opens the photo picker
 * with a request code equal to its index plus one. onActivityResult shows the local file, uploads
 * it, then swaps in the returned URL or clears the cell on failure. validateInput accepts only
 * http addresses, joins the licence URLs with commas and writes every URL into the shared
 * CreAccountInfo. initData restores the four non-licence cells from the record and requests the
 * company auth data through ApplyDatumAuthCallback.
 */
package com.lantatia.emulian.fragment.credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.EditImageView;

/**
 * 授信申请第五步：资料信息。营业执照等证照（imageIv1 到 imageIv3，先取公司认证的图片）、
 * 银行卡正反面、店铺门头照和授权书。每张图选好后先上传，格子里放上传后的地址。
 */
public class ApplyDatumFragment extends BaseApplyFragment implements EditImageView.OnActionListener {
    private static final String KEY_CREDIT_INFO = "key_credit_info";

    EditImageView imageIv1;
    EditImageView imageIv2;
    EditImageView imageIv3;
    private EditImageView bankCardPositiveIv;
    private EditImageView bankCardNegativeIv;
    private EditImageView shopBackgroundIv;
    private EditImageView rightProofIv;
    /**
     * 选图的请求码是格子在这里的下标加 1
     */
    private EditImageView[] imageViews;

    public static ApplyDatumFragment newInstance(CreAccountInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CREDIT_INFO, info);

        ApplyDatumFragment fragment = new ApplyDatumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_datum, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        imageIv1 = (EditImageView) contentView.findViewById(R.id.image_iv1);
        imageIv2 = (EditImageView) contentView.findViewById(R.id.image_iv2);
        imageIv3 = (EditImageView) contentView.findViewById(R.id.image_iv3);
        bankCardPositiveIv = (EditImageView) contentView.findViewById(R.id.bank_card_positive_iv);
        bankCardNegativeIv = (EditImageView) contentView.findViewById(R.id.bank_card_negative_iv);
        shopBackgroundIv = (EditImageView) contentView.findViewById(R.id.shop_background_iv);
        rightProofIv = (EditImageView) contentView.findViewById(R.id.right_proof_iv);
        // The order here fixes the request codes, from imageIv1 as 1 to rightProofIv as 7;
        // reordering changes which cell a picker result lands in.
        imageViews = new EditImageView[]{imageIv1, imageIv2, imageIv3, bankCardPositiveIv, bankCardNegativeIv,
                shopBackgroundIv, rightProofIv};
    }

    @Override
    protected void initData() {
        creditInfo = getArguments().getParcelable(KEY_CREDIT_INFO);
        for (EditImageView iv : imageViews) {
            iv.setOnActionListener(this);
        }
        // Only these four cells are filled from the record; licenseProof is not read back into
        // imageIv1 to imageIv3 here.
        bankCardPositiveIv.setImage(creditInfo.bankCardPositive);
        bankCardNegativeIv.setImage(creditInfo.bankCardNegative);
        shopBackgroundIv.setImage(creditInfo.shopBackground);
        rightProofIv.setImage(creditInfo.rightProof);
        UserApi.requestAuthByType(context, "company", new ApplyDatumAuthCallback(this));
    }

    @Override
    public void onAddClick(View v) {
        // Finds the tapped cell by identity and passes its index plus one as the request code; for
        // example, the shop-front cell at index 5 uses 6.
        for (int i = 0; i < imageViews.length; i++) {
            if (imageViews[i] == v) {
                PhotoPickerActivity.startWithPhotoType(this, null, false, i + 1);
            }
        }
    }

    @Override
    public void onDeleteClick(View v) {
    }

    @Override
    public void onShowImg(View v, String url) {
        PictureViewActivity.start(context, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Drops cancelled results and any code outside 1 to imageViews.length, so results for
        // other requests never index the array.
        if (resultCode != Activity.RESULT_OK || data == null || requestCode < 1 || requestCode > imageViews.length) {
            return;
        }
        String path = data.getStringExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECT);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final EditImageView iv = imageViews[requestCode - 1];
        // The local path is shown at once and later replaced by the server URL; until then
        // uploaded() treats the cell as empty as long as the path does not start with http.
        iv.setImage(path);
        showProgress("正在上传图片...");
        UserApi2.uploadSinglePic(context, path, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ImageBean bean = GsonHolder.getGson().fromJson(response, ImageBean.class);
                // Takes the first returned URL; a null response or an empty fileurlArray clears
                // the cell instead of leaving the local path.
                if (bean != null && bean.fileurlArray != null && bean.fileurlArray.size() > 0) {
                    iv.setImage(bean.fileurlArray.get(0));
                } else {
                    iv.setImage(null);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showToast(msg);
                // 上传失败不留本地路径，免得提交出去
                iv.setImage(null);
            }
        });
    }

    /**
     * 格子里上传好的地址；没有图或还是本地路径时为 null
     */
    private static String uploaded(EditImageView iv) {
        // Example: http and https URLs both pass because they start with http, while a path such
        // as /sdcard/a.jpg gives null.
        String image = iv.getImage();
        return image != null && image.startsWith("http") ? image : null;
    }

    @Override
    public boolean validateInput() {
        // Licence URLs from the three cells are joined in cell order with commas and no trailing
        // comma, so two uploads give u1,u2; empty cells are skipped.
        StringBuilder license = new StringBuilder();
        for (EditImageView iv : new EditImageView[]{imageIv1, imageIv2, imageIv3}) {
            if (uploaded(iv) != null) {
                license.append(license.length() == 0 ? "" : ",").append(uploaded(iv));
            }
        }
        // A licence is required only for TYPE_C; the bank card front and back are required for
        // every type, while shop-front and authorisation are optional and may be stored as null.
        if (CreAccountInfo.TYPE_C.equals(creditInfo.custType) && license.length() == 0) {
            showToast("请上传营业执照");
            return false;
        }
        if (uploaded(bankCardPositiveIv) == null || uploaded(bankCardNegativeIv) == null) {
            showToast("请上传银行卡正反面照片");
            return false;
        }
        // The record is written only after both checks pass; licenseProof becomes an empty string,
        // not null, when no licence was uploaded.
        creditInfo.licenseProof = license.toString();
        creditInfo.bankCardPositive = uploaded(bankCardPositiveIv);
        creditInfo.bankCardNegative = uploaded(bankCardNegativeIv);
        creditInfo.shopBackground = uploaded(shopBackgroundIv);
        creditInfo.rightProof = uploaded(rightProofIv);
        return true;
    }
}
