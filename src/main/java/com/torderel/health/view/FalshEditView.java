/*
 * Wraps an EditText with an animated underline, an optional "count/max" label and an optional
 * suffix that is shown only while the field is unfocused. The constructor inflates the layout,
 * reads the FalshEditView XML attributes, and wires a focus listener and a TextWatcher. The focus
 * listener runs the reveal or hide animator on the ClipDrawable taken from the line image, and it
 * strips or re-adds the suffix. The watcher enforces the maxNum limit and reports progress through
 * three callback interfaces, one listener of each kind. setText and the watcher share the isSet
 * flag, so a suffix written by setText is not counted against the limit.
 */
package com.torderel.health.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.health.R;

import java.lang.reflect.Field;

public class FalshEditView extends LinearLayout {

    private ImageView mImgLine;
    private EditText mEditText;
    private TextView mTvNum;
    private RelativeLayout mRlLine;
    /**
     * Both animators step the underline ClipDrawable's level. initAnim sets them up.
     */
    private ValueAnimator mStarAnimator, mEndAnimator;
    private View mHiniView;
    private ClipDrawable mClipDrawable;
    private OnEditFocusListener focusListener;
    private OnEditListener editListener;
    private OnEditInputListener inputListener;
    private Context mContext;
    private String mSuffixString;
    /**
     * Zero disables the watcher's length checks, callbacks and counter updates.
     */
    private int MAX_NUM = 0;
    /**
     * True only during setText's own write to the EditText. The watcher runs synchronously inside
     * that write, so only that change sees the flag set.
     */
    private boolean isSet = false;
    private String initString = "";
    private View self;
    InputMethodManager mInputManager;

