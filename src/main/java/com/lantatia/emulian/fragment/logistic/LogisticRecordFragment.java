/*
 * Loads the records of transportType with PostApi.getOrderList into records, the list the
 * LogisticRecordAdapter displays, and switches the LoadingView between loading, no data and
 * network error; its retry reloads. Pin, unpin and delete all share actionCallback, so every
 * change ends in a fresh reload. The adapter reports how many rows are checked through
 * onPositionClick, which keeps the delete button and the check-all box in step. toggleEditMode
 * shows or hides the bottom edit bar and must run after findViews, since it uses the adapter and
 * views set there.
 */
package com.lantatia.emulian.fragment.logistic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.adapter.LogisticRecordAdapter;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种运输类型（TransportType.code）的物流查询记录。一条记录侧滑后可置顶、取消置顶或删除；
 * 编辑模式下可多选删除。付款、查看详情由 LogisticRecordAdapter 的按钮打开。
 */
public class LogisticRecordFragment extends BaseFragment implements LogisticRecordAdapter.ItemActionListener {

    private final List<LogisticOrderInfo> records = new ArrayList<>();
    private LogisticRecordAdapter adapter;
    private LoadingView loadingView;
    private View editLayout;
    private CheckBox checkAllBox;
    private Button deleteButton;
    /**
     * Kept from onCreateOptionsMenu so toggleEditMode can retitle it when called without a menu
     * item; it stays null until the menu is created.
     */
    private MenuItem editItem;
    private boolean editMode;
    private String transportType;

    /**
     * Pin, unpin and delete all end by reloading the records from the server.
     */
    private final HttpRequests.Callback actionCallback = new HttpRequests.Callback() {
        @Override
        public void onSuccess(String data) {
            refresh();
        }

        @Override
        public void onFail(String msg) {
            toast(msg);
        }
    };

    public static LogisticRecordFragment newInstance(String transportType) {
        LogisticRecordFragment fragment = new LogisticRecordFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads; a fragment built without these arguments
        // fails there.
        args.putString("transport_type", transportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the edit item never appears.
        setHasOptionsMenu(true);
        transportType = getArguments().getString("transport_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistic_record, container, false);
    }

    @Override
    protected void findViews(View view) {
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        editLayout = view.findViewById(R.id.edit_layout);
        checkAllBox = (CheckBox) view.findViewById(R.id.check_all_cb);
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        adapter = new LogisticRecordAdapter(context, records);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        checkAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Puts the delete button and the check-all box in their zero state: button disabled, box
        // unchecked. It needs deleteButton and checkAllBox, so it comes after they are found.
        onPositionClick(0);
    }

    @Override
    protected void loadData() {
        refresh();
    }

    /**
     * Reloads the records. Checks are cleared, edit mode is kept.
     */
    public void refresh() {
        // Stays shown until the reply picks between the list, the no-data view and the error view.
        loadingView.loading();
        PostApi.getOrderList(context, transportType, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String data) {
                List<LogisticOrderInfo> list = GsonHolder.getGson().fromJson(data,
                        new TypeToken<List<LogisticOrderInfo>>() {
                        }.getType());
                records.clear();
                // Gson can return null for an empty or null body; the list then stays empty and
                // the no-data view is shown.
                if (list != null) {
                    records.addAll(list);
                }
                // Edit mode survives a reload, and the count goes back to 0 because records now
                // holds newly parsed objects.
                adapter.setEditMode(editMode);
                onPositionClick(0);
                if (records.isEmpty()) {
                    loadingView.noData();
                } else {
                    loadingView.hide();
                }
            }

            @Override
            public void onFail(String msg) {
                loadingView.netErr();
            }
        });
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Enters or leaves edit mode. item is null when Back leaves edit mode; the kept menu item is
     * then retitled.
     */
    public void toggleEditMode(MenuItem item) {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        onPositionClick(0);
        editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Back passes null, so the stored editItem is used instead. If the menu was never created,
        // the title change is skipped while the mode still toggles.
        if (item == null) {
            item = editItem;
        }
        if (item != null) {
            item.setTitle(editMode ? R.string.logistic_record_done : R.string.logistic_record_edit);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_menu, menu);
        editItem = menu.findItem(R.id.action_edit);
        // The title follows the current mode, so a menu recreated during edit mode still shows the
        // done title.
        editItem.setTitle(editMode ? R.string.logistic_record_done : R.string.logistic_record_edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            toggleEditMode(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all_cb:
                adapter.checkAll(checkAllBox.isChecked());
                adapter.notifyDataSetChanged();
                // With five records, checking the box calls onPositionClick(5): the button shows 5
                // and is enabled, and the box stays checked because 5 equals the record count.
                // Unchecking gives 0.
                onPositionClick(checkAllBox.isChecked() ? records.size() : 0);
                break;
            case R.id.delete_btn:
                // Deletion waits for the confirm; cancel only closes the dialog.
                DialogHelper.showConfirmDialog(context, null, getString(R.string.logistic_record_delete_confirm), null, null,
                        new DialogHelper.OnConfirmListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure(Dialog dialog) {
                                dialog.dismiss();
                                deleteChecked();
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void deleteChecked() {
        // Joins the toId of each checked record with commas and no leading comma: checked ids 3
        // and 7 give 3,7. The delete button is enabled only while the reported count is above 0.
        StringBuilder ids = new StringBuilder();
        for (LogisticOrderInfo info : records) {
            if (info.checked) {
                ids.append(ids.length() == 0 ? "" : ",").append(info.toId);
            }
        }
        PostApi.deleteList(context, ids.toString(), actionCallback);
    }

    /**
     * The adapter reports the number of checked records here.
     */
    @Override
    public void onPositionClick(int checkedCount) {
        deleteButton.setText(getString(R.string.logistic_record_delete, checkedCount));
        deleteButton.setEnabled(checkedCount > 0);
        // The box is checked only when every record is checked; an empty list leaves it unchecked,
        // since 0 fails the first test.
        checkAllBox.setChecked(checkedCount > 0 && checkedCount == records.size());
    }

    /**
     * isTop 0 pins the record; any other value unpins it.
     */
    @Override
    public void onTopToggle(LogisticOrderInfo info) {
        if (info.isTop == 0) {
            PostApi.setTopList(context, String.valueOf(info.toId), actionCallback);
        } else {
            PostApi.cancelTop(context, String.valueOf(info.toId), actionCallback);
        }
    }

    @Override
    public void onDelete(LogisticOrderInfo info) {
        // A single swipe delete uses the same endpoint as the batch delete, with one id and no
        // comma.
        PostApi.deleteList(context, String.valueOf(info.toId), actionCallback);
    }
}
