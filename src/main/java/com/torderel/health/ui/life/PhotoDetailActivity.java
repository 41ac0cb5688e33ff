/*
 * Shows an article's pictures in a full-screen gallery the user can swipe through, and lets them
 * open the comments, share the article or save the current picture. onCreate splits the
 * semicolon-joined addresses from the extras into mImgs, which both the pager adapter and the save
 * routine index. The page listener keeps mCurrentPos in step with the visible page, so saving acts
 * on the picture being shown. At the same time the article is fetched by id, and the result fills
 * the title and comment count and makes sharing possible. Saving runs off the main thread once
 * storage permission is granted, and the outcome is shown in a toast.
 */
package com.torderel.health.ui.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.torderel.health.R;
import com.torderel.health.entity.life.Article;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.repository.LifeDao;
import com.torderel.health.ui.base.BaseSwipeActivity;
import com.torderel.health.utils.FileUtil;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.view.photoview.PhotoDetailView;
import com.torderel.utils.LogDebug;
import com.torderel.utils.StringUtils;
import com.torderel.utils.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * Callers build the extras with getJumpBundle, and onCreate reads them back with the same three
 * key constants, so the keys must match on both sides.
 */
public class PhotoDetailActivity extends BaseSwipeActivity {

    /**
     * Picture addresses in page order, set from the PHOTO extra. The adapter's page count and
     * image loads and saveToGallery all read from it.
     */
    public String[] mImgs;
    private PhotoPagerAdapter mPhotoAdapter;
    private int startIndex = 0;
    private String mId;
    /**
     * Null until getImgInfo succeeds, and sharing does nothing while it is null.
     */
    private Article mArticle;
    /**
     * Changed only by onPageSelected; saveToGallery reads it to choose which address to download
     * and to name the file.
     */
    private int mCurrentPos = 0;

    private static final String PHOTO = "photo";
    private static final String INDEX = "index";
    private static final String ID = "id";
    private Unbinder unbinder;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Each text id and its matching view id fall through to the same branch, so tapping the label
     * or its icon does the same thing.
     */
    @OnClick({R.id.tv_comment, R.id.v_comment, R.id.tv_download, R.id.tv_share, R.id.v_share, R.id.v_download, R.id.v_detail_back,})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
            case R.id.v_comment:
                ArticleWebViewActivity.startActivity(this, "https://web.healthapp.example/rapp/health/articleDetail/" + mId + "?id=allCommont");
                break;

