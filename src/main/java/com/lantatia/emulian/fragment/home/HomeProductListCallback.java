/*
 * Parses a JSON array of SPInfo products from an HTTP reply into the fragment's newProducts list,
 * then shows or hides the section that holds it.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.core.HttpRequests;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class HomeProductListCallback implements HttpRequests.Callback {
    final HomeProductFragment fragment;

    HomeProductListCallback(HomeProductFragment f) {
        fragment = f;
    }

    /**
     * A failed request leaves the list and the section as they were.
     */
    @Override
    public void onFail(String error) {
    }

    @Override
    public void onSuccess(String json)
            throws JSONException {
        List rs = (List) (new Gson()).fromJson(json, (new ProductListTypeToken(this)).getType());
        // Cleared first so new results replace old ones rather than append; an empty reply leaves
        // the list empty.
        fragment.newProducts.clear();
        // For 5 results, subList(0, 3) keeps indexes 0 to 2; for 2 results both are added as they
        // are.
        if (rs.size() > 0) {
            // Show at most three products.
            if (rs.size() > 3)
                fragment.newProducts.addAll(rs.subList(0, 3));
            else
                fragment.newProducts.addAll(rs);
            fragment.newProductAdapter.notifyDataSetChanged();
            fragment.newProductLayout.setVisibility(0);
        } else {
            // 8 is View.GONE, so an empty result removes the section from the layout.
            fragment.newProductLayout.setVisibility(8);
        }
    }
}
