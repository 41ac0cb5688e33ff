/*
 * Shows one paged list of search results for a keyword: articles or products, chosen by the index
 * argument given to getInstance. initView reads the arguments before the base setup runs, so
 * initAdapter and initData see the chosen index. initData builds the matching view model, observes
 * its list and starts the first query. Each emitted list replaces the adapter data while isRefresh
 * is true and is appended once onLoadMoreRequested clears it, and a short page stops further
 * paging. Item clicks open a web page for the tapped article or product.
 */
package com.torderel.health.ui.explore;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.R;
import com.torderel.health.entity.explore.Product;
import com.torderel.health.entity.life.Article;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.base.BaseListFragment;
import com.torderel.health.ui.life.LifeDataSource;
import com.torderel.health.ui.life.LifeViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchListFragment extends BaseListFragment {

    /**
     * Values of the index argument; SearchResultFragment passes the tab position, so tab 0 gives
     * articles and tab 1 products. Any index other than ARTICLE is handled as products.
     */
    private static final int ARTICLE = 0;
    private static final int PRODUCT = 1;

    private int mIndex = ARTICLE;
    private String mKey;
    /**
     * Decides whether the observers replace or append data; onLoadMoreRequested sets it to false
     * before asking for the next page.
     */
    private boolean isRefresh = true;

    /**
     * Only one of these two view models is created, matching mIndex; the other stays null.
     */
    private LifeViewModel mLifeViewModel;
    private ExploreViewModel mExploreViewModel;

    /**
     * The index and keyword travel in the arguments bundle, so they are available again in
     * initView.
     */
    public static SearchListFragment getInstance(int index, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("key", key);
        SearchListFragment searchListFragment = new SearchListFragment();
        searchListFragment.setArguments(bundle);
        return searchListFragment;
    }

    @Override
    protected void initView(View view) {
        // The arguments are read before super.initView so mIndex and mKey are set for whatever the
        // base setup calls next. With no bundle the defaults remain: articles and a null key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index");
            mKey = bundle.getString("key");
        }
        super.initView(view);
    }

    @Override
    protected boolean enableRefresh() {
        // Returns false to turn off pull-to-refresh; new pages come only through load-more.
        return false;
    }

    @Override
    protected void initAdapter() {
        if (mIndex == ARTICLE) {
            // Both adapters start with no data; the observers in initData fill them.
            mAdapter = new SearchArticleAdapter(null, getContext());
        } else {
            mAdapter = new SearchProductAdapter(null, getContext());
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        if (mIndex == ARTICLE) {
            // getActivity() is dereferenced here, so this must run while the fragment is attached.
            // The factory gets the retrieval mode along with the application.
            LifeViewModel.Factory factory = new LifeViewModel.Factory(getActivity().getApplication(), LifeViewModel.ARTICLE_RETRIEVAL);
            mLifeViewModel = ViewModelProviders.of(this, factory).get(LifeViewModel.class);
            // The observer is tied to this fragment's lifecycle, so list updates are delivered
            // only while the fragment is active.
            mLifeViewModel.getArticleList().observe(this, new Observer<List<Article>>() {
                @Override
                public void onChanged(@Nullable List<Article> articles) {
                    // A null list counts as an empty page: null gives size 0, which shows the
                    // empty view on a first load and ends paging.
                    int size = articles == null ? 0 : articles.size();
                    if (isRefresh) {
                        SearchListFragment.this.mAdapter.setNewData(articles);
                        // On an empty first result, an empty-state view is set whose link replaces
                        // the host's content with a TagFragment. The cast assumes the host
                        // activity is a SearchActivity.
                        if (size == 0) {
                            View emptyView = View.inflate(getContext(), R.layout.view_empty_search, null);
                            TextView tvClick = emptyView.findViewById(R.id.tv_search_more);
                            tvClick.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((SearchActivity) getActivity()).replace(new TagFragment());
                                }
                            });
                            SearchListFragment.this.mAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        SearchListFragment.this.mAdapter.addData(articles);
                    }

                    // A page shorter than PAGE_SIZE means there are no more results. If PAGE_SIZE
                    // were 10, a page of 7 calls loadMoreEnd, while a full page of 10 calls
                    // loadMoreComplete so the next scroll can request more.
                    if (size < LifeDataSource.PAGE_SIZE) {
                        SearchListFragment.this.mAdapter.loadMoreEnd();
                    } else {
                        SearchListFragment.this.mAdapter.loadMoreComplete();
                    }
                }
            });
            // The article view model only receives the key here. The product branch instead gives
            // the key to its factory and then calls refreshList.
            mLifeViewModel.setKey(mKey);
        } else {
            ExploreViewModel.Factory factory = new ExploreViewModel.Factory(getActivity().getApplication(), mKey, ExploreViewModel.TYPE_SEARCH);
            mExploreViewModel = ViewModelProviders.of(this, factory).get(ExploreViewModel.class);
            mExploreViewModel.getListLiveData().observe(this, new Observer<List<Product>>() {
                @Override
                public void onChanged(@Nullable List<Product> products) {
                    int size = products == null ? 0 : products.size();
                    if (isRefresh) {
                        SearchListFragment.this.mAdapter.setNewData(products);
                        if (size == 0) {
                            View emptyView = View.inflate(getContext(), R.layout.view_empty_search, null);
                            TextView tvClick = emptyView.findViewById(R.id.tv_search_more);
                            tvClick.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((SearchActivity) getActivity()).replace(new TagFragment());
                                }
                            });
                            SearchListFragment.this.mAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        SearchListFragment.this.mAdapter.addData(products);
                    }
                    // Same end-of-results rule as for articles, measured against the product page
                    // size.
                    if (size < ExploreDataSource.PAGE_SIZE) {
                        SearchListFragment.this.mAdapter.loadMoreEnd();
                    } else {
                        SearchListFragment.this.mAdapter.loadMoreComplete();
                    }
                }
            });
            mExploreViewModel.refreshList();
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    /**
     * The adapter is cast to the type built in initAdapter, so mIndex must not change afterwards.
     * Articles with source type 3 open in ArticleWebViewActivity at a fixed detail address ending
     * in the article id. Every other source type opens the article's own URL in
     * HybridWebViewActivity. Products open a fixed package page built from the product id, with
     * the SKU code as a query parameter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mIndex == ARTICLE) {
            Article article = ((SearchArticleAdapter) adapter).getItem(position);
            if (article.getSourceType() == 0) {
                HybridWebViewActivity.startActivity(getContext(), article.getUrl());
            } else if (article.getSourceType() == 3) {
                ArticleWebViewActivity.startActivity(getContext(), "https://webprod.example/rapp/health/articleDetail/" + article.getArticleId());
            } else {
                HybridWebViewActivity.startActivity(getContext(), article.getUrl());
            }
        } else {
            Product product = ((SearchProductAdapter) adapter).getItem(position);
            HybridWebViewActivity.startActivity(getContext(), "https://webprod.example/rapp/health/health-package/" + product.getId() + "?sku=" + product.getSkuCode());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Switching to append mode before the request makes the next emitted page get added to the
        // list rather than replace it.
        isRefresh = false;
        if (mIndex == ARTICLE) {
            mLifeViewModel.loadMoreList();
        } else {
            mExploreViewModel.loadMoreList();
        }
    }
}
