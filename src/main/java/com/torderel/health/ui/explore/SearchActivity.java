/*
 * Search screen that starts with a TagFragment in the content frame. When the user submits a
 * keyword from the keyboard, or one is set through setEditText, the frame switches to a
 * SearchResultFragment for that keyword and the keyword is saved to history. History is kept in
 * preferences as one comma-separated string of at most five keywords. Tapping the title forces the
 * keyboard open, and cancel closes the screen.
 */
package com.torderel.health.ui.explore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseActivity;
import com.torderel.base.ui.BaseFragment;
import com.torderel.health.R;
import com.torderel.utils.PrefUtils;
import com.torderel.utils.StringUtils;
import com.torderel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View stateBar;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.fl_fragment)
    FrameLayout flContent;

    InputMethodManager imManager;

    /**
     * Once the stored history holds this many keywords, adding a new one drops the oldest.
     */
    private static final int MAX_SEARCH_KEY = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        add(new TagFragment());
        addEditListener();
        imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void addEditListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a key event whose code is KEYCODE_UNKNOWN;
                // returning true consumes every editor action, including ones not handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                    String key = editText.getText().toString();
                    // The text is not trimmed, so a single space counts as a keyword.
                    if (key.length() == 0) {
                        ToastUtils.makeText(getApplicationContext(), "请输入关键字");
                    } else {
                        replace(SearchResultFragment.getInstance(key));
                        save(key);
                    }

                }
                return true;
            }
        });
    }

    /**
     * For history "a,b,c": key "b" is found at index 1 and moved to the front, giving the list b,
     * a, c; key "d" is not present and 3 is below 5, giving "a,b,c,d"; for "a,b,c,d,e" and key
     * "f", the text up to the first comma is dropped, giving "b,c,d,e,f".
     */
    private void save(String key) {
        String historyStr = PrefUtils.getString(this, "key_search", "");
        // An empty stored string means no history, so the key alone becomes the whole string.
        if (!historyStr.equals("")) {
            String[] historys = historyStr.split(",");
            List<String> hisList = new ArrayList<>(Arrays.asList(historys));
            //存在相同的，把它放到历史记录最前面
            for (int i = 0; i < historys.length; i++) {
                if (key.equals(historys[i])) {
                    // hisList still matches historys index for index here, because the method
                    // returns right after this single change.
                    hisList.remove(i);
                    hisList.add(0, key); //把最后搜索的放到第一个位置
                    historyStr = StringUtils.ListToString(hisList);
                    PrefUtils.putString(this, "key_search", historyStr);
                    return;
                }
            }
            //不存在，历史记录达到5条时，删除第一条再添加到末尾
            //历史记录少于5条，添加到数据的末尾
            if (historys.length >= MAX_SEARCH_KEY) {
                String newStr = historyStr.substring(historyStr.indexOf(",") + 1) + "," + key;
                PrefUtils.putString(this, "key_search", newStr);
            } else {
                PrefUtils.putString(this, "key_search", historyStr + "," + key);
            }
        } else {
            PrefUtils.putString(this, "key_search", key);
        }
    }

    public void setEditText(String s) {
        editText.setText(s);
        // The keyword is read back from the field after setting it, so it goes through the same
        // path as typed input.
        String key = editText.getText().toString();
        replace(SearchResultFragment.getInstance(key));
        save(key);
    }

    private Unbinder unbinder;

    @OnClick({R.id.title_layout, R.id.tv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout:
                // SHOW_FORCED asks for the keyboard even when the field does not have focus.
                imManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder was set in onCreate.
        unbinder.unbind();
    }

    public void replace(BaseFragment newFragment) {
        // The frame's child views are cleared before the transaction swaps in newFragment for
        // whatever fragment occupies the frame.
        flContent.removeAllViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fragment, newFragment);
        transaction.commit();
    }

    private void add(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment, fragment);
        transaction.commit();
    }
}
