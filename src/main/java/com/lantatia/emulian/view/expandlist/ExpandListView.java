/*
 * A two-level single-choice picker shown as a dropdown: the left list shows the top-level beans,
 * and the right list shows the children of whichever left item is selected. The selection lives in
 * the two SelectListAdapter positions, and lastSelectLeft/lastSelectRight keep the last committed
 * pair. That pair is written on a right click, by setData and by both public setSelect variants,
 * and resetSelect restores it when the window is hidden, so left-side browsing without a right
 * choice is undone. setData fills the lists, and showAsDropDown lazily wraps this view in a
 * PopupWindow.
 */
package com.lantatia.emulian.view.expandlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.SelectListAdapter;
import com.lantatia.emulian.view.CustomPopupWindow;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持一级展开、支持单选的 ListView
 */

public class ExpandListView<T extends IExpandListBean> extends LinearLayout {

    private static final int DEFAULT_LEFT_SELECT = 0;
    /**
     * -1 means no item on the right is selected.
     */
    private static final int DEFAULT_RIGHT_SELECT = -1;

    private LoadingView loadingView;
    private TextView titleTv;
    private ListView leftLV, rightLV;
    private CustomPopupWindow popupWindow;

    private List<T> leftData, rightData;
    private SelectListAdapter<T> leftAdapter, rightAdapter;

    /**
     * The committed selection that resetSelect restores; it is separate from the adapters' live
     * positions.
     */
    private int lastSelectLeft = DEFAULT_LEFT_SELECT;
    private int lastSelectRight = DEFAULT_RIGHT_SELECT;

    private OnItemSelectListener<T> mOnItemSelectListener;

    public interface OnItemSelectListener<T> {
        /**
         * 选中右侧列表中的某个 item 回调
         *
         * @param object 选中的 item
         */
        void onItemSelect(T object);
    }

