/*
 * Keeps one lazily created bottom share dialog and binds its buttons, per request, to send a page
 * screenshot, a link card or an image to the Wechat, WechatMoments, QQ, QZone or SinaWeibo
 * platforms through JShareInterface. Each sharing entry point installs a new convert listener and
 * dismiss callback on that single dialog and then shows it; on dismissal both are cleared again.
 * Most image shares first load the picture with Glide and only call the platform, and close the
 * dialog, once the bitmap is ready. The fields shareImg and isFromHybrid carry the last shared
 * image URL and whether platform results post a ShareEvent.
 */
package com.torderel.health.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torderel.health.R;
import com.torderel.health.app.App;
import com.torderel.health.entity.eventbus.ShareEvent;
import com.torderel.health.view.bottomdialog.BaseBottomDialog;
import com.torderel.health.view.bottomdialog.BottomDialog;
import com.torderel.health.view.bottomdialog.ViewConvertListener;
import com.torderel.health.view.bottomdialog.ViewHolder;
import com.torderel.health.view.dialog.ShareScreenDialog;
import com.torderel.utils.LogDebug;
import com.torderel.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareUtil {
    /**
     * Read by mPlatActionListener when a platform reports back; only the seven-argument share
     * writes it, so shareScreenshot and shareImage leave the previous value in place.
     */
    private boolean isFromHybrid;
    /**
     * Set on the first getInstance call and never cleared by this class, so the same dialog is
     * reused for every share.
     */
    private static ShareUtil instance;
    /**
     * The dialog every share shows; its layout and look are fixed in the constructor, while its
     * button handlers and dismiss callback are swapped on each share call.
     */
    private BottomDialog shareDialog;
    /**
     * Image URL most recently handed to a platform, set just before each image share is sent; ""
     * until then or after clearShareImgUrl.
     */
    private String shareImg = "";

    /**
     * Requested together, with request code 1, whenever the write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Private so instances come only from getInstance; the convert listener is left unset here and
     * supplied by each share method before showing.
     */
    private ShareUtil() {
        shareDialog = (BottomDialog)
                BottomDialog.init()
                        .setLayoutId(R.layout.view_share)
                        .setOutCancel(true)
                        .setDimAmount(0.3f)//灰度深浅
                        .setShowBottom(true);
    }

    /**
     * Creates the instance, and with it the dialog, on first use and returns the same object
     * afterwards.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    /**
     * Implemented by screenshot callers; onStart runs right after the screenshot dialog for a
     * chosen platform is shown, and must be non-null because startShareWebAct calls it unchecked.
     */
    public interface OnLoadWebStart {
        void onStart();
    }

    /**
     * Acts only on API levels strictly above LOLLIPOP: if WRITE_EXTERNAL_STORAGE is not granted it
     * asks for both storage permissions through the dialog's activity. The request is
     * asynchronous, so callers carry on with the share without waiting for the user's answer.
     */
    private void checkStoragePermission(Context context, BaseBottomDialog dialog) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(dialog.getActivity(), PERMISSIONS_STORAGE, 1);
            }
        }
    }

    /**
     * Each platform button opens a ShareScreenDialog for nextUrl with that platform's name, calls
     * onLoadWebStart.onStart and closes the share dialog; cancel only closes it. onDismiss may be
     * null and runs after the dialog's listeners are released. This path never goes through
     * mPlatActionListener, so it posts no ShareEvent.
     */
    public void shareScreenshot(final Context context, final String nextUrl, FragmentManager fragmentManager, final OnLoadWebStart onLoadWebStart, BottomDialog.OnDismiss onDismiss) {
        // Set before show so the release callback is in place for this showing; it also replaces
        // the callback left by any earlier share.
        shareDialog.setOnDismiss(releaseOnDismiss(onDismiss));
        shareDialog.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseBottomDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startShareWebAct(context, nextUrl, Wechat.Name, onLoadWebStart);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_pengyouquan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startShareWebAct(context, nextUrl, WechatMoments.Name, onLoadWebStart);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_qq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // QQ and QZone request storage first; Wechat, WechatMoments and
                                // SinaWeibo go straight to the screenshot dialog.
                                checkStoragePermission(context, dialog);
                                startShareWebAct(context, nextUrl, QQ.Name, onLoadWebStart);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_qq_zone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkStoragePermission(context, dialog);
                                startShareWebAct(context, nextUrl, QZone.Name, onLoadWebStart);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_weibo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startShareWebAct(context, nextUrl, SinaWeibo.Name, onLoadWebStart);
                                dialog.dismiss();
                            }
                        });
                    }
                }
        ).show(fragmentManager);
    }

    /**
     * Once the shared dialog closes it lets go of the calling screen: its click handlers and this
     * dismiss callback are dropped before onDismiss, if any, runs.
     */
    private BottomDialog.OnDismiss releaseOnDismiss(final BottomDialog.OnDismiss onDismiss) {
        return new BottomDialog.OnDismiss() {
            @Override
            public void onDismiss() {
                // Clearing comes before the caller's callback, so a share started inside onDismiss
                // installs its listeners afterwards and they are not wiped.
                shareDialog.setOnDismiss(null).setConvertListener(null);
                if (onDismiss != null) onDismiss.onDismiss();
            }
        };
    }

    /**
     * The ShareScreenDialog is shown first and onStart runs second; a null onLoadWebStart throws
     * NullPointerException after the dialog is already on screen.
     */
    private void startShareWebAct(final Context context, final String nextUrl, String name, OnLoadWebStart onLoadWebStart) {
        new ShareScreenDialog(context, nextUrl, name).show();
        onLoadWebStart.onStart();
    }




    /**
     * Same as the seven-argument share with isFromHybrid false, so platform results are only
     * logged and no ShareEvent is posted.
     */
    public void share(String title, String text, final String url, final String imgUrl, FragmentManager fragmentManager, final Context context) {
        share(title, text,url,imgUrl,fragmentManager,context,false);
    }


    /**
     * Shares only an image (share type 2), with no title, link or text except a caption on
     * SinaWeibo. Wechat and WechatMoments send the bitmap sized by shareImageData; QQ and
     * SinaWeibo save the full bitmap to a file and send its path; QZone sends imgUrl as a remote
     * URL without loading it.
     */
    public void shareImage(final String imgUrl, FragmentManager fragmentManager, final Context context) {
        // One ShareParams is captured by every button, so values set by one press, such as the
        // image path, image URL or Weibo caption, stay set for later presses on this dialog.
        final ShareParams shareParams = new ShareParams();
        //分享图片
        shareParams.setShareType(2);
        // Passing null means dismissal only releases the dialog's listeners.
        shareDialog.setOnDismiss(releaseOnDismiss(null));
        shareDialog.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseBottomDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareImageData(shareParams, imgUrl, Wechat.Name, dialog);
                            }
                        });
                        holder.setOnClickListener(R.id.v_pengyouquan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareImageData(shareParams, imgUrl, WechatMoments.Name, dialog);
                            }
                        });
                        holder.setOnClickListener(R.id.v_qq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Storage is requested first because the bitmap is written to a
                                // file before sharing.
                                checkStoragePermission(context, dialog);
                                Glide.with(App.getInstance().getApplicationContext())
                                        .asBitmap()
                                        .load(imgUrl)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                shareImg = imgUrl;
                                                // Every file-based share here uses the name
                                                // "shareimg.jpg", and the returned path goes into
                                                // the params as the image path.
                                                String path = FileUtil.saveBitmap("shareimg.jpg", resource);
                                                shareParams.setImagePath(path);
                                                JShareInterface.share(QQ.Name, shareParams, mPlatActionListener);
                                                // The dialog closes only here, once the bitmap
                                                // arrives; while it loads, or if loading fails, the
                                                // dialog stays open and nothing is sent.
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        });
                        holder.setOnClickListener(R.id.v_qq_zone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No load and no permission check: the platform gets the remote
                                // URL, and shareImg is set before the share is sent.
                                shareParams.setImageUrl(imgUrl);
                                shareImg = imgUrl;
                                JShareInterface.share(QZone.Name, shareParams, mPlatActionListener);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.v_weibo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkStoragePermission(context, dialog);
                                // Fixed caption sent along with the Weibo image.
                                shareParams.setText("每日上上签");
                                Glide.with(App.getInstance().getApplicationContext())
                                        .asBitmap()
                                        .load(imgUrl)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                shareImg = imgUrl;
                                                String path = FileUtil.saveBitmap("shareimg.jpg", resource);
                                                shareParams.setImagePath(path);
                                                JShareInterface.share(SinaWeibo.Name, shareParams, mPlatActionListener);
                                                dialog.dismiss();
                                            }
                                        });

                            }
                        });
                    }
                }
        ).show(fragmentManager);
    }

    /**
     * img may be null; it may list several URLs separated by ";" and only the first is
     * shared, e.g. "a.jpg;b.jpg" shares "a.jpg". isFromHybrid decides whether callbacks post
     * ShareEvent.
     */
    public void share(String title, String text, final String url, final String img, FragmentManager fragmentManager, final Context context,boolean isFromHybrid) {
        // Logs every argument, including the raw img list, before any parsing.
        LogDebug.e("share title =" + title + " ,text =" + text + " ,url =" + url + " ,img=" + img);
        // Stored on the singleton so mPlatActionListener, shared by all shares, can read it when a
        // platform reports back.
        this.isFromHybrid = isFromHybrid;
        final ShareParams shareParams = new ShareParams();
        // A null img becomes "", so imgUrl is never null here and "" means no image; e.g. ";b.jpg"
        // splits to "" and "b.jpg", so imgUrl is "" as well.
        String[] splitArray = (img == null ? "" : img).split(";");
        final String imgUrl = splitArray[0];
        // A null or empty url selects a plain image share (type 2) and sets nothing else; any
        // other url builds a link card (type 3) with title and text.
        if (url == null || url.equals("")) {
            //分享图片
            shareParams.setShareType(2);
        } else {
            //分享卡片类型
            shareParams.setShareType(3);
            shareParams.setUrl(url);
            // Title and text go through StringUtils.subString with limits 29 and 39; only card
            // shares get them at this point.
            shareParams.setTitle(StringUtils.subString(title, 29));
            shareParams.setText(StringUtils.subString(text, 39));
            // A card without an image still carries picture data: the bundled default_share
            // drawable is decoded and set as image data.
            if (imgUrl != null && !imgUrl.equals(""))
                shareParams.setImageUrl(imgUrl);
            else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_share);
                shareParams.setImageData(bitmap);
            }
        }

        // Replaces any dismiss callback from an earlier share; null means nothing of the caller's
        // runs on dismissal.
        shareDialog.setOnDismiss(releaseOnDismiss(null));
        shareDialog.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseBottomDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Wechat and WechatMoments: a card with no image is sent as built, with
                        // the default bitmap; a card with an image, or any image share, goes
                        // through shareImageData so the loaded bitmap is embedded. E.g. url set
                        // and img null sends directly, while an empty url always loads via
                        // shareImageData.
                        holder.setOnClickListener(R.id.v_wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareParams.getShareType() == 3) {
                                    if (imgUrl == null || imgUrl.equals("")) {
                                        JShareInterface.share(Wechat.Name, shareParams, mPlatActionListener);
                                        dialog.dismiss();
                                    } else {
                                        shareImageData(shareParams, imgUrl, Wechat.Name, dialog);
                                    }
                                } else shareImageData(shareParams, imgUrl, Wechat.Name, dialog);
                            }
                        });
                        holder.setOnClickListener(R.id.v_pengyouquan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareParams.getShareType() == 3) {
                                    if (imgUrl == null || imgUrl.equals("")) {
                                        JShareInterface.share(WechatMoments.Name, shareParams, mPlatActionListener);
                                        dialog.dismiss();
                                    } else {
                                        shareImageData(shareParams, imgUrl, WechatMoments.Name, dialog);
                                    }
                                } else shareImageData(shareParams, imgUrl, WechatMoments.Name, dialog);
                            }
                        });
                        // QQ sends a card as built, with imgUrl as its remote image URL; an image
                        // share is saved to "shareimg.jpg" and sent by path after the storage
                        // check.
                        holder.setOnClickListener(R.id.v_qq, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareParams.getShareType() == 3) {
                                    JShareInterface.share(QQ.Name, shareParams, mPlatActionListener);
                                    dialog.dismiss();
                                } else {
                                    checkStoragePermission(context, dialog);
                                    Glide.with(App.getInstance().getApplicationContext())
                                            .asBitmap()
                                            .load(imgUrl)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    shareImg = imgUrl;
                                                    String path = FileUtil.saveBitmap("shareimg.jpg", resource);
                                                    shareParams.setImagePath(path);
                                                    JShareInterface.share(QQ.Name, shareParams, mPlatActionListener);
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                        });
                        // QZone skips the type check: for both share types it sets imgUrl as the
                        // image URL and shares at once, with no bitmap load.
                        holder.setOnClickListener(R.id.v_qq_zone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareParams.setImageUrl(imgUrl);
                                shareImg = imgUrl;
                                JShareInterface.share(QZone.Name, shareParams, mPlatActionListener);
                                dialog.dismiss();
                            }
                        });
                        // SinaWeibo follows the Wechat rule for cards; an image share instead
                        // saves the bitmap to a file and sends its path, like QQ.
                        holder.setOnClickListener(R.id.v_weibo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareParams.getShareType() == 3) {
                                    if (imgUrl == null || imgUrl.equals("")) {
                                        JShareInterface.share(SinaWeibo.Name, shareParams, mPlatActionListener);
                                        dialog.dismiss();
                                    } else {
                                        shareImageData(shareParams, imgUrl, SinaWeibo.Name, dialog);
                                    }
                                } else {
                                    checkStoragePermission(context, dialog);
                                    // Image shares got no text above, so the text argument, not
                                    // passed through subString, is set here for Weibo only.
                                    shareParams.setText(text);
                                    Glide.with(App.getInstance().getApplicationContext())
                                            .asBitmap()
                                            .load(imgUrl)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    shareImg = imgUrl;
                                                    String path = FileUtil.saveBitmap("shareimg.jpg", resource);
                                                    shareParams.setImagePath(path);
                                                    JShareInterface.share(SinaWeibo.Name, shareParams, mPlatActionListener);
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                        });

                    }
                }

        ).show(fragmentManager);

    }

    /**
     * Returns shareImg, which is set when the image is handed to the platform, not when the
     * platform reports success.
     */
    public String getShareImgUrl() {
        return this.shareImg;
    }

    /**
     * Resets to "", the same value a new instance starts with.
     */
    public void clearShareImgUrl() {
        this.shareImg = "";
    }

    /**
     * Single listener for every platform call made by this class. Success, error and cancel are
     * all logged and, when isFromHybrid is true, each posts the same kind of ShareEvent built with
     * no arguments, so a subscriber learns that a share ended but not how.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            LogDebug.e("share onComplete" + platform + action + data);
            if (isFromHybrid) EventBus.getDefault().post(new ShareEvent());
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogDebug.e("share onError" + platform + action + errorCode + error);
            if (isFromHybrid) EventBus.getDefault().post(new ShareEvent());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogDebug.e("share onCancel" + platform + action);
            if (isFromHybrid) EventBus.getDefault().post(new ShareEvent());
        }
    };

    /**
     * Loads imgUrl with Glide using override(500), sets the bitmap itself as image data rather
     * than a file path, and shares to the named platform; no storage check is made because nothing
     * is written to a file. shareImg is recorded and the dialog closed only once the bitmap is
     * ready, so a failed load leaves the dialog open and nothing is shared.
     */
    private void shareImageData(final ShareParams shareParams, final String imgUrl, final String name, final BaseBottomDialog dialog) {
        Glide.with(App.getInstance().getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().override(500))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImg = imgUrl;
                        shareParams.setImageData(resource);
                        JShareInterface.share(name, shareParams, mPlatActionListener);
                        dialog.dismiss();
                    }
                });
    }

}
