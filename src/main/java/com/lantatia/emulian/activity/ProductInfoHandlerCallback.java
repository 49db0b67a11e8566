/*
 * Handler callback that fills ProductInfoActivity's views from its loaded productInfo when a
 * message with what 0 arrives. It sets the banner images, title, price, description, company,
 * comment count and collect icon, then hides the loading view and shows the content. Messages with
 * other codes change nothing but are still reported as handled.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baas.tbk884.R;

import java.util.ArrayList;
import java.util.List;

class ProductInfoHandlerCallback implements Handler.Callback {
    final ProductInfoActivity activity;

    ProductInfoHandlerCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            List<Object> images = new ArrayList<>();
            // The image strings are copied into a List<Object> because that is the element type
            // setData takes.
            for (String img : activity.productInfo.getImages()) images.add(img);
            activity.bannerFragment.setData(images);

            activity.nameView.setText(activity.productInfo.title);
            activity.priceView.setText(
                    activity.getString(R.string.rmb_num, activity.productInfo.getCurPrice()));

            // The cost price is shown only when it differs from the current price, compared with
            // equals. Equal prices hide it, and both prices use the rmb_num format.
            if (!activity.productInfo.getCostPrice().equals(activity.productInfo.getCurPrice())) {
                activity.costPriceView.setVisibility(View.VISIBLE);
                activity.costPriceView.setText(
                        activity.getString(R.string.rmb_num, activity.productInfo.getCostPrice()));
            } else {
                activity.costPriceView.setVisibility(View.GONE);
            }
            activity.descriptionView.setText(activity.productInfo.introduce);
            activity.companyView.setText(activity.productInfo.company);

            activity.commentNumView.setText(
                    activity.getString(R.string.comment_num, activity.productInfo.comment_total));

            // isFocus picks between the icon_collect_true and icon_collect_false drawables.
            if (activity.productInfo.isFocus()) activity.collectIcon.setImageResource(R.drawable.icon_collect_true);
            else activity.collectIcon.setImageResource(R.drawable.icon_collect_false);

            activity.loadingView.hide();
            activity.contentLayout.setVisibility(View.VISIBLE);
        }
        // Returning true marks every message as handled.
        return true;
    }
}
