/*
 * Shows the stored user's profile and lets each field be changed. Text fields are edited in
 * EditActivity (request code 80, with a type 1–6 naming the field), which saves them itself, after
 * which this activity posts a UserHolder event and refills its rows. Tags come back from
 * TagActivity (code 20), and gender, birthday and avatar are picked here through bottom sheets, a
 * date wheel and the picture selector. Those four paths end in updateUserInfo, which resends the
 * whole profile read from userStore, with gender or birthday replaced according to the shared type
 * field. The activity is the click listener for the rows and the dialog buttons, so onClick
 * dispatches on view id.
 */
package com.jalrofen.main.personal.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ModifyInfoRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.ModifyResult;
import com.jalrofen.bean.result.User;
import com.jalrofen.databinding.ActivityChangeInfoBinding;
import com.jalrofen.databinding.DialogChangeGenderBinding;
import com.jalrofen.databinding.DialogChangeHeadBinding;
import com.jalrofen.event.Events;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeInfoActivity extends BaseActivity {
    private ActivityChangeInfoBinding binding;

    private AppCompatDialog progressDialog;

    private BottomSheetDialog headDialog;
    private BottomSheetDialog genderDialog;

    private DialogChangeHeadBinding headBinding;
    private DialogChangeGenderBinding genderBinding;

    /**
     * Built once in initBirthdayPicker; its select listener sends the update directly.
     */
    private TimePickerView birthdayPicker;
    /**
     * Field set by the last picker: 1 means gender, 2 means birthday, 0 (the initial value) means
     * neither. It is not reset after an update, so a later update from the tag, avatar or delete
     * paths also resends the last picked gender or birthday.
     */
    private int type;
    /**
     * Last picked birthday in yyyy-MM-dd form; sent only when type is 2.
     */
    private String birthday;

    /**
     * Snapshot taken in setData; it supplies the current text passed to EditActivity.
     */
    private User user;
    /**
     * Gender code from the sheet, 1 for 男 and 2 for 女; sent only when type is 1.
     */
    private int gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_info);
        // initTitle also builds the loading dialog and the birthday picker, which the row clicks
        // bound afterwards rely on.
        initTitle();
        setData();
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Every row uses this activity as its listener; onClick tells them apart by view id.
        binding.ivHead.setOnClickListener(this);
        binding.rlNickName.setOnClickListener(this);
        binding.rlAddress.setOnClickListener(this);
        binding.rlRealName.setOnClickListener(this);
        binding.rlEmail.setOnClickListener(this);
        binding.rlFrom.setOnClickListener(this);
        binding.rlSign.setOnClickListener(this);
        binding.rlGender.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        binding.rlTag.setOnClickListener(this);
    }

    private void setData() {
        // Refills every row from the stored user. It runs again after EditActivity returns OK, so
        // the rows show the values EditActivity saved.
        user = userStore.getUser();

        loadHeadPortrait(user.getHeadPortrait());
        binding.tvNickname.setText(user.getNickName());
        binding.tvRealname.setText(user.getName());

        // Gender 1 shows 男 and 2 shows 女; any other value leaves the label unchanged.
        if (user.getGender() == 1) {
            binding.tvGender.setText("男");
        } else if (user.getGender() == 2) {
            binding.tvGender.setText("女");
        }

        binding.tvBirthday.setText(user.getBirthDay());
        binding.tvEmail.setText(user.getEmail());
        binding.tvCompany.setText(user.getFrom());
        binding.tvAddress.setText(user.getAddress());
        binding.tvSignature.setText(user.getSign());
        binding.tvTag.setText(user.getTags());
    }

    private void loadHeadPortrait(String headPortrait) {
        // Portraits are stored as relative paths, so a value of Files/ab.jpg loads from
        // getServer() followed by ArtFileService/Files/ab.jpg.
        loadImage(ApiServiceProvider.getServer() + "ArtFileService/" + headPortrait);
    }

    private void loadImage(String url) {
        // Crops the avatar to a circle with a cross-fade; the head placeholder is used both while
        // loading and when loading fails.
        ImageLoader.with(this)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .circleCrop()
                .placeholder(R.drawable.img_head_holder)
                .error(R.drawable.img_head_holder)
                .into(binding.ivHead);
    }

    private void initTitle() {
        binding.setTitle("个人资料");

        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在修改...");

        initBirthdayPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                showHeadDialog();
                break;
            case R.id.rl_nick_name:
                // Text fields share EditActivity and request code 80. The type extra (1 nickname,
                // 2 address, 3 real name, 4 email, 5 school/unit, 6 signature) tells EditActivity
                // which request field to overwrite, and 2 and 6 also get its taller input.
                Intent intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "昵称");
                intent.putExtra("content", user.getNickName());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_address:
                intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "收件地址");
                intent.putExtra("content", user.getAddress());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_real_name:
                intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "真实姓名");
                intent.putExtra("content", user.getName());
                intent.putExtra("type", 3);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_email:
                intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "邮箱");
                intent.putExtra("content", user.getEmail());
                intent.putExtra("type", 4);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_from:
                intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "学校/单位");
                intent.putExtra("content", user.getFrom());
                intent.putExtra("type", 5);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_sign:
                intent = new Intent(ChangeInfoActivity.this, EditActivity.class);
                intent.putExtra("title", "个性签名");
                intent.putExtra("content", user.getSign());
                intent.putExtra("type", 6);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_gender:
                showGenderDialog();
                break;
            case R.id.rl_birthday:
                birthdayPicker.show();
                break;
            case R.id.rl_tag:
                // Tags are read fresh from userStore rather than from the snapshot; the result
                // returns under request code 20.
                intent = new Intent(ChangeInfoActivity.this, TagActivity.class);
                intent.putExtra("tags", userStore.getUser().getTags());
                startActivityForResult(intent, 20);
                break;
            // These ids belong to the buttons in the head and gender bottom sheets, which also
            // register this activity as their listener.
            case R.id.tv_from_album:
                openAlbum();
                break;
            case R.id.tv_take_photo:
                openCamera();
                break;
            // Clears the stored portrait and sends the update; on success the avatar is reloaded
            // from the portrait in the server's reply.
            case R.id.tv_delete:
                headDialog.dismiss();
                userStore.putString("HeadPortrait", null);
                updateUserInfo();
                break;
            case R.id.tv_male:
                genderDialog.dismiss();
                // Setting type 1 makes updateUserInfo send this gender in place of the stored one
                // and update the label.
                type = 1;
                gender = 1;
                updateUserInfo();
                break;
            case R.id.tv_female:
                genderDialog.dismiss();
                type = 1;
                gender = 2;
                updateUserInfo();
                break;
        }
    }

    private void openCamera() {
        // Camera shots are compressed and cropped to a square; the result arrives in
        // onActivityResult under CHOOSE_REQUEST, the same as an album pick.
        PictureSelector.create(ChangeInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .enableCrop(true)
                .imageFormat(".png")
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showGenderDialog() {
        // The sheet is inflated on the first call and kept; later calls only show it again.
        if (genderDialog != null) {
            genderDialog.show();
            return;
        }

        genderDialog = new BottomSheetDialog(this);
        genderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_change_gender, null, false);
        genderDialog.setContentView(genderBinding.getRoot());
        genderDialog.show();
        // Back presses and outside taps are disabled, so only the male, female and cancel buttons
        // close the sheet.
        genderDialog.setCancelable(false);
        genderDialog.setCanceledOnTouchOutside(false);

        genderBinding.tvMale.setOnClickListener(this);
        genderBinding.tvFemale.setOnClickListener(this);
        genderBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.dismiss();
            }
        });
    }

    private void openAlbum() {
        // Without read access, both branches request the permission with code 1, and the gallery
        // is opened from onRequestPermissionsResult instead of here.
        if (ContextCompat.checkSelfPermission(ChangeInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否已经赋予权限

            if (ActivityCompat.shouldShowRequestPermissionRationale(ChangeInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
                //这里可以写个对话框之类的项向用户解释为什么要申请权限，并在对话框的确认键后续再次申请权限
                ActivityCompat.requestPermissions(ChangeInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                //申请权限，字符串数组内是一个或多个要申请的权限，1是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
                ActivityCompat.requestPermissions(ChangeInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            //有权限直接调用系统相册
            PictureSelector.create(ChangeInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .previewEggs(true)
                    .freeStyleCropEnabled(true)
                    .minimumCompressSize(300)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    private void showHeadDialog() {
        // Same lazily built, reused sheet as the gender dialog; delete, album and camera route
        // through onClick, and cancel only dismisses.
        if (headDialog != null) {
            headDialog.show();
            return;
        }

        headDialog = new BottomSheetDialog(this);
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_change_head, null, false);
        headDialog.setContentView(headBinding.getRoot());
        headDialog.show();
        headDialog.setCancelable(false);
        headDialog.setCanceledOnTouchOutside(false);

        headBinding.tvDelete.setOnClickListener(this);
        headBinding.tvFromAlbum.setOnClickListener(this);
        headBinding.tvTakePhoto.setOnClickListener(this);
        headBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // headDialog is set here because album and camera are opened only from its
                    // buttons.
                    headDialog.dismiss();
                    List<LocalMedia> localFiles = PictureSelector.obtainMultipleResult(data);
                    // Selection mode is single, so the first entry is the picked image; its
                    // compressed path is used because both pickers enable compression.
                    String headPortraitPath = localFiles.get(0).getCompressPath();
                    uploadHeadPortrait(headPortraitPath);
                    break;
                case 80:
                    // EditActivity has already saved the new user before returning OK, so only the
                    // event and the row refresh remain.
                    EventBus.getDefault().post(new Events.UserHolder(userStore.getUser()));
                    setData();
                    break;
                case 20:
                    // The tag string is stored under Tags and shown before updateUserInfo builds
                    // its request from userStore.getUser().
                    userStore.putString("Tags", data.getStringExtra("tags"));
                    binding.tvTag.setText(data.getStringExtra("tags"));
                    updateUserInfo();
                    break;
            }
        }
    }

    private void uploadHeadPortrait(String headPortraitPath) {
        progressDialog.show();

        // The file goes to the art service as multipart field img, under its own file name.
        File file = new File(headPortraitPath);
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
        ApiServiceProvider.getArtService().uploadFile(formData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // An error status comes without a body.
                    String result = response.body() == null ? "" : response.body().string();
                    // the server answers with text containing the stored path, e.g. "...Files/xxx.jpg..."
                    int start = result.indexOf("Files/");
                    // Takes the text from the first Files/ up to and including the next .jpg. For
                    // x/Files/ab.jpg, start is 2, .jpg is found at 10, end is 14 and the portrait
                    // becomes Files/ab.jpg.
                    int end = result.indexOf(".jpg", start) + 4;
                    // end below 4 means .jpg was not found (-1 + 4 = 3), and start below 0 means
                    // Files/ was absent; an empty or error body ends here as well.
                    if (start < 0 || end < 4) {
                        ToastUtils.show("上传失败");
                        return;
                    }
                    String portrait = result.substring(start, end);
                    // Stored before the update because updateUserInfo takes the portrait from
                    // userStore.getUser().
                    userStore.putString("HeadPortrait", portrait);
                    updateUserInfo();
                } catch (IOException e) {
                    // If the body cannot be read, the error is only logged; the dialog is already
                    // dismissed and no update is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.show(t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    private void updateUserInfo() {
        // Copies every field of the stored user so the request carries a full profile, then
        // replaces only the field named by type.
        BaseRequestBean<ModifyInfoRequest> base = new BaseRequestBean<>();
        ModifyInfoRequest data = new ModifyInfoRequest();

        data.setUserId(userStore.getUser().getId());
        data.setGender(userStore.getUser().getGender());
        data.setHeadPortrait(userStore.getUser().getHeadPortrait());
        data.setNickName(userStore.getUser().getNickName());
        data.setName(userStore.getUser().getName());
        data.setBirthDay(userStore.getUser().getBirthDay());
        data.setEmail(userStore.getUser().getEmail());
        data.setFrom(userStore.getUser().getFrom());
        data.setAddress(userStore.getUser().getAddress());
        data.setSign(userStore.getUser().getSign());
        data.setTags(userStore.getUser().getTags());

        switch (type) {
            case 1:
                data.setGender(gender);
                if (gender == 1) {
                    binding.tvGender.setText("男");
                } else if (gender == 2) {
                    binding.tvGender.setText("女");
                }
                break;
            case 2:
                data.setBirthDay(birthday);
                break;
        }

        base.setData(data);

        // Skipped if the dialog is already visible, so one dialog is shown; both callbacks dismiss
        // it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        Call<BaseObjectBean<ModifyResult>> call = ApiServiceProvider.getApiService().modifyUserInfo(base);
        call.enqueue(new LoginResponseCallback<ModifyResult>(ChangeInfoActivity.this) {
            @Override
            public void onSuccess(BaseObjectBean<ModifyResult> bean) {
                progressDialog.dismiss();

                ToastUtils.show("修改成功");
                // The server's copy of the user is saved, the avatar is reloaded from its
                // portrait, and the event passes the same object to subscribers.
                userStore.saveUser(bean.getData().getUser());
                loadHeadPortrait(bean.getData().getUser().getHeadPortrait());

                EventBus.getDefault().post(new Events.UserHolder(bean.getData().getUser()));
            }

            @Override
            public void onFailure(String errorMsg) {
                progressDialog.dismiss();

                ToastUtils.show(errorMsg);
            }
        });
    }

    private void initBirthdayPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1900-01-01; setRangDate below uses it as the
        // start and today (selectedDate) as the end.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        // Only the year, month and day wheels are shown; a confirmed date is sent at once through
        // updateUserInfo with type 2.
        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted as "yyyy-MM-dd", for example 1990-05-07; with type 2 this string is
                // sent as the birthday.
                type = 2;
                birthday = formatter.format(date);
                binding.tvBirthday.setText(birthday);

                updateUserInfo();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setDecorView(null)
                .setDividerType(WheelView.DividerType.FILL)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setSubmitColor(getResources().getColor(R.color.color_fe8a51))
                .setCancelColor(getResources().getColor(R.color.color_fe8a51))
                .setDividerColor(getResources().getColor(R.color.color_C5C5C5))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setBgColor(getResources().getColor(android.R.color.white))
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //申请权限回调，grantResults[0]为PERMISSION_GRANTED则表示同意授权
        if (requestCode == 1) {
            // Code 1 requests a single permission, so grantResults[0] is its answer; granting
            // opens the same single-image, square-cropped gallery as openAlbum.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果同意授权则调用系统相册
                PictureSelector.create(ChangeInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .compress(true)
                        .previewEggs(true)
                        .freeStyleCropEnabled(true)
                        .minimumCompressSize(300)
                        .withAspectRatio(1, 1)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                ToastUtils.show("Permission Denied");
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the picture selector's cache directory when the screen closes.
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
