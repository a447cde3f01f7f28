// Stand-in for ren.qinc.numberbutton.NumberButton (NumberButton library): minus / number / plus, the number kept between 1 and the inventory.
package ren.qinc.numberbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the minus, number and plus views in code and reads no custom XML attributes. The
 * inventory is its only upper limit, so onWarningForBuyMax is never called here, whereas the
 * library also enforces a buy maximum that triggers that warning.
 */
public class NumberButton extends LinearLayout implements View.OnClickListener {

    private final TextView subButton;
    private final EditText count;
    private final TextView addButton;
    private int inventory = Integer.MAX_VALUE;
    private numListener onnumListener;
    private myTextChangedListener textChangedListener;
    private OnWarnListener onWarnListener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int buttonWidth = (int) (30 * getResources().getDisplayMetrics().density);
        subButton = box(new TextView(context), "-");
        count = (EditText) box(new EditText(context), "1");
        addButton = box(new TextView(context), "+");
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        count.setPadding(0, 0, 0, 0);
        addView(subButton, new LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(count, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(addButton, new LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                if (typed() > inventory) {
                    warnInventory();
                }
                String number = String.valueOf(getNumber());
                if (!number.equals(s.toString())) {
                    count.setText(number);
                    count.setSelection(number.length());
                }
            }
        });
    }

    private TextView box(TextView view, String text) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, 0xFFDDDDDD);
        view.setBackground(border);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(0xFF333333);
        view.setText(text);
        return view;
    }

    /** The typed number; 1 when there is none. */
    private long typed() {
        try {
            return Long.parseLong(count.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void warnInventory() {
        if (onWarnListener != null) {
            onWarnListener.onWarningForInventory(inventory);
        }
    }

    @Override
    public void onClick(View v) {
        int number = getNumber();
        if (v == subButton) {
            if (number <= 1) {
                return;
            }
            number--;
        } else {
            if (number >= inventory) {
                warnInventory();
                return;
            }
            number++;
        }
        count.setText(String.valueOf(number));
        if (onnumListener != null) {
            onnumListener.onClick(v, String.valueOf(number));
        }
    }

    /** The shown number, brought between 1 and the inventory. */
    public int getNumber() {
        return (int) Math.max(1, Math.min(typed(), inventory));
    }

    public void setCurrentNumber(int currentNumber) {
        count.setText(String.valueOf(currentNumber));
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public EditText getEditText() {
        return count;
    }

    public void setOnnumListener(numListener onnumListener) {
        this.onnumListener = onnumListener;
    }

    public void setTextChangedListener(myTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setOnWarnListener(OnWarnListener onWarnListener) {
        this.onWarnListener = onWarnListener;
    }

    /** Told the new number after a click on - or + changed it. */
    public interface numListener {
        void onClick(View view, String num);
    }

    /** Told every change of the number's text. */
    public interface myTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int buyMax);
    }
}
