/*
 * Shows a promotional image loaded from imgUrl and routes a tap on it by the scheme of linkUrl.
 * Web addresses open in HybridWebViewActivity, and the DoctorHealth scheme hands its host to the
 * listener. Any other scheme only closes the dialog. Every close goes through the overridden
 * dismiss, which calls the listener with no arguments before the dialog goes away.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torderel.health.R;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.explore.GlideRoundTransform;
import com.torderel.health.utils.ImageUtil;

/**
 * 说明：运营活动，广告弹窗
 */

public class OperationDialog extends Dialog implements View.OnClickListener {

    private OnConfirmClickListener listener;
    private ImageView mImgAdv;
    private View mViewClose;
    private String linkUrl;

    public OperationDialog(@NonNull Context context, String imgUrl, String linkUrl) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_operation);
        this.linkUrl = linkUrl;
        setCanceledOnTouchOutside(false);
        mImgAdv = (ImageView) findViewById(R.id.img_adv);
        mViewClose = findViewById(R.id.v_close);
        mViewClose.setOnClickListener(this);
        mImgAdv.setOnClickListener(this);
        // The placeholder and the error image share one default drawable sized 346 by 553. The
        // loaded picture is drawn with rounded corners through GlideRoundTransform with 15.
        Drawable defDrawable = ImageUtil.getDefaultDrawable(context, 346, 553);
        RequestOptions advOptions = new RequestOptions()
                .placeholder(defDrawable)
                .error(defDrawable)
                .transform(new GlideRoundTransform(context, 15));
        Glide.with(context).load(imgUrl)
                .apply(advOptions)
                .into(mImgAdv);

    }

    /**
     * Both close paths in onClick end here, so the listener gets an empty call on every close,
     * including after a DoctorHealth tap.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onConfirm();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_adv:
                Uri uri = Uri.parse(linkUrl);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                uri.getQuery();
                switch (scheme == null ? "" : scheme) {
                    case "http":
                    case "https":
                        HybridWebViewActivity.startActivity(getContext(), linkUrl);
                        break;
                    case "DoctorHealth":
                        if (listener != null) {
                            listener.onConfirm(host);
                        }
                        break;
                }
                dismiss();
                break;
            case R.id.v_close:
                dismiss();
                break;
        }
    }

    public OperationDialog setConfirmListener(OnConfirmClickListener ls) {
        this.listener = ls;
        return this;
    }

}
