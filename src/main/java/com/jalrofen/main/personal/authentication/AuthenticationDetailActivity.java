/*
 * Lets the user view a submitted professional certification or submit a new one, depending on the
 * ProfessionalBean passed as the "bean" extra. Stage 1 loads the stored certificate from the
 * server and shows it with its fields and the upload button disabled. Any other stage prefills
 * name, company and type for a new submission. In that path, images chosen in PictureSelector, or
 * delivered by a MediaListHolder event, are kept in list and drawn as thumbnails. Uploading sends
 * each compressed file to the file service, gathers the returned paths in uploadedPaths, and then
 * submits the certificate with the company and description texts; success posts
 * AuthenticationSubmitted and closes the screen.
 */
package com.jalrofen.main.personal.authentication;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import retrofit2.Response;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.AuthenticationDetailRequest;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.SubmitAuthenticationRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CertInfoDetail;
import com.jalrofen.bean.result.ProfessionalBean;
import com.jalrofen.bean.result.User;
import com.jalrofen.databinding.ActivityAuthenticationDetailBinding;
import com.jalrofen.event.Events;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.main.personal.info.EditActivity;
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

/**
 * Registers itself as the click listener for its own views and overrides onClick, so the base type
 * must be a View.OnClickListener; userStore comes from the base type.
 */
public class AuthenticationDetailActivity extends BaseHideInputActivity {

    private ActivityAuthenticationDetailBinding binding;

    /**
     * The current selection. It is replaced wholesale by a picker result or a MediaListHolder
     * event, and it can become null through that event. It is also handed to the picker as
     * selectionMedia, so those images open preselected.
     */
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * Cleared at the start of each upload and filled in the order the responses arrive, which need
     * not match the order of list.
     */
    private List<String> uploadedPaths = new ArrayList<>();

    /**
     * Snapshot of the stored user. It supplies fallback texts and the submitted name, and it is
     * read again after an edit returns with request code 80.
     */
    private User user;

    /**
     * One dialog serves both the certificate load and the upload, so each path must dismiss it on
     * every outcome.
     */
    private AppCompatDialog progressDialog;

