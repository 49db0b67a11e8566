/*
 * Lists the current user's messages in a pull-to-refresh list. It supplies the base fragment with
 * the listMessage endpoint, parameters, a MessageInfo list type and MessageAdapter. Tapping a
 * message shows a working dialog and asks the server to mark it read. UserMsgReadCallback then
 * opens the matching detail screen.
 */
package com.lantatia.emulian.fragment.message;

import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.MessageAdapter;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.MessageInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

public class UserMsgFragment extends BasePullToRefreshListViewFragment<MessageInfo> {

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        // Needs a logged-in user, since the username is read straight from getCurrentUser.
        params.put("to", MainApplication.getCurrentUser().username);
        return params;
    }

    @Override
    protected Type getListType() {
        return new UserMsgListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listMessage;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MessageAdapter(this.getActivity(), dataList);
    }


    @Override
    protected void initListView() {
        // Base setup runs first, then the divider height is set to 0 so rows have no dividers.
        super.initListView();
        listView.setDividerHeight(0);
    }

    @Override
    protected void onItemClick(View view, int position) {
        final MessageInfo messageInfo = dataList.get(position);
        showLoadingDialog(getString(R.string.working));
        // Both the position and the item are passed, so the callback can flag the row in dataList
        // and fall back to this item on failure.
        UserApi2.markMessageRead(this.context, messageInfo.itemid, new UserMsgReadCallback(this, position, messageInfo));
    }

}