            case R.id.tv_download:
            case R.id.v_download:
                // Saves at once when storage access is already held. Otherwise it asks, and saves
                // only if every permission in the group is granted (isAll).
                if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
                    saveToGallery();
                } else {
                    XXPermissions.with(this)
                            .constantRequest()
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    if (isAll) {
                                        saveToGallery();
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    if (quick) {
                                        LogDebug.e("被永久拒绝授权，请手动授予权限");
                                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.gotoPermissionSettings(PhotoDetailActivity.this);
                                    } else {
                                        // Any denial that is not permanent only shows this toast,
                                        // and the next tap asks again.
                                        ToastUtils.makeText(PhotoDetailActivity.this, "获取权限失败");
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_share:
            case R.id.v_share:
                if (mArticle != null) {
                    // The share link is built from the loaded article's own id, not from mId.
                    ShareUtil.getInstance().share(mArticle.getTitle(), mArticle.getSummary(), "https://web.healthapp.example/rapp/health/articleDetail/" + mArticle.getArticleId(), mArticle.getCover(), getSupportFragmentManager(), this);
                }
                break;
            case R.id.v_detail_back:
                finish();
                break;
        }
    }


    @Override
    public int SwipeDirection() {
        return ViewDragHelper.EDGE_BOTTOM;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Addresses arrive as one string joined by semicolons. For example, "a.jpg;b.gif"
            // becomes two pages.
            mImgs = bundle.getString(PHOTO).split(";");
            startIndex = bundle.getInt(INDEX, 0);
            mId = bundle.getString(ID);
            // The request runs while the pager is being set up, and the title and comment count
            // appear when it returns.
            getImgInfo(mId);
        }

        // The adapter reads mImgs, so it is attached only after the extras have been parsed.
        viewPager.setAdapter(mPhotoAdapter = new PhotoPagerAdapter());
        // The total is the number of split addresses, for example 5 for five entries.
        tvTotal.setText(mImgs.length + "");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
                tvCurrent.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A negative start index leaves the pager on its first page, but the counter below still
        // shows startIndex + 1.
        if (startIndex >= 0) {
            viewPager.setCurrentItem(startIndex);
        }
        // The counter is one-based: a start index of 2 shows "3".
        tvCurrent.setText((startIndex + 1) + "");

    }

    /**
     * Builds the extras that onCreate expects. imgs must be the semicolon-joined addresses.
     * articleId is used for the detail request, the comment link and saved file names. startIndex
     * is the first page shown.
     */
    public static Bundle getJumpBundle(String imgs, String articleId, int startIndex) {
        Bundle bundle = new Bundle();
        bundle.putString(PHOTO, imgs);
        bundle.putString(ID, articleId);
        bundle.putInt(INDEX, startIndex);
        return bundle;
    }


    /**
     * The loaded article is kept in mArticle for sharing. The subscription is registered through
     * addDisposable, the same way as the save task.
     */
    private void getImgInfo(String id) {
        addDisposable(LifeDao.article_detail(id)
                .subscribeWith(new HttpResultObserver<Article>() {

                    @Override
                    protected void onSuccess(Article data) {
                        mArticle = data;
                        tvContent.setText(data.getTitle());
                        tvComment.setText(StringUtils.getWan(data.getCommentCount()));
                    }
                }));
    }


    /**
     * Downloads the current page's picture at original size through Glide, copies it into a
     * healthapp folder under the public Pictures directory and asks the media scanner to index it.
     * The work is subscribed on the io scheduler because future.get() blocks. The single boolean
     * result is observed on the main thread so a toast can be shown.
     */
    private void saveToGallery() {

        addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    FutureTarget<File> future = Glide.with(PhotoDetailActivity.this)
                            .load(mImgs[mCurrentPos])
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Waits for the download to finish. Any exception from here to the broadcast
                    // is caught and emitted as false.
                    File file = future.get();
                    File pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

                    File appDir = new File(pictureFolder, "healthapp");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }

                    // The name depends only on the article id and page index, so the same page
                    // always maps to the same file. For example, id "a1" on page 2 gives
                    // "a1_2.jpg", or "a1_2.gif" when the picture's address names a GIF.
                    String fileName;
                    if (FileUtil.isGif(mImgs[mCurrentPos])) {
                        fileName = mId + "_" + mCurrentPos + ".gif";
                    } else {
                        fileName = mId + "_" + mCurrentPos + ".jpg";
                    }

                    File destFile = new File(appDir, fileName);
                    FileUtil.copyFile(file.getPath(), destFile.getPath());
                    // The scan request lets gallery apps see the copied file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                    e.onNext(true);
                } catch (Exception ex) {
                    e.onNext(false);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            ToastUtils.makeText(PhotoDetailActivity.this, "保存成功!");
                        } else {
                            ToastUtils.makeText(PhotoDetailActivity.this, "保存失败!");
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    /**
     * Creates a PhotoDetailView for each page when the pager asks for it and removes it when the
     * pager drops it. The view itself serves as the page key, which is why isViewFromObject
     * compares identity.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        PhotoDetailView mCurrentView;

        @Override
        public int getCount() {
            return mImgs.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Remembers the view the pager reports as primary, and getPrimaryItem returns it.
            mCurrentView = (PhotoDetailView) object;
        }

        public PhotoDetailView getPrimaryItem() {
            return mCurrentView;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoDetailView photoView = new PhotoDetailView(container.getContext());
            photoView.setBackgroundResource(R.color.black);
            // Each photo fills the pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Tied to this activity's lifecycle, so the loads are cleared when it is destroyed.
            Glide.with(PhotoDetailActivity.this).load(mImgs[position]).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

}
