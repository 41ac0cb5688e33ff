/*
 * Shows a full-width cover picture and, on a long press, a bottom sheet to save it to the gallery,
 * share it, or cancel. Saving needs storage permission, which XXPermissions asks for when missing.
 * The save itself, saveToGallery, downloads the original image on an IO thread and copies it under
 * the public Pictures folder, named after the article id. It then asks the media scanner to index
 * the copy and shows a toast with the outcome on the main thread. Sharing hands the image address
 * to ShareUtil together with the activity's fragment manager.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.utils.FileUtil;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.view.bottomdialog.BaseBottomDialog;
import com.torderel.health.view.bottomdialog.BottomDialog;
import com.torderel.health.view.bottomdialog.ViewConvertListener;
import com.torderel.health.view.bottomdialog.ViewHolder;
import com.torderel.utils.LogDebug;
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

public class QianDialog extends Dialog {
    /**
     * Typed as BaseActivity because the sheet needs its support fragment manager and the save job
     * is registered through its addDisposable.
     */
    private BaseActivity mActivity;
    private BottomDialog bottomDialog;
    private String mImgUrl;
    private String mArticleId;

    public QianDialog(@NonNull BaseActivity activity, String imgUrl, String id) {
        super(activity, R.style.CommonDialog);
        mActivity = activity;
        mImgUrl = imgUrl;
        mArticleId = id;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qian);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Widens the window to the full screen width and leaves the height setting as it was.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        imgView = (ImageView) findViewById(R.id.img_cover);
        findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Drawable defDrawable = ImageUtil.getDefaultDrawable(activity, 375, 360);
        RequestOptions advOptions = new RequestOptions()
                .placeholder(defDrawable)
                .error(defDrawable);
        Glide.with(activity).load(imgUrl)
                .apply(advOptions)
                .into(imgView);

        // Built once and reused on every long press. The convert listener is set again before each
        // show and binds the three actions to the sheet's views.
        bottomDialog = (BottomDialog) BottomDialog.init()
                .setLayoutId(R.layout.view_qian_edit)
                .setOutCancel(true)
                .setDimAmount(0.3f)
                .setShowBottom(true);

        imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bottomDialog.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseBottomDialog dialog) {
                        holder.setOnClickListener(R.id.tv_save, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With the permission already held, the save starts at once.
                                // Otherwise a request is made, and the save runs only if isAll
                                // reports that the whole storage group was granted.
                                if (XXPermissions.isHasPermission(activity, Permission.Group.STORAGE)) {
                                    saveToGallery();
                                } else {
                                    XXPermissions.with(activity)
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
                                                    // quick being true marks a permanent denial, so the
                                                    // user is sent to the app's permission settings; any
                                                    // other denial only shows a toast.
                                                    if (quick) {
                                                        LogDebug.e("被永久拒绝授权，请手动授予权限");
                                                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                                                        XXPermissions.gotoPermissionSettings(activity);
                                                    } else {
                                                        ToastUtils.makeText(activity, "获取权限失败");
                                                    }
                                                }
                                            });
                                }
                                // Closes the sheet right away, before any permission answer or
                                // save result comes back.
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareUtil.getInstance().shareImage(mImgUrl, mActivity.getSupportFragmentManager(), mActivity);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show(activity.getSupportFragmentManager());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Declared below the constructor that assigns it; the order of instance fields does not matter
     * for this.
     */
    private ImageView imgView;

    private void saveToGallery() {
        // The returned disposable goes to the activity. The work is subscribed on Schedulers.io
        // because it blocks, and the result is observed on the main thread for the toast.
        mActivity.addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                File file;
                File destFile;
                try {
                    FutureTarget<File> future = Glide.with(mActivity)
                            .load(mImgUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Blocks this IO thread until Glide has the full-size file, from its cache or
                    // the network. A failure throws here and is caught below as a false result.
                    file = future.get();
                    //保存图片到指定位置
                    File pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File appDir = new File(pictureFolder, "doctorwork");
                    if (!appDir.exists()) {
                        // Creates the doctorwork folder, and any missing parents, the first time
                        // nothing is there yet.
                        appDir.mkdirs();
                    }
                    String fileName;
                    // The extension follows the picture's address: gif stays .gif, anything
                    // else is written as .jpg.
                    if (FileUtil.isGif(mImgUrl)) {
                        fileName = mArticleId + ".gif";
                    } else {
                        fileName = mArticleId + ".jpg";
                    }
                    // For article id 42 and a non-gif address, this is Pictures/doctorwork/42.jpg.
                    destFile = new File(appDir, fileName);

                    FileUtil.copyFile(file.getPath(), destFile.getPath());

                    //最后通知图库更新
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                    // Each run emits one value: true after the copy and the scan request, false
                    // when any step throws.
                    e.onNext(true);
                } catch (Exception e1) {
                    e.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        // This runs on the main thread, so the toast is shown from the UI thread.
                        if (isSuccess) {
                            ToastUtils.makeText(mActivity, "保存成功!");
                        } else {
                            ToastUtils.makeText(mActivity, "保存失败!");
                        }
                    }
                }));
    }

}