    public FalshEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        self = this;
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.view_falsh_edittext, this, true);
        mImgLine = (ImageView) findViewById(R.id.img_line);
        mEditText = (EditText) findViewById(R.id.et_input);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mRlLine = (RelativeLayout) findViewById(R.id.rl_line);
        mHiniView =  findViewById(R.id.v_hini_line);
        initAnim();
        // On gaining focus, every occurrence of the suffix is removed so the user edits the bare
        // value. On losing focus, setText appends it again. With suffix " cm", "170 cm" becomes
        // "170" while focused.
        mEditText.setOnFocusChangeListener((v,hasFocus)->{
            if (v==mEditText){
                if (hasFocus) {
                    mStarAnimator.start();
                    if (mSuffixString!=null){
                          mEditText.setText(mEditText.getText().toString().replace(mSuffixString,""));
                    }
                } else {
                    mEndAnimator.start();
                    if (mSuffixString!=null) {
                        setText(mEditText.getText().toString());
                    }
                }
                // The listener receives this outer view, not the inner EditText.
                if (focusListener!=null){
                    focusListener.onFocusChange(self,hasFocus);
                }
            }
        });
        mEditText.addTextChangedListener(watcher);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FalshEditView);
        if (array != null) {
             MAX_NUM = array.getInt(R.styleable.FalshEditView_maxNum,0);
            boolean isNumShow = array.getBoolean(R.styleable.FalshEditView_isNumShow,false);
             mTvNum.setVisibility(isNumShow ?View.VISIBLE:View.GONE);
             // The counter starts at "0/max" and is rewritten only by the watcher, and only when
             // maxNum is non-zero.
             mTvNum.setText("0/"+MAX_NUM);

            // With isFocus false the EditText cannot take focus, so the focus animations and
            // suffix handling never run for it.
            boolean isFocus = array.getBoolean(R.styleable.FalshEditView_isFocus,true);
            if (!isFocus){
                 mEditText.setCursorVisible(false);
                 mEditText.setFocusable(false);
                 mEditText.setFocusableInTouchMode(false);
            }

            // This writes the EditText directly rather than through setText, so no suffix is
            // appended to initText until the field loses focus once.
            String text = array.getString(R.styleable.FalshEditView_initText);
            if (text!=null){
                  mEditText.setText(text);
            }
            initString = text;

            String hint = array.getString(R.styleable.FalshEditView_hintText);
            if (hint!=null){
                  mEditText.setHint(hint);
            }

            // Null when the attribute is absent, which turns off all suffix handling.
            mSuffixString = array.getString(R.styleable.FalshEditView_suffix);

            // A non-zero top margin replaces the line container's params with a copy of its width
            // and height plus only that top margin.
            int marginTop = array.getDimensionPixelSize(R.styleable.FalshEditView_lineMarginTop,0);
            if (marginTop!=0){
                LayoutParams linelp = new LayoutParams(mRlLine.getLayoutParams());
                linelp.setMargins(0,marginTop,0,0);
                mRlLine.setLayoutParams(linelp);
            }

            int textColor = array.getResourceId(R.styleable.FalshEditView_inputTextColor,0);
            if (textColor!=0) {
                mEditText.setTextColor(ContextCompat.getColor(mContext,textColor));
            }

            // lineImg must be a ClipDrawable, because both this cast and the one for mClipDrawable
            // need one. Without the attribute, whatever drawable the inflated image already holds
            // is cast.
            int lineImg = array.getResourceId(R.styleable.FalshEditView_lineImg,0);
            if (lineImg!=0){
                ClipDrawable drawable = (ClipDrawable) ContextCompat.getDrawable(mContext,lineImg);
                mImgLine.setImageDrawable(drawable);
            }

            int hiniLineColor = array.getResourceId(R.styleable.FalshEditView_hiniLineColor,0);
            if (hiniLineColor!=0){
                mHiniView.setBackgroundResource(hiniLineColor);
            }

            // Writes TextView's private mCursorDrawableRes field through reflection. Any exception
            // is swallowed and the default cursor is kept.
            int coursorDraw = array.getResourceId(R.styleable.FalshEditView_cursorDrawable,0);
            //设置 光标线的颜色
            if (coursorDraw!=0) {
                try {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(mEditText, coursorDraw); //这里设置的是光标Drawable
                } catch (Exception e) {
                }
            }

            // 0 and 3 give plain text, 1 gives digits and 2 gives hidden password text. 3 also
            // puts a search action on the keyboard. Any other value keeps the EditText's current
            // input type.
            switch (array.getInt(R.styleable.FalshEditView_editInputType,0)){
                case 0:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 1:
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 3:
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    break;
            }
        }

        // Read last so it reflects a lineImg override. Both animators dereference it.
        mClipDrawable = (ClipDrawable) mImgLine.getDrawable();
        array.recycle();
    }


    private void initAnim(){
        // Level 10000 shows the whole drawable and 0 clips it fully. This animator therefore
        // reveals the underline over 500 ms, and mEndAnimator hides it again.
        mStarAnimator = ValueAnimator.ofInt(0, 10000);
        mStarAnimator.setDuration(500);
        mStarAnimator.setRepeatCount(0);
        mStarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int currentValue = (Integer) animation.getAnimatedValue();
                                                mClipDrawable.setLevel(currentValue);
                                            }
                                        }
        );
        mEndAnimator = ValueAnimator.ofInt(10000, 0);
        mEndAnimator.setDuration(500);
        mEndAnimator.setRepeatCount(0);
        mEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                           @Override
                                           public void onAnimationUpdate(ValueAnimator animation) {

                                               int currentValue = (Integer) animation.getAnimatedValue();
                                               mClipDrawable.setLevel(currentValue);
                                           }
                                       }
        );
    }


    /**
     * Stores the bare value in initString and writes it with the suffix appended. isSet is raised
     * around the write so the watcher subtracts the suffix length. Example: with suffix " kg",
     * "65" is written as "65 kg" and onInput receives 2.
     */
    public void setText(String s){
        initString = s;
        isSet = true;
        mEditText.setText(s+(mSuffixString!=null?mSuffixString:""));
        isSet = false;
    }

    /**
     * Removes every occurrence of the suffix, including one that appears inside the typed value.
     */
    public String getText(){
        return mSuffixString!=null?mEditText.getText().toString().replace(mSuffixString,""): mEditText.getText().toString();
    }

    /**
     * Clearing fires the watcher with empty text. When maxNum is non-zero, this reports
     * onFinish(false) and sets the counter to "0/max".
     */
    public void clear(){
        mEditText.getText().clear();
    }




    public void hideSoftInput(){
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, including those made by setText, clear and the watcher's own
            // truncation.
            if (inputListener!=null){
                inputListener.onChange(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example with MAX_NUM 4 and no suffix: typing the 4th character gives length 4. That
            // calls onInput(4), and because 4 >= 4 it hides the keyboard and calls onFinish(true).
            // A pasted 6-character text is cut back to its first 4 characters.
            if (s!=null&&MAX_NUM!=0){
                int SuffixSize = 0;
                // Non-zero only inside setText. While the user is typing, the suffix has already
                // been stripped on focus.
                if (mSuffixString!=null&&isSet) {
                    SuffixSize = mSuffixString.length();
                }
                if (s.length()>SuffixSize&&editListener!=null){
                    editListener.onInput(s.length()-SuffixSize);
                }
                // Reaching the limit exactly counts as finished. The delete removes only
                // characters beyond MAX_NUM + SuffixSize, and the focus listener is then asked to
                // drop focus.
                if (s.length()>=MAX_NUM+SuffixSize) {
                    s.delete(MAX_NUM+SuffixSize, s.length());
                    hideSoftInput();
                    if (focusListener!=null){
                        focusListener.onFocusNeedLose();
                    }
                    if (editListener!=null){
                        editListener.onFinish(true);
                    }
                } else {
                    if (editListener!=null){
                        editListener.onFinish(false);
                    }
                }
                // The counter uses the full length, including any suffix written by setText.
                mTvNum.setText(s.length()+"/"+MAX_NUM);
            }
        }
    };


    /**
     * Each add method replaces the previous listener of that kind, and passing null turns that
     * callback off.
     */
    public void addOnEditInputListener(OnEditInputListener el){
        this.inputListener = el;
    }

    public void addOnEditListener(OnEditListener el){
        this.editListener = el;
    }

    public void addOnFocusListener(OnEditFocusListener ls){
        this.focusListener = ls;
    }

    public interface OnEditInputListener{
        void onChange(CharSequence s);
    }

    /**
     * onInput gets the length minus any setText suffix, and only when that is positive. onFinish
     * tells whether the limit was reached.
     */
    public interface OnEditListener{
          void onInput(int number);
          void onFinish(boolean isOver);
    }

    /**
     * onFocusNeedLose is sent when the text reaches maxNum, leaving it to the listener to move
     * focus away.
     */
    public interface OnEditFocusListener{
          void onFocusChange(View v,boolean focus);
          void onFocusNeedLose();
    }
}
