/*
 * Lets the user edit a profile handed in through the launching intent (nickname, sex, birthday
 * shown as an age, height, weight and avatar) and send it to the server. onCreate fills the screen
 * from a working copy of that profile, and each text listener or picker writes its value back into
 * the copy as the user edits. A new avatar goes from the picture selector to onActivityResult,
 * which fetches an upload token, uploads the compressed file to Qiniu and stores the resulting URL
 * in the copy. Both leaving and saving go through isChanged, which reads the intent's profile
 * again and compares it field by field with the copy.
 */
package com.torderel.health.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torderel.health.R;
import com.torderel.health.entity.user.QiniuBean;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.base.BaseLoadActivity;
import com.torderel.health.view.FalshEditView;
import com.torderel.health.view.TitleBar;
import com.torderel.health.view.bottomdialog.BaseBottomDialog;
import com.torderel.health.view.bottomdialog.BottomDialog;
import com.torderel.health.view.bottomdialog.ViewConvertListener;
import com.torderel.health.view.bottomdialog.ViewHolder;
import com.torderel.health.view.dialog.CommonTitleDialog;
import com.torderel.health.view.dialog.OnConfirmClickListener;
import com.torderel.utils.DateUtils;
import com.torderel.utils.LogDebug;
import com.torderel.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with extras that hold a UserInfo under USER, as built by getJumpBundle, because
 * onCreate and isChanged both read that extra back from the intent.
 */
