/*
 * Overlays a transparent, cursorless numeric EditText on a row of CODE_LENGTH text boxes, so the
 * keyboard types into the EditText while the user sees only the boxes. Every text change is copied
 * digit by digit into the boxes by showDigits. The TextWatcher compares the new length with
 * mLastLength to tell deletions from additions before calling the listener.
 */
package com.torderel.health.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.health.R;

/**
 * Row of digit boxes over one transparent EditText that takes the typing. The box of the next
 * digit is drawn selected. Filling the last box reports inputComplete, removing a digit reports
 * deleteContent.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * Four boxes; the same constant caps the EditText through its length filter.
     */
    private static final int CODE_LENGTH = 4;

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private InputCompleteListener mListener;
    /**
     * Text length after the previous change, the reference for spotting a deletion.
     */
    private int mLastLength = 0;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = getResources().getDimensionPixelSize(R.dimen.code_box_size);
        int space = getResources().getDimensionPixelSize(R.dimen.code_box_space);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.bg_code_box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Gaps go only before boxes after the first, so the row is four boxes plus three gaps
            // wide.
            lp.setMargins(i == 0 ? 0 : space, 0, 0, 0);
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input, including a paste, is cut to CODE_LENGTH, so the text never outruns the
        // boxes.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                if (mListener != null) {
                    // A deletion wins: going from 4 to 3 digits reports deleteContent only, typing
                    // the fourth digit (3 to 4) reports inputComplete, and earlier digits report
                    // nothing.
                    if (s.length() < mLastLength) {
                        mListener.deleteContent();
                    } else if (s.length() == CODE_LENGTH) {
                        mListener.inputComplete();
                    }
                }
                // Updated even without a listener, so the first comparison after one is set still
                // works.
                mLastLength = s.length();
            }
        });
        // Same height as the boxes and on top of them, so a tap on any box focuses the hidden
        // field.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // Selects the first box before anything is typed.
        showDigits("");
    }

    private void showDigits(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Selects the box after the last digit; with all four digits filled no box is
            // selected.
            mBoxes[i].setSelected(i == code.length());
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getTextContent() {
        // The raw typed digits, at most CODE_LENGTH of them.
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
