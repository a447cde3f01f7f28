// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView library): one wheel per level, each level listing the children of the item chosen above it.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int dividerColor, int textColorCenter, int contentTextSize) {
        super(context, dividerColor, textColorCenter, contentTextSize);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** {@code options2Items.get(i)} are the children of {@code options1Items.get(i)}, and so on down. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items == null ? null : addWheel();
        wheel3 = options3Items == null ? null : addWheel();
        showItems(wheel1, options1Items);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkLevel2();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    linkLevel3();
                }
            });
        }
        linkLevel2();
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(option1);
        linkLevel2();
    }

    private void linkLevel2() {
        if (wheel2 != null) {
            showItems(wheel2, options2Items.get(wheel1.getValue()));
        }
        linkLevel3();
    }

    private void linkLevel3() {
        if (wheel3 != null) {
            showItems(wheel3, options3Items.get(wheel1.getValue()).get(wheel2.getValue()));
        }
    }

    /** Shows {@code items} on {@code wheel} from the first one; an empty level shows one blank row. */
    private static void showItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        setRange(wheel, 0, texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    /** An item's getPickerViewText() when it has one, else its toString(). */
    private static String text(Object item) {
        try {
            // The library takes an item's text from getPickerViewText() only when the item
            // implements IPickerViewData. Here any public getPickerViewText method found by
            // reflection is used, whatever the item implements.
            Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    @Override
    protected void onConfirm() {
        // The library passes the clicked confirm view as the last argument, while this stub always
        // passes null.
        listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), null);
    }
}