public class UserInfoActivity extends BaseLoadActivity {


    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_user_head)
    ImageView imgHead;
    @BindView(R.id.tv_change_head)
    TextView tvChangeHead;
    @BindView(R.id.fev_name)
    FalshEditView fevName;
    @BindView(R.id.fev_gender)
    FalshEditView fevGender;
    @BindView(R.id.fev_age)
    FalshEditView fevAge;
    @BindView(R.id.fev_height)
    FalshEditView fevHeight;
    @BindView(R.id.fev_weight)
    FalshEditView fevWeight;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Holds the latest picker result, of which only index 0 is used; the upload callback reads
     * this field again later, after the preview has already been loaded from it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Working copy that the listeners and pickers edit; isChanged compares it with the intent's
     * profile, and clickSave sends it to the server.
     */
    private UserInfo mUser;
    private Unbinder unbinder;
    private Context mContext;
    private OptionsPickerView pvSex;
    private TimePickerView pvTime;
    /**
     * Built in initQiNiu during onCreate, so it is ready before any picker result can arrive.
     */
    private UploadManager mUploadManager;
    /**
     * Shared key: getJumpBundle writes the profile under it, and onCreate and isChanged read it
     * back.
     */
    private static final String USER = "user";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        initQiNiu();
        UserInfo user = (UserInfo) getIntent().getExtras().getSerializable(USER);
        // Edits go to a copy, so isChanged can compare it with the intent's user.
        mUser = new UserInfo(user.getNickname(), user.getHeight(), user.getWeight(), user.getAvatar(), user.getBirthday(), user.getSex());
        fevName.setText(mUser.getNickname());
        // Sex code 1 shows male and any other code shows female; the sex picker writes only 1 or
        // 2.
        fevGender.setText(mUser.getSex() == 1 ? getString(R.string.male) : getString(R.string.female));
        fevHeight.setText(String.valueOf(mUser.getHeight()));
        fevWeight.setText(String.valueOf(mUser.getWeight()));
        // A null or empty avatar gets a default image chosen by sex, and the label offers an
        // upload instead of a change.
        if (mUser.getAvatar() == null || mUser.getAvatar().equals("")) {
            tvChangeHead.setText("上传头像");
            tvChangeHead.setTextColor(Color.parseColor("#D4D4D4"));
            if (mUser.getSex() == 1) {
                Glide.with(this).load(R.drawable.ic_default_male_head).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imgHead);
            } else {
                Glide.with(this).load(R.drawable.ic_default_female_head).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imgHead);
            }
        } else {
            Glide.with(this).load(mUser.getAvatar()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imgHead);
            tvChangeHead.setText("更改头像");
            tvChangeHead.setTextColor(Color.parseColor("#2F2929"));
        }

        try {
            // Only the derived age is displayed; the birthday itself can be changed only through
            // pvTime, which rewrites both the age and mUser's birthday.
            int age = DateUtils.getAge(DateUtils.StrToDate(mUser.getBirthday()));
            fevAge.setText(String.valueOf(age));
        } catch (Exception e) {
            // an unparsable birthday leaves the age field empty
        }
        // Must run after mUser is set, because the date picker opens on the birthday stored in
        // mUser.
        initPickerView();
        // With unsaved edits the back button asks first, and only the dialog's right button
        // finishes the activity; with no edits it leaves at once.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChanged()) {
                    new CommonTitleDialog(mContext)
                            .setTitle("是否放弃已更改的数据")
                            .setLeftButton("继续编辑")
                            .setRightButton("放弃更改")
                            .setRightListener(new OnConfirmClickListener() {
                                @Override
                                public void onConfirm(Object... objects) {
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSave();
            }
        });

        // Each change copies the field's text into mUser, so mUser matches the screen whenever
        // isChanged or clickSave reads it.
        fevName.addOnEditInputListener(new FalshEditView.OnEditInputListener() {
            @Override
            public void onChange(CharSequence s) {
                mUser.setNickname(fevName.getText());
            }
        });
        fevHeight.addOnEditInputListener(new FalshEditView.OnEditInputListener() {
            @Override
            public void onChange(CharSequence s) {
                // An emptied field stores 0. If the user clears the field and then retypes the
                // original value, height ends up equal to the original again, so isChanged sees no
                // change.
                if (fevHeight.getText().equals("")) {
                    mUser.setHeight(0);
                } else {
                    mUser.setHeight(Integer.parseInt(fevHeight.getText()));
                }
            }
        });
        fevWeight.addOnEditInputListener(new FalshEditView.OnEditInputListener() {
            @Override
            public void onChange(CharSequence s) {
                if (fevWeight.getText().equals("")) {
                    mUser.setWeight(0);
                } else {
                    mUser.setWeight(Integer.parseInt(fevWeight.getText()));
                }
            }
        });
    }

    /**
     * The sex and birthday pickers hide the soft keyboard first, so a keyboard opened by typing in
     * a text field does not cover the picker.
     */
    @OnClick({R.id.v_click_head, R.id.v_click_sex, R.id.v_click_year})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_click_head:
                photoDialogInit();
                break;
            case R.id.v_click_sex:
                hideSoftInput();
                pvSex.show();
                break;
            case R.id.v_click_year:
                hideSoftInput();
                pvTime.show();
                break;
            default:
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever field had focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void initQiNiu() {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true)
                .responseTimeout(60) // 服务器响应超时
                .build();
        mUploadManager = new UploadManager(config);
    }

    private void initPickerView() {
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        pvSex = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker index 0 is 男 and index 1 is 女, so adding 1 gives code 1 for male and 2
                // for female, the same codes onCreate reads.
                mUser.setSex(options1 + 1);
                fevGender.setText(options1 + 1 == 1 ? getString(R.string.male) : getString(R.string.female));
            }
        })
                .setCancelText(" ")
                .setSubmitColor(ContextCompat.getColor(this, R.color.line_red))
                .build();
        pvSex.setPicker(sexList);

        // Today is the upper bound of the date range, so a future birthday cannot be picked.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        Calendar minDay = Calendar.getInstance();
        minDay.clear();
        // The bound is 1 January 1900.
        minDay.set(Calendar.YEAR, 1900);
        minDay.set(Calendar.MONTH, Calendar.JANUARY);
        minDay.set(Calendar.DAY_OF_MONTH, 1);

        Calendar birthDay = Calendar.getInstance();
        // The picker opens on the stored birthday, parsed from mUser's string.
        birthDay.setTime(DateUtils.strToDate(mUser.getBirthday()));
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    int age = DateUtils.getAge(date);
                    fevAge.setText(age + "");
                    // Only the date part comes from the picker; the time part is always written as
                    // midnight.
                    mUser.setBirthday(DateUtils.dateToStr(date) + " 00:00:00");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setCancelText(" ")
                .setSubmitColor(ContextCompat.getColor(this, R.color.line_red))
                .setDividerColor(Color.DKGRAY)
                .setRangDate(minDay, today)
                .setDate(birthDay)
                .setContentSize(21)
                .setDecorView(null)
                .build();
    }

    /**
     * 选择头像弹窗
     */
    private void photoDialogInit() {
        // Bottom sheet with camera, album and cancel actions; each action dismisses the sheet, and
        // a tap outside does not close it because setOutCancel is false.
        BottomDialog.init()
                .setLayoutId(R.layout.view_choose_photo)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseBottomDialog dialog) {
                        holder.setOnClickListener(R.id.tv_take_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhoto();
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAlbum();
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
                })
                .setOutCancel(false)
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * 调用照相系统API
     */
    private void takePhoto() {
        // Captures one photo, crops it under a circular dim overlay and compresses it; the result
        // returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(UserInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 调用相册系统API
     */
    private void openAlbum() {
        // Same crop and compress settings as takePhoto, but picks from the gallery in a
        // four-column grid with no camera tile; both paths share the request code, so one handler
        // serves both.
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick is ignored, so the avatar stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // In single-selection mode the list is expected to hold one item, which is why
                    // only index 0 is read below.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        LogDebug.d("图片路径----》" + media.getPath() + ",cut=" + media.getCutPath() + ",com=" + media.getCompressPath());
                    }
                    // The compressed local file is shown at once as a preview, before the upload
                    // has finished.
                    Glide.with(mContext).load("file://" + selectList.get(0).getCompressPath()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imgHead);

                    showLoading();
                    // A fresh token is requested for each upload, and the upload starts only after
                    // the token arrives.
                    UserDao.qiniu_token()
                            .subscribe(new HttpResultObserver<QiniuBean>() {
                                @Override
                                protected void onSuccess(final QiniuBean data) {
                                    // A null key leaves the stored name to the server, and the key
                                    // returned in the response is appended to the domain to form
                                    // the avatar URL. For example, domain D and key K give D
                                    // followed by K; no separator is added, so any slash must
                                    // already end D.
                                    mUploadManager.put(selectList.get(0).getCompressPath(), null, data.getToken(), new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // The loading indicator is cleared whether the upload
                                            // succeeded or failed. On failure mUser keeps its old
                                            // avatar, so isChanged does not count the new preview,
                                            // and the user is told.
                                            dismissLoading();
                                            if (info.isOK()) {
                                                try {
                                                    String imgKey = (String) response.get("key");
                                                    mUser.setAvatar(data.getDomain() + imgKey);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                ToastUtils.makeText(getApplicationContext(), "头像上传失败");
                                            }
                                        }
                                    }, null);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissLoading();
                                }
                            });
                    break;
            }
        }
    }


    /**
     * The baseline is read fresh from the intent on each call and is never edited. The avatar is
     * compared with TextUtils.equals because it may be null, as onCreate allows; the birthday and
     * nickname are compared with equals called on mUser's values.
     */
    private boolean isChanged() {
        UserInfo oldUser = (UserInfo) getIntent().getExtras().getSerializable(USER);
        if (!TextUtils.equals(mUser.getAvatar(), oldUser.getAvatar()) ||
                !mUser.getBirthday().equals(oldUser.getBirthday()) ||
                !mUser.getNickname().equals(oldUser.getNickname()) ||
                mUser.getHeight() != oldUser.getHeight() ||
                mUser.getWeight() != oldUser.getWeight() ||
                mUser.getSex() != oldUser.getSex()) {
            return true;
        } else {
            return false;
        }
    }

    private void clickSave() {
        // An unchanged profile only shows the no_change message and sends no request.
        if (isChanged()) {
            showLoading();
            // An empty nickname stops the save: the loading indicator is removed again and a
            // message asks for a nickname.
            if (mUser.getNickname().equals("")) {
                dismissLoading();
                ToastUtils.makeText(getApplicationContext(), "昵称不能为空哦~");
            } else {
                // The server call sends the whole working copy. On success the activity shows the
                // success message and finishes, so the screen closes only after the server has
                // accepted the update.
                UserDao.info_update(mUser).subscribe(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.makeText(getApplicationContext(), R.string.save_success);
                        finish();
                    }
                });
            }
        } else {
            ToastUtils.makeText(getApplicationContext(), R.string.no_change);
        }
    }

    /**
     * Builds the extras a caller attaches when starting this activity, holding the profile under
     * USER as onCreate and isChanged expect.
     */
    public static Bundle getJumpBundle(UserInfo user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER, user);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }
}