    public ExpandListView(Context context) {
        this(context, null);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 获取屏幕高度
        int windowHeight = context.getResources().getDisplayMetrics().heightPixels;
        LayoutInflater.from(context).inflate(R.layout.layout_expand_view, this);

        setOrientation(VERTICAL);
        titleTv = (TextView) findViewById(R.id.title_tv);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        leftLV = (ListView) findViewById(R.id.left_lv);
        rightLV = (ListView) findViewById(R.id.right_lv);
        // 设置高度为屏幕的一半
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, windowHeight / 2));
        initListView();
    }

    private void initListView() {
        leftData = new ArrayList<>();
        rightData = new ArrayList<>();

        // I. 左侧列表设置
        // 使列表项可以被选取
        leftLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Both adapters keep the same list instances for their whole life; refreshRight and
        // setData change the contents of those lists rather than replacing them.
        leftAdapter = new SelectListAdapter<>(getContext(), leftData, "left", true);

        leftLV.setAdapter(leftAdapter);

        // 左侧列表的子项进行点击事件监听
        leftLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否是重复点击
                if (leftAdapter.getSelectedPosition() != position) {
                    // A new left choice loads its children on the right, clears the right
                    // selection and scrolls the right list back to the top.
                    setSelect(position, DEFAULT_RIGHT_SELECT); // 设置默认 Position
                    //  重置下右侧的
                    if (rightData.size() > 0) {
                        rightLV.setSelection(0);
                    }
                }
            }
        });

        // II. 右侧列表设置
        rightAdapter = new SelectListAdapter<>(getContext(), rightData, "right", false);

        rightLV.setAdapter(rightAdapter);

        // 右侧列表的子项进行点击事件监听
        rightLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightAdapter.getSelectedPosition() != position) { // 防止重复点击
                    selectRight(position); // 设置右侧选中的 position
                }
                // Even a repeated click on the same right item commits the pair and fires the
                // callback again.
                lastSelectLeft = leftAdapter.getSelectedPosition();
                lastSelectRight = rightAdapter.getSelectedPosition();
                if (mOnItemSelectListener != null) {
                    // The bean is taken from rightData, which at this point holds the children of
                    // the selected left item.
                    mOnItemSelectListener.onItemSelect(rightData.get(position)); // 回调当前获取的实体 bean
                }
            }
        });
    }

    private void initPopupWindow() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.removeAllViews();
        // This view becomes the popup's content inside a full-size frame, and a click on the frame
        // closes the popup.
        frameLayout.addView(this);

        // 初始化 PopupWindow
        popupWindow = new CustomPopupWindow(frameLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        popupWindow.setAnimationStyle(0);
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void refreshRight(int leftPosition) {
        // 显示左侧列表的二级列表数据
        T bean = leftData.get(leftPosition);
        rightData.clear();
        // The left position must be a valid index into leftData, otherwise List.get throws.
        rightData.addAll(bean.getChildList());
    }

    private void resetSelect() {
        // Restores the committed pair only when it differs from what the adapters currently show.
        if (lastSelectLeft != leftAdapter.getSelectedPosition()
                || lastSelectRight != rightAdapter.getSelectedPosition()) {
            setSelect(lastSelectLeft, lastSelectRight);
        }
    }

    private void selectRight(int rightPosition) {
        rightAdapter.setSelectedPosition(rightPosition); // 设置右侧选中的 position
    }

    /**
     * 消除 PopupWindow，恢复初始状态。
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取上次选中的左侧 position。
     */
    public int getLastSelectLeft() {
        return lastSelectLeft;
    }

    /**
     * 隐藏 ListView 的标题。
     */
    public void hideTitle() {
        titleTv.setVisibility(GONE);
    }

    public void loading() {
        loadingView.loading();
    }

    public void netError() {
        loadingView.netErr();
    }

    public void noData() {
        loadingView.noData();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // On hide, any uncommitted left selection is rolled back before the lists are scrolled.
        if(visibility==GONE){
            resetSelect();
        }
        // Each list scrolls to its selected row only when that position is smaller than the data
        // size.
        if (leftData.size() > leftAdapter.getSelectedPosition()) {
            leftLV.setSelection(leftAdapter.getSelectedPosition());
        }
        if (rightData.size() > rightAdapter.getSelectedPosition()) {
            rightLV.setSelection(rightAdapter.getSelectedPosition());
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 给左侧列表填充数据，默认左侧第一项为选中状态、右侧不选中。
     *
     * @param data 列表数据
     */
    public void setData(List<T> data) {
        // The committed pair is reset to the defaults even when the new data is empty; in that
        // case the old list contents stay and only the no-data state is shown.
        lastSelectLeft = DEFAULT_LEFT_SELECT;
        lastSelectRight = DEFAULT_RIGHT_SELECT;
        if (data == null || data.isEmpty()) {
            loadingView.noData();
        } else {
            leftData.clear();
            leftData.addAll(data);
            setSelect(DEFAULT_LEFT_SELECT, DEFAULT_RIGHT_SELECT);
            loadingView.hide();
        }
    }

    /**
     * 设置列表中 item 选择的监听
     *
     * @param listener
     */
    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * 根据数据来定左侧和右侧列表的选择状态。
     *
     * @param object
     */
    public void setSelect(T object) {
        if (object == null) return;

        // 遍历找到数据在列表中的位置
        for (T data : leftData) {
            // 判断一级列表
            if (data.equals(object)) {
                setSelect(leftData.indexOf(data), DEFAULT_RIGHT_SELECT);
                break;
            }

            // 判断二级列表
            List childList = data.getChildList();
            for (IExpandListBean secondData : (List<IExpandListBean>) childList) {
                if (secondData.equals(object)) {
                    setSelect(leftData.indexOf(data), childList.indexOf(secondData));
                    break;
                }
            }
        }

        // Whatever the adapters hold afterwards becomes the committed pair, including the earlier
        // selection when nothing matched.
        lastSelectLeft = leftAdapter.getSelectedPosition();
        lastSelectRight = rightAdapter.getSelectedPosition();
    }


    /**
     * 使用筛选条件匹配左侧选中项
     *
     * @param object
     */
    public void setSelectByFilter(T object) {
        if (object == null) return;
        // 遍历找到数据在列表中的位置
        for (T data : leftData) {
            // 判断一级列表中的筛选条件和选中筛选条件是否相等
            if (data.getText().equals(object.getText())) {
                setSelect(leftData.indexOf(data), DEFAULT_RIGHT_SELECT);
                break;
            }
        }
        lastSelectLeft = leftAdapter.getSelectedPosition();
        lastSelectRight = rightAdapter.getSelectedPosition();
    }

    /**
     * 手动设置列表的选择状态。
     */
    private void setSelect(int leftPosition, int rightPosition) {
        // 左 ListView 选择的 position，刷新右侧数据源和 selectPosition，右 ListView 选择的 position;
        leftAdapter.setSelectedPosition(leftPosition);
        // The right data must be refreshed before the right position is set, so that the position
        // indexes the new child list.
        refreshRight(leftPosition);
        rightAdapter.setSelectedPosition(rightPosition);
    }

    /**
     * 设置 ListView 的标题
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 向下弹出 ListView（相当于 PopupWindow 的 showAsDropDown(View anchor)）。
     */
    public void showAsDropDown(View anchor) {
        // The popup is built on the first call and reused on later calls.
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.showAsDropDown(anchor);
    }
}
