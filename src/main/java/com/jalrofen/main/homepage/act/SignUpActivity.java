/*
 * Collects a sign-up form for an activity passed in by intent, pre-filled from the stored user
 * profile, and sends it after uploading any chosen images. Text fields are edited in child screens
 * and come back through onActivityResult; area and gender are picked in reusable bottom sheets.
 * Submitting runs validateForm, then showConfirmDialog, then uploadImages, whose per-image
 * callbacks collect server paths into attachmentPaths and call submitSignUp once every image has
 * one. The shared media list is replaced by the picker result or by an EventBus event, and
 * refreshImageViews redraws the thumbnails from it each time.
 */
package com.jalrofen.main.homepage.act;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.jalrofen.R;
import com.jalrofen.adapter.homepage.AreaListAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.SignUpRequest;
import com.jalrofen.bean.result.Area;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.ActivitySignUpBinding;
import com.jalrofen.databinding.DialogChangeGenderBinding;
import com.jalrofen.databinding.DialogShowAreaBinding;
import com.jalrofen.event.Events;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.preview.PictureExternalPreviewActivity;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.view.LinearLineWrapLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself as the click listener for its own views and the gender sheet's views, so
 * BaseActivity must implement View.OnClickListener; userStore also comes from BaseActivity.
 */
public class SignUpActivity extends BaseActivity {

    private ActivitySignUpBinding binding;
    /**
     * Each sheet is built on first use and reused afterwards, so its listeners and adapter are
     * attached only once.
     */
    private BottomSheetDialog areaDialog, genderDialog;
    private DialogShowAreaBinding areaDialogBinding;
    private DialogChangeGenderBinding genderDialogBinding;
    /**
     * Read from the "area" extra; positions from the area adapter index straight into this same
     * list.
     */
    private List<Area> areas;

    /**
     * All four text editors share request code 80, so this records which field launched the
     * editor: 1 name, 2 phone, 3 school/unit, 4 address. It must be set before
     * startActivityForResult.
     */
    private int mType;

    /**
     * Current image selection; given back to the picker as preselection, drawn by
     * refreshImageViews and uploaded by uploadImages. It may be null after an EventBus event.
     */
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * Most of these are copied from the TextViews in validateForm; actAreaId is set only by the
     * area sheet, contactName and contactPhone only by the emergency-contact result, and actId by
     * the intent.
     */
    private String actId, actAreaId, name, contactName, contactPhone, phone, fromUnit, areaName, address,
                   emergencyContact;

    /**
     * Code sent to the server, 1 or 2 from the gender sheet, seeded from the profile.
     */
    private int gender;

    /**
     * Server paths of uploaded images; cleared at the start of each upload round and compared with
     * the list size to decide when to submit.
     */
    private List<String> attachmentPaths = new ArrayList<>();

