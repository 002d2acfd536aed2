/*
 * Quantity picker built from an inflated layout, with a text field between a decrease and an
 * increase button. The buttons move amount by changeAmount and write the result to the field.
 * Every text change passes through afterTextChanged, which pulls typed values back into
 * 1..goodsStorage and reports in-range values to the listener. defaultAmount, set through
 * setAmount, is the fallback for values below 1 and for empty text, and it is also the lower guard
 * for the decrease button.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private EditText etAmount;
    private ImageButton decreaseButton,increaseButton;
    private int amount = 1;
    private int defaultAmount = 1;
    /**
     * Upper limit for typed values; afterTextChanged rewrites anything above it to this number.
     */
    private int goodsStorage=10;
    private int changeAmount=1;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        // The cursor stays hidden until the field itself is clicked, and the click listener below
        // turns it on.
        etAmount.setCursorVisible(false);
        etAmount.setFocusable(true);
        etAmount.setFocusableInTouchMode(true);
        decreaseButton = (ImageButton) findViewById(R.id.btnDecrease);
        increaseButton = (ImageButton) findViewById(R.id.btnIncrease);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        etAmount.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                etAmount.setCursorVisible(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    private OnAmountChangeListener listener;

    public interface OnAmountChangeListener {
        public void onAmountChanged(View view, int amount);
    }

    public void setGoods_storage(int storage){
        this.goodsStorage=storage;
    }
    public void setchangeAmount(int changeAmount){
        this.changeAmount=changeAmount;
    }
    /**
     * 设置默认数量
     */
    public void setAmount(int amount) {
        // The value also becomes defaultAmount, so later fallbacks return to this number rather
        // than to 1.
        this.amount=amount;
        this.defaultAmount=amount;
        etAmount.setText(amount + "");
    }

    public void setButtonImages(int increaseImageResource, int decreaseImageResource) {
        increaseButton.setImageResource(increaseImageResource);
        decreaseButton.setImageResource(decreaseImageResource);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text leaves amount at its last value; restoreDefaultIfEmpty fills the field in
        // later.
        if(s.toString().isEmpty()) return;
        amount = Integer.valueOf(s.toString());
        // Each setText below runs this method again with the corrected text, which then lands in
        // the else branch and reaches the listener. For example, with goodsStorage 10, typing 15
        // becomes "10" and the listener gets 10.
        if(amount>goodsStorage){
            etAmount.setText(goodsStorage+"");
            hideCursor();
        }else if(amount<1){
            etAmount.setText(defaultAmount+"");
            hideCursor();
        }else{
            if (listener != null) {
                listener.onAmountChanged(AmountView.this, amount);
            }
        }
    }

    /**
     * 隐藏输入光标
     */
    public void hideCursor(){
        etAmount.setCursorVisible(false);
    }

    /**
     * 空的情况下，填充默认数量
     */
    public void restoreDefaultIfEmpty(){
        String amountText = etAmount.getText().toString();
        if(amountText.isEmpty()) etAmount.setText(defaultAmount+"");
    }

    /**
     * Unlike setAmount, this leaves defaultAmount unchanged.
     */
    public void setEtAmount(int num) {
        amount = num;
        etAmount.setText(amount+"");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Example: with defaultAmount 1, amount 3 and changeAmount 1, the field shows 2.
                if (amount >= defaultAmount) {
                    amount=amount-changeAmount;
                    etAmount.setText(amount + "");
                    etAmount.setCursorVisible(false);
                }
                break;

            case R.id.btnIncrease:
                if (amount <= goodsStorage) {
                    amount=amount+changeAmount;
                    etAmount.setText(amount + "");
                    etAmount.setCursorVisible(false);
                }
                break;
        }
        // This runs for any clicked view, even when no case matched. setText above has already run
        // afterTextChanged, so an in-range value also reaches the listener from there.
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
