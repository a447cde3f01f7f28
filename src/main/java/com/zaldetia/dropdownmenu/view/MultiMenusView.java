/*
 * Two-level picker. The left list holds levelOne, and each time a left row is chosen, showLevelTwo
 * rebuilds the right list from the matching levelTwo row. onePosition is the group on display,
 * while selectedOne and selectedTwo hold the last committed choice, so browsing other groups does
 * not lose it. A right-side tap commits the choice and notifies the listener. levelTwo needs a row
 * for every levelOne index.
 */
package com.zaldetia.dropdownmenu.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldetia.dropdownmenu.DropDownMenu;
import com.zaldetia.dropdownmenu.R;
import com.zaldetia.dropdownmenu.adapter.TextAdapter;

/**
 * 两级联动菜单：左侧一级，右侧为所选一级下的二级；选中二级项时回调。
 */
public class MultiMenusView extends LinearLayout {

    private String[] levelOne;
    private String[][] levelTwo;
    private ListView leftList;
    private ListView rightList;
    private TextAdapter leftAdapter;
    private TextAdapter rightAdapter;
    private float textSize;
    /**
     * 左侧当前显示的一级下标
     */
    private int onePosition = 0;
    /**
     * 已选中的一级和二级下标，-1表示还没有选中二级
     */
    private int selectedOne = -1;
    private int selectedTwo = -1;
    private OnSelectListener onSelectListener;

    public MultiMenusView(Context context, String[] levelOne, String[][] levelTwo) {
        super(context);
        this.levelOne = levelOne;
        this.levelTwo = levelTwo;
        setOrientation(HORIZONTAL);
        // 14sp is converted to pixels for the current display metrics, and the same value goes to
        // both adapters.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        leftList = new ListView(context);
        leftList.setDivider(null);
        leftList.setBackgroundResource(R.color.bgColor);
        addView(leftList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightList = new ListView(context);
        rightList.setDivider(null);
        rightList.setBackgroundResource(R.color.white);
        addView(rightList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        leftAdapter = new TextAdapter(context, levelOne, R.color.white, R.color.bgColor, DropDownMenu.SELECTED_COLOR, DropDownMenu.NORMAL_COLOR);
        leftAdapter.setTextSize(textSize);
        // The left list starts with group 0 marked, the same group that showLevelTwo(onePosition)
        // then puts on the right.
        leftAdapter.setSelectedPositionNoNotify(onePosition);
        leftAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showLevelTwo(position);
            }
        });
        leftList.setAdapter(leftAdapter);
        showLevelTwo(onePosition);
    }

    /**
     * 右侧显示第position个一级下的二级，只有它是已选中的一级时才标出选中的二级
     */
    private void showLevelTwo(int position) {
        onePosition = position;
        // Each call replaces the right-hand adapter and marks a row only when this group holds the
        // committed choice. With choice (1,3), showing group 2 marks nothing and showing group 1
        // marks row 3.
        rightAdapter = new TextAdapter(getContext(), levelTwo[position], R.color.white, R.color.white, DropDownMenu.SELECTED_COLOR, DropDownMenu.NORMAL_COLOR);
        rightAdapter.setTextSize(textSize);
        if (position == selectedOne && selectedTwo != -1) {
            rightAdapter.setSelectedPositionNoNotify(selectedTwo);
        }
        rightAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int two) {
                // onePosition is read when the tap happens. It equals the group this adapter was
                // built for, because any left tap replaces the adapter.
                selectedOne = onePosition;
                selectedTwo = two;
                if (onSelectListener != null) {
                    onSelectListener.getValue(onePosition, two, levelTwo[onePosition][two]);
                }
            }
        });
        rightList.setAdapter(rightAdapter);
    }

    /**
     * 按文字标出当前选中项：选中名为levelOneText的一级并显示其二级，二级中名为levelTwoText的项标为选中。
     * 找不到的文字不改变对应一级的选择。
     */
    public void updateShowText(String levelOneText, String levelTwoText) {
        // Matching uses equals on the exact text. On a match, the committed group becomes i and
        // selectedTwo is reset to -1, then set only if levelTwoText is found in that group.
        for (int i = 0; i < levelOne.length; i++) {
            if (levelOne[i].equals(levelOneText)) {
                leftAdapter.setSelectedPosition(i);
                selectedOne = i;
                selectedTwo = -1;
                for (int j = 0; j < levelTwo[i].length; j++) {
                    if (levelTwo[i][j].equals(levelTwoText)) {
                        selectedTwo = j;
                        break;
                    }
                }
                showLevelTwo(i);
                // Scrolls the left list so the matched group comes into view.
                leftList.setSelection(i);
                return;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * @param one      一级下标
         * @param two      二级下标
         * @param showText 选中的二级文字
         */
        void getValue(int one, int two, String showText);
    }
}
