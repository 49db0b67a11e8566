/*
 * Screen for choosing which buttons appear on the home grid. The chosen list lives in the static
 * selectedMenus, shown through selectedAdapter in allGrid, and the category headers live in the
 * static groups, shown in an expandable list; the listener classes reach this shared state through
 * the class. Toggling a button updates both views and writes the list to "UsersTemp", and leaving
 * edit mode copies it to "Users", redraws the small preview grid and uploads the aid list. While
 * fewer than MIN_SELECTED entries are chosen, a placeholder with aid "tupian" is kept at the end
 * of selectedMenus.
 */
package com.lantatia.emulian.myhomebutton.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOMerchantClaimBackHomeEvent;
import com.lantatia.emulian.adapter2.CategoryExpandableAdapter;
import com.lantatia.emulian.adapter2.EditableMenuAdapter;
import com.lantatia.emulian.adapter2.SmallMenuAdapter;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.myhomebutton.drag.DragForScrollView;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.widget.CustomExpandableListView;
import com.lantatia.emulian.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuManageActivity extends BaseActivity
{
    /**
     * The placeholder threshold: with 2 chosen entries addPlaceholder appends one, while with 3 or
     * more it does not.
     */
    public static final int MIN_SELECTED = 3;// 最小可选数量
    /**
     * fillSmallGrid makes preview copies only when there are more than this many user buttons.
     */
    public static final int SMALL_COUNT = 4;   //全部应用显示的小图标的数量

    private static List<MenuEntity> smallMenus = new ArrayList<>();

    static MainApplication app;

    static EditableMenuAdapter selectedAdapter;
    static SmallMenuAdapter smallAdapter;
    /**
     * Static, so the headers outlive one activity instance; buildGroups clears the list before
     * adding the six category headers.
     */
    static ArrayList<MenuEntity> groups = new ArrayList<>();
    static CategoryExpandableAdapter groupAdapter = null;
    List<MenuEntity> userMenus;
    /**
     * Static and shared with the listener classes. initViews refills it from "Users" only when
     * that list exists; otherwise it keeps whatever an earlier instance left behind.
     */
    static List<MenuEntity> selectedMenus = new ArrayList<>();

    LinearLayout myAppLayout;
    TextView titleView;
    NoScrollGridView smallGrid;
    /**
     * Static so that CompleteClickListener can hide it through the class name.
     */
    static NoScrollGridView allGrid;
    TextView completeView;

    private CustomExpandableListView groupList;
    private DragForScrollView scrollView;
    private LinearLayout backLayout;   //返回按钮
    private LinearLayout sureLayout;   //完成按钮
    private TextView topTitleView;     //标题
    TextView editView;                 //编辑按钮

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        completeView = (TextView) findViewById(R.id.tv_complete);
        myAppLayout = (LinearLayout) findViewById(R.id.ll_myApplication);
        smallGrid = (NoScrollGridView) findViewById(R.id.gv_myhome_small);
        allGrid = (NoScrollGridView) findViewById(R.id.gridview);
        scrollView = (DragForScrollView) findViewById(R.id.sv_index);

        backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
        sureLayout = (LinearLayout) findViewById(R.id.ll_top_sure);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        editView = (TextView) findViewById(R.id.tv_edit);

        topTitleView.setText("全部应用");
        editView.setText("编辑");

        titleView.setText("更多功能");
        editView.setVisibility(View.VISIBLE);
        completeView.setVisibility(View.GONE);
        completeView.setOnClickListener(new CompleteClickListener(this));
        editView.setOnClickListener(new EditButtonListener(this));

        mToolbar.setNavigationOnClickListener(new BackButtonListener(this));
    }

    /**
     * Depends on initViews having assigned app and filled selectedMenus, because addGroup marks
     * children as selected against that list.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        buildGroups((List<MenuEntity>) app.loadObject("All"));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        // Has to be assigned before any loadObject call, here and in initData.
        app = (MainApplication) getApplication();

        userMenus = (List<MenuEntity>) app.loadObject("Users");
        {
            if (userMenus != null) {
                selectedMenus.clear();
                selectedMenus.addAll(userMenus);
            }
        }

        // The adapter is built over the static selectedMenus; toggleEntity and the placeholder
        // helpers change that list and then call notifyDataSetChanged.
        selectedAdapter = new EditableMenuAdapter(this, app, selectedMenus);
        allGrid.setAdapter(selectedAdapter);

        fillSmallGrid(smallMenus, userMenus);
        allGrid.setOnItemClickListener(new NormalItemClickListener(this));
    }

    /**
     * Closes the screen when this event arrives; with POSTING delivery, finish runs on whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOMerchantClaimBackHomeEvent event) {
        finish();
    }

    @Override
    protected void setContentView() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_myhome_menu_manage);
    }

    /**
     * Strips any old placeholder first, so at most one exists and it is always last; for example,
     * 1 real entry gives [entry, placeholder], while 3 give no placeholder.
     */
    public static void addPlaceholder() {
        // 尾部留一个图片，作为按钮
        stripPlaceholder();

        if (selectedMenus.size() < MIN_SELECTED) {
            MenuEntity mee = new MenuEntity();
            mee.setAid("tupian");
            mee.setPic(R.drawable.all_big_ico);
            selectedMenus.add(mee);
        }
    }

    /**
     * Counts every entry in selectedMenus, including a trailing placeholder when one is present.
     */
    public static boolean hasEnoughSelected() {
        return (selectedMenus.size() >= MIN_SELECTED);
    }

    public static void stripPlaceholder() {
        removePlaceholder(selectedMenus);
    }

    /**
     * Joins the adapter's aids with commas, with no trailing comma, so the aids a, b and c become
     * "a,b,c". The list is sent with the current user's id to SystemApi.saveHomeButtons, and
     * SaveResultCallback handles the reply.
     */
    private void uploadSelection(EditableMenuAdapter adapter) {
        String aidlist = "";

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter != null) {
                if (i != adapter.getCount() - 1) {
                    aidlist += ((MenuEntity) adapter.getMenus().get(i)).getAid() + ",";
                } else {
                    aidlist += ((MenuEntity) adapter.getMenus().get(i)).getAid();
                }
            }
        }
        RequestParams params = new RequestParams();
        params.put("v", "3.4");
        params.put("uid", MainApplication.getCurrentUser().userid);
        params.put("aidlist", aidlist);

        SystemApi.saveHomeButtons(this, params, new SaveResultCallback(this));
    }

    /**
     * Rebuilds the six category headers from the full button list, expands every group so all
     * buttons are visible, and installs the group, item and long-click listeners.
     */
    private void buildGroups(List<MenuEntity> allMenus) {
        groupList = (CustomExpandableListView) findViewById(R.id.expandableListView);
        groupList.setGroupIndicator(null);

        groups.clear();
        //buttonType   0——>信息，1—->交易，2--->认证，3--->众信，4--->物流，5--->园区
        addGroup(allMenus, "0", "林通信息");
        addGroup(allMenus, "1", "林通交易");
        addGroup(allMenus, "2", "林通认证");
        addGroup(allMenus, "3", "林通众信");
        addGroup(allMenus, "4", "林通物流");
        addGroup(allMenus, "5", "林通园区");
        stripPlaceholder();

        groupAdapter = new CategoryExpandableAdapter(this, groups);
        groupList.setAdapter(groupAdapter);
        for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
            groupList.expandGroup(i);
        }
        groupList.setOnGroupClickListener(new GroupClickListener(this));
        groupList.setOnItemClickListener(new EditItemClickListener(this));

        groupList.setOnItemLongClickListener(new EditLongClickListener(this));
    }

    /**
     * Promotes the edits: the "UsersTemp" list loses its placeholder and is saved as "Users",
     * which is read back to refill the small grid before the selection is uploaded.
     * removePlaceholder accepts a null list.
     */
    @SuppressWarnings("unchecked")
    protected void refreshUsers(EditableMenuAdapter adapter)
    {
        List<MenuEntity> temp = (List<MenuEntity>) app.loadObject("UsersTemp");
        removePlaceholder(temp);
        app.saveObject((Serializable) temp, "Users");

        userMenus = (List<MenuEntity>) app.loadObject("Users");
        fillSmallGrid(smallMenus, userMenus);
        uploadSelection(adapter);
    }

    //分组
    private void addGroup(List<MenuEntity> allMenus, String type, String title) {
        // Builds one header entity whose childs are the buttons of the given buttonType, in
        // allMenus order, and marks a child as selected when its aid equals a selected menu's aid.
        // The title is set only when at least one button matches, so an empty category gets an
        // untitled header with an empty childs list.
        MenuEntity menuEntities = new MenuEntity();
        List<MenuEntity> child = new ArrayList<>();
        for (int i = 0; i < allMenus.size(); i++) {
            if (type.equals(allMenus.get(i).getButtonType())) {
                menuEntities.setTitle(title);

                child.add(allMenus.get(i));
            }
        }

        for (int i = 0; i < child.size(); i++) {
            for (int j = 0; j < selectedMenus.size(); j++) {
                if (child.get(i).getAid().equals(selectedMenus.get(j).getAid())) {
                    child.get(i).setSelect(true);
                }
            }
        }
        menuEntities.setChilds(child);
        groups.add(menuEntities);
    }

    /**
     * Clears the select flag on every group child whose aid matches and leaves selectedMenus
     * untouched; groupAdapter is redrawn only if it exists.
     */
    public void clearSelection(MenuEntity menuEntity) {
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getChilds().size(); j++) {
                if (groups.get(i).getChilds().get(j).getAid().equals(menuEntity.getAid())) {
                    groups.get(i).getChilds().get(j).setSelect(false);
                }
            }
        }

        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the last entry only when its aid is "tupian" and leaves null or empty lists alone;
     * for example, [a, tupian] becomes [a], while [tupian, a] is unchanged.
     */
    public static void removePlaceholder(List<MenuEntity> menus) {
        if (menus != null && !menus.isEmpty() && menus.get(menus.size() - 1).getAid().equals("tupian")) {
            menus.remove(menus.size() - 1);
        }
    }

    /**
     * Routes a tap through ActionRouter only when the edit button still reads 编辑 and groupAdapter,
     * which has to exist here, is not in edit mode.
     */
    public void onEntityClick(MenuEntity item) {
        if (editView.getText().toString().equals("编辑")) {
            String title = item.getTitle();
            if (groupAdapter.isEditMode()) {

            } else {
                ActionRouter.routeAction(this, item);
            }
        }
    }

    /**
     * Moves one button into or out of the selection based on its current select flag. An
     * unselected button is appended, a selected one is removed by aid, and the placeholder is
     * re-added after each change. The resulting list, placeholder included, is saved as
     * "UsersTemp" for refreshUsers.
     */
    public void toggleEntity(MenuEntity menuEntity) {
        // Stripping first keeps a newly added entry ahead of the placeholder.
        stripPlaceholder();

        if (!menuEntity.isSelect()) {
            selectedMenus.add(menuEntity);
            addPlaceholder();
        } else {
            for (int k = 0; k < selectedMenus.size(); k++) {
                if (menuEntity.getAid().equals(selectedMenus.get(k).getAid())) {
                    // k-- re-examines the index that the next entry slid into, so every entry with
                    // this aid is removed.
                    selectedMenus.remove(k--);
                    addPlaceholder();
                }
            }
        }
        app.saveObject((Serializable) selectedMenus, "UsersTemp");

        // isSelect still holds the pre-toggle value here, because only the loop below changes
        // flags; if this entity is itself a group child, it is flipped there too.
        boolean newSelect = !menuEntity.isSelect();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getChilds().size(); j++) {
                // Children are matched by title rather than aid, so every child with the same
                // title across all groups gets the same flag.
                if (groups.get(i).getChilds().get(j).getTitle().equals(menuEntity.getTitle())) {
                    groups.get(i).getChilds().get(j).setSelect(newSelect);
                }
            }
        }

        groupAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    public void removeEntities(List<MenuEntity> menuEntities) {
        Iterator<MenuEntity> iterator = menuEntities.iterator();

        for (int j = 0; j < menuEntities.size(); j++) {
            iterator.next();
            if (menuEntities.get(j).getAid().equals(menuEntities.get(j).getAid())) {
                iterator.remove();
                j--;
            }
        }

        groupAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the preview grid. With more than SMALL_COUNT buttons it shows icon-only copies of
     * the first four, so 6 buttons give 4 tiles; with 4 or fewer, or a null list, the adapter
     * receives menus itself.
     */
    public void fillSmallGrid(List<MenuEntity> smallMenus, List<MenuEntity> menus) {
        if (smallMenus != null) {
            smallMenus.clear();
        }

        if (menus != null && menus.size() > SMALL_COUNT) {
            for (int k = 0; k < SMALL_COUNT; k++) {
                MenuEntity menuEntity = new MenuEntity();
                menuEntity.setImage_src(menus.get(k).getImage_src());
                smallMenus.add(menuEntity);
            }
        } else {
            smallMenus = menus;
        }

        // A new adapter is created on every call and stored in the static field that
        // CompleteClickListener notifies.
        smallAdapter = new SmallMenuAdapter(this, app, smallMenus);
        smallGrid.setAdapter(smallAdapter);
    }
}
