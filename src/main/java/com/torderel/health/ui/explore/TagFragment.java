/*
 * Shows two groups of search tags. Hot keywords come from ExploreDao.hotspot, and past searches
 * are stored as one comma-separated string under the key_search preference. Tapping a tag in
 * either group passes its text to the host SearchActivity's setEditText. The clear action empties
 * the stored string, swaps in an adapter with no tags and hides the clear link. initView reads the
 * history, and initData starts the hot-keyword request whose result replaces the hot list and its
 * adapter.
 */
package com.torderel.health.ui.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseFragment;
import com.torderel.health.R;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.ExploreDao;
import com.torderel.health.view.flowlayout.FlowLayout;
import com.torderel.health.view.flowlayout.TagAdapter;
import com.torderel.health.view.flowlayout.TagFlowLayout;
import com.torderel.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends BaseFragment {

    @BindView(R.id.tag_hot)
    TagFlowLayout mTagFlowHot;
    @BindView(R.id.tag_history)
    TagFlowLayout mTagFlowHistory;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    private Unbinder unbinder;

    private HotTagAdapter mHotTagAdapter;
    private HistoryTagAdapter mHistoryTagAdapter;
    private List<String> mHotList = new ArrayList<>();
    /**
     * The split history from the preference; stays null when nothing was stored.
     */
    String[] mHistorys;

    @OnClick(R.id.tv_clear)
    void onClick() {
        // Stores the empty string, which initView reads as no history on the next visit.
        PrefUtils.putString(getContext(), "key_search", "");
        mHistoryTagAdapter = new HistoryTagAdapter(new String[0]);
        mTagFlowHistory.setAdapter(mHistoryTagAdapter);
        mTvClear.setVisibility(View.GONE);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_tag;
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // A stored value of a,b,c splits into three tags a, b and c. An empty value leaves the
        // history group without an adapter and hides the clear link.
        String historyStr = PrefUtils.getString(getContext(), "key_search", "");
        if (!historyStr.equals("")) {
            mHistorys = historyStr.split(",");
            mHistoryTagAdapter = new HistoryTagAdapter(mHistorys);
            mTagFlowHistory.setAdapter(mHistoryTagAdapter);
        } else {
            mTvClear.setVisibility(View.GONE);
        }
        // Looks up the tapped text in mHistorys by position, so tag positions follow the split
        // array order.
        mTagFlowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ((SearchActivity) getActivity()).setEditText(mHistorys[position]);
                return true;
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // Only onSuccess is overridden; other outcomes are left to HttpResultObserver. The
        // subscription is passed to addDisposable.
        addDisposable(ExploreDao.hotspot().subscribeWith(new HttpResultObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> strings) {
                // The list is kept in mHotList because the click listener reads tags from it by
                // position.
                mHotList = strings;
                mHotTagAdapter = new HotTagAdapter(strings);
                mTagFlowHot.setAdapter(mHotTagAdapter);
                mTagFlowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        ((SearchActivity) getActivity()).setEditText(mHotList.get(position));
                        return true;
                    }
                });
            }
        }));
    }

    /**
     * Each hot tag is inflated from its own layout without attaching it to the parent, leaving
     * placement to the flow layout.
     */
    private class HotTagAdapter extends TagAdapter<String> {
        public HotTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_red_tag, mTagFlowHot, false);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * Takes the split history array; same inflation rule as the hot tags, using a different tag
     * layout.
     */
    private class HistoryTagAdapter extends TagAdapter<String> {
        public HistoryTagAdapter(String[] datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_black_tag, mTagFlowHistory, false);
            tv.setText(s);
            return tv;
        }
    }
}
