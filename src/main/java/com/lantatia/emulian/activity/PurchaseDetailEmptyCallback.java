/*
 * Request callback for PurchaseDetailNewActivity whose success and failure handlers both do
 * nothing, so the response and any error message are discarded.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class PurchaseDetailEmptyCallback implements HttpRequests.Callback
{
    private final PurchaseDetailNewActivity activity;

    PurchaseDetailEmptyCallback( PurchaseDetailNewActivity activity ) { this.activity = activity; }

    @Override
    public void onSuccess( String result ) throws JSONException {
    }

    @Override
    public void onFail( String errMsg ) { }
}