    private ProfessionalBean professionalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_detail);
        // Registered here and removed in onDestroy, so events also arrive while another activity
        // covers this one.
        EventBus.getDefault().register(this);
        setTitle();
        initData();
        setClickListeners();
    }

    private void initData() {
        user = userStore.getUser();
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在上传");

        // The "bean" extra must be present; a missing one makes the getStage call below throw.
        professionalBean = (ProfessionalBean) getIntent().getSerializableExtra("bean");

        // 阶段为 1 时从服务器加载已提交的认证详情
        if (professionalBean.getStage() == 1) {
            loadCertDetail();
        } else {
            // Each text falls back to the stored user's value when the bean's value is empty. The
            // type always comes from the bean.
            binding.tvName.setText(
                    TextUtils.isEmpty(professionalBean.getUserName()) ? user.getName() : professionalBean.getUserName());
            binding.tvCompany.setText(
                    TextUtils.isEmpty(professionalBean.getFrom()) ? user.getFrom() : professionalBean.getFrom());
            binding.tvType.setText(professionalBean.getProfessionalName());
        }
    }

    /**
     * Asks for the certificate by the bean's id, sent as the user-professional relation id. The
     * dialog stays up until either callback runs.
     */
    private void loadCertDetail() {
        progressDialog.show();
        BaseRequestBean<AuthenticationDetailRequest> baseRequestBean = new BaseRequestBean<>();
        AuthenticationDetailRequest detailRequest = new AuthenticationDetailRequest();
        detailRequest.setUserProfessionalRelationId(professionalBean.getId());
        baseRequestBean.setData(detailRequest);
        ApiServiceProvider.getApiService().getCertInfo(baseRequestBean)
                .enqueue(new LoginResponseCallback<CertInfoDetail>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<CertInfoDetail> baseObjectBean) {
                        progressDialog.dismiss();
                        showCertDetail(baseObjectBean.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Disabled views do not react to taps, so in this view-only mode the name and company editors
     * cannot be opened and the description cannot be edited.
     */
    private void showCertDetail(CertInfoDetail certInfoDetail) {
        binding.tvName.setText(
                TextUtils.isEmpty(certInfoDetail.getUserName()) ? user.getName() : certInfoDetail.getUserName());
        binding.nameLayout.setEnabled(false);
        binding.tvType.setText(certInfoDetail.getProfessionalName());
        binding.typeLayout.setEnabled(false);
        // The company is shown exactly as returned, with no fallback, unlike the name above.
        binding.tvCompany.setText(certInfoDetail.getFrom());
        binding.companyLayout.setEnabled(false);
        binding.etDesc.setText(certInfoDetail.getDescription());
        binding.etDesc.setEnabled(false);
        // The count is the number of returned attachment paths, so the response must include a
        // non-null list.
        binding.tvCount.setText(String.valueOf(certInfoDetail.getAttachs().size()));
        showAttachments(certInfoDetail.getAttachs());
    }

    /**
     * removeAllViews also removes the add button if it is a child of this layout, and this method
     * does not put it back, so view mode shows no add button.
     */
    private void showAttachments(List<String> urls) {
        // 首先清空 LinearLineWrapLayout 中的视图
        binding.llwlLayout.removeAllViews();

        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(this);
            // 90 dp converted to pixels. At density 2.0 this is 180 px. The margins below are
            // passed straight through as pixels, not dp.
            int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                    getResources().getDisplayMetrics());
            int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                    getResources().getDisplayMetrics());
            LinearLineWrapLayout.WrapLayoutParams layoutParams = new LinearLineWrapLayout.
                    WrapLayoutParams(imageWidth, imageHeight);
            layoutParams.setMargins(0, 0, 8, 8);
            imageView.setLayoutParams(layoutParams);
            // Server paths become URLs under the same file-service base used for avatars.
            String url = ApiServiceProvider.getServer() + "ArtFileService/" + urls.get(i);
            ImageLoader.with(this)
                    .load(url)
                    .centerCrop()
                    .transition(new DrawableTransitionOptions().crossFade())
                    .placeholder(R.drawable.img_head_holder)
                    .error(R.drawable.img_head_holder)
                    .into(imageView);
            binding.llwlLayout.addView(imageView);
        }
        binding.tvUpload.setEnabled(false);
    }

    /**
     * Name and company both open EditActivity with request code 80 (types 3 and 5), which
     * onActivityResult handles by re-reading the user. The text sent to the editor comes from the
     * bean, not from what is currently shown.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_add:
                openPicker();
                break;
            case R.id.rl_name:
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("title", "真实姓名");
                intent.putExtra("content", professionalBean.getUserName());
                intent.putExtra("type", 3);
                startActivityForResult(intent, 80);
                break;
            case R.id.rl_company:
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("title", "单位名称");
                intent.putExtra("content", professionalBean.getFrom());
                intent.putExtra("type", 5);
                startActivityForResult(intent, 80);
                break;
            case R.id.tv_upload:
                uploadImages();
                break;
        }
    }

    /**
     * One upload request is started per image, all at once. Submission happens only in the
     * callback that brings uploadedPaths up to list.size(). If any upload fails, that count is
     * never reached and nothing is submitted. The dialog stays up until the submission answers or
     * an upload fails.
     */
    private void uploadImages() {
        progressDialog.show();
        uploadedPaths.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Uploads the compressed copy, so this relies on compress(true) in the picker
                // setup.
                final File file = new File(list.get(i).getCompressPath());
                RequestBody body = RequestBody.create(MultipartBody.FORM, file);
                // Each part gets its own form field name, such as img0, img1 and so on.
                MultipartBody.Part part = MultipartBody.Part.createFormData("img" + i, file.getName(), body);
                ApiServiceProvider.getArtService().uploadFile(part).enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An error status comes without a body.
                            String result = response.body() == null ? "" : response.body().string();
                            // The stored path is cut from the response text from "Files/" through
                            // ".jpg" inclusive. For example, text containing "Files/a/b.jpg"
                            // yields "Files/a/b.jpg". A reply without one is a failed upload.
                            int start = result.indexOf("Files/");
                            // If ".jpg" is missing after start, indexOf gives -1 and end becomes
                            // 3. For example, "Files/a.png" gives end 3, which the check below
                            // treats as a failure. A missing "Files/" gives start -1.
                            int end = result.indexOf(".jpg", start) + 4;
                            if (start < 0 || end < 4) {
                                progressDialog.dismiss();
                                ToastUtils.show("上传失败");
                                return;
                            }
                            String path = result.substring(start, end);
                            uploadedPaths.add(path);
                            // Retrofit on Android runs these callbacks on the main thread, so the
                            // add and this size check never interleave between uploads. For
                            // example, with 3 images, only the third successful reply submits.
                            if (uploadedPaths.size() == list.size()) {
                                // 所有图片上传成功，开始保存认证
                                submitAuthentication();
                            }
                        } catch (IOException e) {
                            // Reading the body text failed, so this upload ends like a rejected
                            // one.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ToastUtils.show(t.getMessage());
                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            // 没有图片时，也提交认证
            submitAuthentication();
        }
    }

    /**
     * The submitted name comes from the stored user rather than from tvName, which may show the
     * bean's name. uploadedPaths is an empty list when no images were picked.
     */
    private void submitAuthentication() {
        BaseRequestBean<SubmitAuthenticationRequest> baseRequestBean = new BaseRequestBean<>();
        SubmitAuthenticationRequest request = new SubmitAuthenticationRequest();
        request.setAttachs(uploadedPaths);
        request.setProfessionalId(professionalBean.getProfessionalId());
        request.setFrom(binding.tvCompany.getText().toString().trim());
        request.setDescription(binding.etDesc.getText().toString().trim());
        request.setUserName(user.getName());
        baseRequestBean.setData(request);
        ApiServiceProvider.getApiService().submitCert(baseRequestBean)
                .enqueue(new LoginResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> baseObjectBean) {
                        progressDialog.dismiss();
                        // Posted before finish, so subscribers can refresh while this screen
                        // closes.
                        EventBus.getDefault().post(new Events.AuthenticationSubmitted());
                        ToastUtils.show("提交认证成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void setTitle() {
        binding.setTitle("我的认证");
    }

    /**
     * ivAdd may be moved in and out of llwlLayout by refreshImageViews; its listener stays on the
     * view.
     */
    private void setClickListeners() {
        binding.ivAdd.setOnClickListener(this);
        binding.tvUpload.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.companyLayout.setOnClickListener(this);
    }

    private void openPicker() {
        // The permission is requested on every tap that finds it missing, also after a denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            // The limit of 9 matches the check in refreshImageViews that hides the add button once
            // 9 images are shown.
            PictureSelector.create(this)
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the code openPicker asks with. On a grant the picker opens with the same
        // options, plus enableCrop(false).
        if (requestCode == 1) {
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
        } else {
            // Other request codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the picker keeps the previous list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    list = PictureSelector.obtainMultipleResult(data);
                    refreshImageViews();
                    break;
                case 80:
                    // Both the posted event and the local copy come from userStore, so an edit
                    // shows here only once it is stored there. PersonalFragment's onChangeInfo
                    // redraws its header from this event.
                    EventBus.getDefault().post(new Events.UserHolder(userStore.getUser()));
                    user = userStore.getUser();
                    binding.tvName.setText(user.getName());
                    binding.tvCompany.setText(user.getFrom());
                    break;
            }
        }
    }

    /**
     * Rebuilds the grid from list: one thumbnail per image, then the add button while fewer than 9
     * are shown. For example, 3 images give 3 thumbnails and the button, 9 give no button. A null
     * or empty list shows count 0 and only the button.
     */
    private void refreshImageViews() {
        // 首先清空 LinearLineWrapLayout 中的视图
        binding.llwlLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            binding.tvCount.setText(String.valueOf(list.size()));
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                        getResources().getDisplayMetrics());
                int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                        getResources().getDisplayMetrics());
                LinearLineWrapLayout.WrapLayoutParams layoutParams = new LinearLineWrapLayout.
                        WrapLayoutParams(imageWidth, imageHeight);
                layoutParams.setMargins(0, 0, 8, 8);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.with(this)
                        .load(list.get(i).getCompressPath())
                        .centerCrop()
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(imageView);
                binding.llwlLayout.addView(imageView);

                // A final copy of the index for the click listener below, which opens the preview
                // at the tapped image.
                final int position = i;

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AuthenticationDetailActivity.this, PictureExternalPreviewActivity.class);
                        // The preview gets the whole current selection, not only the tapped image.
                        intent.putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, (Serializable) list);
                        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a5, 0);
                    }
                });
            }
            if (list.size() < 9) {
                binding.llwlLayout.addView(binding.ivAdd);
            }
        } else {
            binding.tvCount.setText(String.valueOf(0));
            binding.llwlLayout.addView(binding.ivAdd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears PictureSelector's cache files when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null holder clears the selection. Otherwise the holder's list replaces it, and the grid is
     * rebuilt either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentEvent(Events.MediaListHolder holder) {
        if (holder == null) {
            list = null;
            refreshImageViews();
        } else {
            list = holder.getMediaList();
            refreshImageViews();
        }
    }
}