    private AlertDialog confirmDialog;
    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setTitle and fillUserInfo write to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        // Registration lets onAttachmentEvent receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setTitle();
        fillUserInfo();
        bindClickListeners();
    }

    private void fillUserInfo() {
        binding.tvRealname.setText(userStore.getUser().getName());
        // Seeded so an untouched form submits the stored code; only codes 1 and 2 get a label,
        // otherwise tvGender keeps its layout text.
        gender = userStore.getUser().getGender();
        if (userStore.getUser().getGender() == 1) binding.tvGender.setText("男");
        else if (userStore.getUser().getGender() == 2) binding.tvGender.setText("女");
        binding.tvPhone.setText(userStore.getUser().getPhone());
        binding.tvFrom.setText(userStore.getUser().getFrom());
        binding.tvAddress.setText(userStore.getUser().getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker library's cache files when this screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these views is dispatched by id in onClick; the gender sheet's two options are wired
     * later, when the sheet is first built.
     */
    private void bindClickListeners() {
        binding.tvArea.setOnClickListener(this);
        binding.tvRealname.setOnClickListener(this);
        binding.tvGender.setOnClickListener(this);
        binding.tvPhone.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.tvUpload.setOnClickListener(this);
        binding.tvEmergencyContact.setOnClickListener(this);
        binding.tvAddress.setOnClickListener(this);
        binding.tvFrom.setOnClickListener(this);
    }

    private void setTitle() {
        binding.setTitle("比赛报名");
        binding.tvActTitle.setText(getIntent().getStringExtra("name"));
        // Unchecked cast of the serialized extra; showAreaDialog relies on it being the list the
        // adapter shows.
        areas = (List<Area>) getIntent().getSerializableExtra("area");
        actId = getIntent().getStringExtra("id");
        // Created here once and shown later by submitSignUp.
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在报名...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_address://收件地址
            // The editor starts from the stored profile value rather than the text currently
            // shown; its "type" extra is read by EditActivity2.
            mType = 4;
            Intent addressIntent = new Intent(SignUpActivity.this, EditActivity2.class);
            addressIntent.putExtra("title", "收件地址");
            addressIntent.putExtra("content", userStore.getUser().getAddress());
            addressIntent.putExtra("type", 2);
            startActivityForResult(addressIntent, 80);
            break;

        case R.id.tv_from://学校/单位
            mType = 3;
            Intent fromIntent = new Intent(SignUpActivity.this, EditActivity2.class);
            fromIntent.putExtra("title", "学校/单位");
            fromIntent.putExtra("content", userStore.getUser().getFrom());
            fromIntent.putExtra("type", 1);
            startActivityForResult(fromIntent, 80);
            break;

        case R.id.tv_phone://联系电话
            mType = 2;
            Intent phoneIntent = new Intent(SignUpActivity.this, EditActivity2.class);
            phoneIntent.putExtra("title", "联系电话");
            phoneIntent.putExtra("content", userStore.getUser().getPhone());
            phoneIntent.putExtra("type", 1);
            startActivityForResult(phoneIntent, 80);
            break;

        case R.id.tv_realname:
            mType = 1;
            Intent nameIntent = new Intent(SignUpActivity.this, EditActivity2.class);
            nameIntent.putExtra("title", "真实姓名");
            nameIntent.putExtra("content", userStore.getUser().getName());
            nameIntent.putExtra("type", 1);
            startActivityForResult(nameIntent, 80);
            break;

        case R.id.tv_emergency_contact:
            // Request code 70 returns "name" and "phone" extras, handled in onActivityResult.
            startActivityForResult(new Intent(this, EmergencyContactActivity.class), 70);
            break;

        case R.id.tv_area:
            showAreaDialog();
            break;

        case R.id.tv_gender:
            showGenderDialog();
            break;

        // This view belongs to the gender sheet; it closes the sheet and sets code 1 along with
        // its label.
        case R.id.tv_male:
            genderDialog.dismiss();
            binding.tvGender.setText("男");
            gender = 1;
            break;

        case R.id.tv_female:
            genderDialog.dismiss();
            binding.tvGender.setText("女");
            gender = 2;
            break;

        case R.id.iv_add:
            pickImages();
            break;

        case R.id.tv_upload:
            // Nothing is sent here; validation leads to a confirm dialog first.
            validateForm();
            break;
        }
    }

    /**
     * Copies the visible texts into the fields submitSignUp sends, then rejects the form with a
     * toast if any is empty. Gender and the area id are not parsed from text; the area is checked
     * only by its shown name.
     */
    private void validateForm() {
        areaName = binding.tvArea.getText().toString();
        name = binding.tvRealname.getText().toString();
        String genderStr = binding.tvGender.getText().toString();
        phone = binding.tvPhone.getText().toString();
        fromUnit = binding.tvFrom.getText().toString();
        address = binding.tvAddress.getText().toString();
        emergencyContact = binding.tvEmergencyContact.getText().toString();

        if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(name) || TextUtils.isEmpty(genderStr) ||
            TextUtils.isEmpty(phone) || TextUtils.isEmpty(fromUnit) || TextUtils.isEmpty(address) ||
            TextUtils.isEmpty(emergencyContact))
            ToastUtils.show("请完整填写报名信息");
        else showConfirmDialog();
    }

    /**
     * Builds the request from the fields filled by validateForm and the pickers. It runs either
     * straight from uploadImages when there are no images, or from the upload callback that
     * completes the set.
     */
    private void submitSignUp() {
        BaseRequestBean<SignUpRequest> requestBean = new BaseRequestBean<>();
        SignUpRequest body = new SignUpRequest();
        body.setActAreaId(actAreaId);
        body.setActId(actId);
        body.setName(name);
        body.setGender(gender);
        body.setPhone(phone);
        body.setFrom(fromUnit);
        body.setAddress(address);
        body.setContactName(contactName);
        body.setContactPhone(contactPhone);
        body.setAttachs(attachmentPaths);
        requestBean.setData(body);
        // On success the dialog closes, RESULT_OK is set for the caller and this screen finishes;
        // on failure only the server message is shown and the form stays.
        progressDialog.show();
        ApiServiceProvider.getApiService().enrollAct(requestBean).enqueue(new LoginResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> object) {
                        progressDialog.dismiss();
                        ToastUtils.show("报名成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
    }

    private void showAreaDialog() {
        // A second tap just reshows the existing sheet with its existing adapter.
        if (areaDialog != null) areaDialog.show();
        else {
            areaDialog = new BottomSheetDialog(this);
            areaDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_show_area, null, false);
            areaDialog.setContentView(areaDialogBinding.getRoot());
            // The sheet can only be closed by the cancel button or by picking an item.
            areaDialog.setCancelable(false);
            areaDialog.setCanceledOnTouchOutside(false);
            areaDialogBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaDialog.dismiss();
                }
            });
            AreaListAdapter areaListAdapter = new AreaListAdapter(areas);
            areaDialogBinding.rvArea.setHasFixedSize(true);
            areaDialogBinding.rvArea.setLayoutManager(new LinearLayoutManager(this));
            areaDialogBinding.rvArea.setAdapter(areaListAdapter);
            areaDialog.show();
            // Set after show, which still catches every later tap on an item.
            areaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Name and id come from the same index, e.g. tapping position 2 shows
                    // areas.get(2)'s name and stores areas.get(2)'s id.
                    binding.tvArea.setText(areas.get(position).getName());
                    actAreaId = areas.get(position).getId();
                    areaDialog.dismiss();
                }
            });
        }
    }

    private void showGenderDialog() {
        if (genderDialog != null) genderDialog.show();
        else {
            genderDialog = new BottomSheetDialog(this);
            genderDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_change_gender, null, false);
            genderDialog.setContentView(genderDialogBinding.getRoot());
            genderDialog.show();
            genderDialog.setCancelable(false);
            genderDialog.setCanceledOnTouchOutside(false);
            // Routed to this activity's onClick, where the tv_male and tv_female cases set the
            // code.
            genderDialogBinding.tvMale.setOnClickListener(this);
            genderDialogBinding.tvFemale.setOnClickListener(this);
            genderDialogBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderDialog.dismiss();
                }
            });
        }
    }

    /**
     * Without read permission it requests it under code 1, and the gallery is then opened from
     * onRequestPermissionsResult. With permission it opens a multi-select gallery capped at 9 with
     * compression on, which the later getCompressPath calls need, and passes list so earlier picks
     * stay selected.
     */
    private void pickImages() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {
            // A user who denied access before is told why, and asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ToastUtils.show("选择图片需要读取存储的权限");
            }
            // Code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else PictureSelector.create(this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .sizeMultiplier(0.5f)
                                    .compress(true)
                                    .isGif(false)
                                    .openClickSound(false)
                                    .minimumCompressSize(300)
                                    .previewEggs(true)
                                    .imageFormat(PictureMimeType.PNG)
                                    .freeStyleCropEnabled(true)
                                    .selectionMedia(list)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On grant it opens the same gallery at once so the user need not tap again; this copy
        // also turns cropping off.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PictureSelector.create(this)
                                           .openGallery(PictureMimeType.ofImage())
                                           .maxSelectNum(9)
                                           .imageSpanCount(4)
                                           .selectionMode(PictureConfig.MULTIPLE)
                                           .previewImage(true)
                                           .isCamera(true)
                                           .isZoomAnim(true)
                                           .sizeMultiplier(0.5f)
                                           .enableCrop(false)
                                           .compress(true)
                                           .minimumCompressSize(300)
                                           .isGif(false)
                                           .openClickSound(false)
                                           .previewEggs(true)
                                           .imageFormat(PictureMimeType.PNG)
                                           .freeStyleCropEnabled(true)
                                           .selectionMedia(list)
                                           .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                ToastUtils.show("Permission Denied");
            }
            // Returns so the superclass sees only request codes other than 1.
            return;
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled editor leaves the form as it was.
        if (resultCode == RESULT_OK) switch (requestCode) {
        case 80:
            // All four editors return their text under "string"; mType picks the target view.
            CharSequence stringExtra = data.getCharSequenceExtra("string");
            switch (mType) {
            case 1:
                binding.tvRealname.setText(stringExtra);
                break;

            case 2:
                binding.tvPhone.setText(stringExtra);
                break;

            case 3:
                binding.tvFrom.setText(stringExtra);
                break;

            case 4:
                binding.tvAddress.setText(stringExtra);
                break;
            }
            break;

        case 70:
            contactName = data.getStringExtra("name");
            contactPhone = data.getStringExtra("phone");
            // Shown as name and phone joined by a slash; the raw parts stay in the fields for the
            // request.
            binding.tvEmergencyContact.setText(contactName + "/" + contactPhone);
            break;

        case PictureConfig.CHOOSE_REQUEST:
            // 图片选择结果回调
            list = PictureSelector.obtainMultipleResult(data);
            refreshImageViews();
            break;
        }
    }

    /**
     * Rebuilds the thumbnail row from scratch: clears it, adds a 90dp square ImageView per item
     * loaded from the compressed file, then re-adds the add button. A null or empty list shows a
     * count of 0 and only the add button.
     */
    private void refreshImageViews() {
        binding.llwlLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            binding.tvCount.setText(String.valueOf(list.size()));
            for (int i = 0; i < list.size(); i++) {
                // Final copy captured by the click listener, so each thumbnail opens the preview
                // at its own index.
                final int position = i;
                final ImageView imageView = new ImageView(this);
                // 90dp is converted with the display density, e.g. density 2.0 gives 180 pixels.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f,
                                                            getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f,
                                                             getResources().getDisplayMetrics());
                LinearLineWrapLayout.WrapLayoutParams wrapLayoutParams = new LinearLineWrapLayout.WrapLayoutParams(
                        width, height);
                // These margins are raw pixels, not dp.
                wrapLayoutParams.setMargins(0, 0, 8, 8);
                imageView.setLayoutParams(wrapLayoutParams);
                ImageLoader.with(this)
                        .load(list.get(i).getCompressPath())
                        .centerCrop()
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(imageView);
                binding.llwlLayout.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignUpActivity.this, PictureExternalPreviewActivity.class);
                        // The preview gets the whole list and the tapped index.
                        intent.putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, (Serializable) list);
                        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a5, 0);
                    }
                });
            }
            // removeAllViews detached the layout's add button, so it comes back only while fewer
            // than 9 images, the picker's cap, are shown.
            if (list.size() < 9) binding.llwlLayout.addView(binding.ivAdd);
        } else {
            binding.tvCount.setText(String.valueOf(0));
            binding.llwlLayout.addView(binding.ivAdd);
        }
    }

    /**
     * A new dialog is built on each call; only the positive button starts the upload.
     */
    private void showConfirmDialog() {
        confirmDialog = new AlertDialog.Builder(this)
                                       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               uploadImages();
                                               confirmDialog.dismiss();
                                           }
                                       })
                                       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               confirmDialog.dismiss();
                                           }
                                       })
                                       .setTitle("提示")
                                       .setMessage("立刻提交报名申请？")
                                       .create();
        confirmDialog.show();
    }

    /**
     * Each image goes in its own multipart call with part name img0, img1 and so on. Calls run at
     * the same time, so paths are added in completion order, not list order. With no images the
     * form is sent at once.
     */
    private void uploadImages() {
        attachmentPaths.clear();
        if (list != null && list.size() > 0) for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i).getCompressPath());

            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("img" + i, file.getName(), requestFile);

            Call<ResponseBody> call = ApiServiceProvider.getArtService().uploadFile(body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Closed on every response, whether or not it yields a path.
                    progressDialog.dismiss();
                    try {
                        // A non-2xx answer has no body, and counts as one without a path.
                        String reply = response.body() == null ? "" : response.body().string();
                        // The stored path runs from the first "Files/" up to and including ".jpg",
                        // e.g. a body holding "...Files/a/b.jpg..." yields "Files/a/b.jpg". A body
                        // without one is a failed upload: the sign-up is not sent.
                        int start = reply.indexOf("Files/");
                        // With start at -1, indexOf from -1 searches from 0; end is below 4 only
                        // when ".jpg" is missing, since -1 + 4 is 3. E.g. "x/Files/a.jpg" gives
                        // start 2 and end 13.
                        int end = reply.indexOf(".jpg", start) + 4;
                        if (start < 0 || end < 4) {
                            ToastUtils.show("图片上传失败");
                            return;
                        }
                        String path = reply.substring(start, end);
                        attachmentPaths.add(path);
                        // Submission fires only when the last missing path arrives; one failed
                        // image leaves the count short and the form is not sent.
                        if (attachmentPaths.size() == list.size()) submitSignUp();
                    } catch (IOException e) {
                        // A failed body read adds no path, so the form is not sent in that round.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure shows the throwable's message; that image adds no path.
                    ToastUtils.show(t.getMessage());
                    progressDialog.dismiss();
                }
            });
        } else {
            submitSignUp();
        }
    }

    /**
     * Runs on the main thread because it redraws views. A null holder clears the selection;
     * otherwise the holder's list replaces it, and later uploads use whichever list is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentEvent(Events.MediaListHolder holder){
        if (holder == null) {
            list = null;
            refreshImageViews();
        } else {
            list = holder.getMediaList();
            refreshImageViews();
        }
    }
}
