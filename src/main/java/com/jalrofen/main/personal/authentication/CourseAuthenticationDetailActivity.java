/*
 * Shows the certification form for one professional, passed in under the "bean" extra, in one of
 * two modes. When the professional's stage is 1, it fetches the stored certification from the
 * server and shows it locked, with thumbnails of the remote attachments. Any other stage gives an
 * editable form: name and company come from the session user and can be changed through
 * EditActivity, up to 9 images can be picked, and the form can be submitted. Submitting uploads
 * each compressed image, gathers the returned server paths, then posts the certificate and
 * announces it on EventBus. The `list` field is shared by the picker result, the MediaListHolder
 * event, the thumbnail strip and the uploader.
 */
package com.jalrofen.main.personal.authentication;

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
import com.jalrofen.bean.result.Professional;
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseAuthenticationDetailActivity extends BaseHideInputActivity {

    private ActivityAuthenticationDetailBinding binding;
    /**
     * 已选择的图片列表
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * 已上传的图片保存地址
     */
    private List<String> attachmentPaths = new ArrayList<>();
    /**
     * Created once in loadIntentData with a fixed label, so the detail fetch shows the same label
     * as an upload. Each request shows it first and hides it in its own outcome callbacks.
     */
    private AppCompatDialog progressDialog;
    /**
     * Read from the session at start and read again after an edit returns. The submitted user name
     * comes from this object.
     */
    private User user;
    /**
     * Its stage picks the mode, its detailId keys the detail fetch, and its id is sent on submit.
     */
    private Professional professional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_authentication_detail);
        // Paired with the unregister in onDestroy. Without registering here, MediaListHolder
        // events would not reach this screen.
        EventBus.getDefault().register(this);
        setTitle();
        // Must run before any request, because it creates progressDialog, which
        // loadAuthenticationDetail shows straight away.
        loadIntentData();
        bindClickListeners();
    }

    private void loadIntentData() {
        user = userStore.getUser();
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在上传");
        // The extra must be a Professional stored under "bean"; any other value fails the cast.
        professional = (Professional) getIntent().getSerializableExtra("bean");
        // Stage 1 fetches and locks an existing certification. Any other stage starts a fresh form
        // filled from the session.
        if (professional.getStage() == 1) {
            loadAuthenticationDetail();
        } else {
            // 显示本地数据
            binding.tvName.setText(user.getName());
            binding.tvCompany.setText(user.getFrom());
            binding.tvType.setText(professional.getName());
        }
    }

    private void loadAuthenticationDetail() {
        progressDialog.show();
        BaseRequestBean<AuthenticationDetailRequest> baseRequestBean = new BaseRequestBean<>();
        AuthenticationDetailRequest data = new AuthenticationDetailRequest();
        // The detail record is looked up by detailId, not by the professional's id.
        data.setUserProfessionalRelationId(professional.getDetailId());
        baseRequestBean.setData(data);
        ApiServiceProvider.getApiService().getCertInfo(baseRequestBean).enqueue(new LoginResponseCallback<CertInfoDetail>(this) {
            @Override
            public void onSuccess(BaseObjectBean<CertInfoDetail> response) {
                progressDialog.dismiss();
                showCertInfo(response.getData());
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void showCertInfo(CertInfoDetail certInfoDetail) {
        // An empty server-side name falls back to the session user's name.
        binding.tvName.setText(TextUtils.isEmpty(certInfoDetail.getUserName()) ? user.getName() : certInfoDetail.getUserName());
        // A disabled view gets no taps, so the name, type and company editors cannot be opened
        // while viewing.
        binding.nameLayout.setEnabled(false);
        binding.tvType.setText(certInfoDetail.getProfessionalName());
        binding.typeLayout.setEnabled(false);
        binding.tvCompany.setText(certInfoDetail.getFrom());
        binding.companyLayout.setEnabled(false);
        binding.etDesc.setText(certInfoDetail.getDescription());
        binding.etDesc.setEnabled(false);
        // Assumes getAttachs() is non-null; an empty list shows 0 and builds no tiles.
        binding.tvCount.setText(String.valueOf(certInfoDetail.getAttachs().size()));
        showAttachments(certInfoDetail.getAttachs());
    }

    /**
     * Rebuilds the strip from server-relative paths, each appended to the server's file-service base.
     * Tiles are 90dp squares, for example 180px at density 2.0. The 8 in setMargins is raw pixels,
     * not dp.
     */
    private void showAttachments(List<String> attachs) {
        // This clears every child, including the add button if it is in the strip. Nothing here
        // puts it back, so no more images can be picked in this mode.
        binding.llwlLayout.removeAllViews();
        for (int i = 0; i < attachs.size(); i++) {
            ImageView imageView = new ImageView(this);
            int pxWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    90,
                    this.getResources().getDisplayMetrics());
            int pxHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    90,
                    this.getResources().getDisplayMetrics());
            LinearLineWrapLayout.WrapLayoutParams params = new LinearLineWrapLayout.WrapLayoutParams(pxWidth, pxHeight);
            params.setMargins(0, 0, 8, 8);
            imageView.setLayoutParams(params);

            ImageLoader.with(this).load(ApiServiceProvider.getServer() + "ArtFileService/" + attachs.get(i)).centerCrop().transition(new DrawableTransitionOptions().crossFade()).placeholder(R.drawable.img_head_holder).error(R.drawable.img_head_holder).into(imageView);
            binding.llwlLayout.addView(imageView);
        }
        // Locks submission so a certification that is only being viewed cannot be sent again.
        binding.tvUpload.setEnabled(false);
    }

    /**
     * Handles clicks for the four views wired in bindClickListeners. Both editors use request code
     * 80, so one result branch refreshes name and company together, whichever was edited.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                pickImages();
                break;
            case R.id.rl_name:
                Intent nameIntent = new Intent(this, EditActivity.class);
                nameIntent.putExtra("title", "真实姓名");
                nameIntent.putExtra("content", user.getName());
                nameIntent.putExtra("type", 3);
                // The result handler reads userStore.getUser() rather than the returned intent, so
                // the edited value has to be saved to the session.
                startActivityForResult(nameIntent, 80);
                break;
            case R.id.rl_company:
                Intent companyIntent = new Intent(this, EditActivity.class);
                companyIntent.putExtra("title", "单位名称");
                companyIntent.putExtra("content", user.getFrom());
                companyIntent.putExtra("type", 5);
                startActivityForResult(companyIntent, 80);
                break;
            case R.id.tv_upload:
                uploadAttachments();
                break;
        }
    }

    /**
     * Sends each selected image as its own request and submits once the number of stored paths
     * equals the number of selections. With nothing selected, it submits straight away with an
     * empty attachment list. The dialog stays up until the submission answers or an upload fails.
     */
    private void uploadAttachments() {
        progressDialog.show();
        // Cleared on each attempt so paths from an earlier or partly failed attempt don't count
        // toward the completion check below.
        attachmentPaths.clear();
        if (list != null && list.size() > 0) {
            // 遍历上传图片
            for (int i = 0; i < list.size(); i++) {
                // The picker is opened with compress(true), and each upload reads that compressed
                // copy.
                File file = new File(list.get(i).getCompressPath());
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                // Each part gets its own field name by index, for example "img0", then "img1".
                MultipartBody.Part body = MultipartBody.Part.createFormData("img" + i, file.getName(), requestBody);

                // Requests run concurrently and may finish in any order, so attachmentPaths
                // follows completion order, not selection order.
                ApiServiceProvider.getArtService().uploadFile(body).enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The stored path runs from the first "Files/" to the end of the next
                            // ".jpg". For example, a body containing "…Files/a/b.jpg…" yields
                            // "Files/a/b.jpg" (the + 4 keeps the extension). An error status (no
                            // body) or a reply without such a path is a failed upload.
                            String result = response.body() == null ? "" : response.body().string();
                            int start = result.indexOf("Files/");
                            // When "Files/" is missing, start is -1, and indexOf treats -1 as 0.
                            // When ".jpg" is missing, end is -1 + 4 = 3, which the check below
                            // rejects.
                            int end = result.indexOf(".jpg", start) + 4;
                            if (start < 0 || end < 4) {
                                progressDialog.dismiss();
                                ToastUtils.show("上传失败");
                                return;
                            }
                            String path = result.substring(start, end);

                            attachmentPaths.add(path);
                            // A failed upload adds nothing, so the count cannot reach list.size()
                            // in that attempt and no submission follows. Other uploads may still
                            // finish and add their paths.
                            if (attachmentPaths.size() == list.size()) {
                                // 上传凭证
                                submitAuthentication();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as no network land here instead of in
                        // onResponse.
                        ToastUtils.show(t.getMessage());
                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            // A null or empty selection skips uploading and submits with the list just cleared.
            submitAuthentication();
        }
    }

    private void submitAuthentication() {
        BaseRequestBean<SubmitAuthenticationRequest> baseRequestBean = new BaseRequestBean<>();
        SubmitAuthenticationRequest data = new SubmitAuthenticationRequest();
        data.setAttachs(attachmentPaths);
        data.setProfessionalId(professional.getId());
        // Company is taken from the displayed text, which was filled from the session or from an
        // edit.
        data.setFrom(binding.tvCompany.getText().toString().trim());
        data.setDescription(binding.etDesc.getText().toString().trim());
        // The name comes from the session user, not from the tvName text.
        data.setUserName(user.getName());
        baseRequestBean.setData(data);
        ApiServiceProvider.getApiService().submitCert(baseRequestBean).enqueue(new LoginResponseCallback<String>(this) {
            @Override
            public void onSuccess(BaseObjectBean<String> response) {
                progressDialog.dismiss();
                // MyAuthenticationActivity subscribes to this event and reloads its list.
                EventBus.getDefault().post(new Events.AuthenticationSubmitted());
                ToastUtils.show("提交认证成功");
                // Lets a caller that started this screen for a result see the success.
                setResult(RESULT_OK);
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

    private void bindClickListeners() {
        binding.ivAdd.setOnClickListener(this);
        binding.tvUpload.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.companyLayout.setOnClickListener(this);
    }

    private void pickImages() {
        // Without the permission each tap requests it, also after a denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which opens the gallery
            // once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            // The 9-image cap matches the limit at which showSelectedImages hides the add button.
            // selectionMedia(list) preselects the current choices, and the result replaces list as
            // a whole.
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
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same gallery setup as pickImages, plus enableCrop(false), so a grant goes
                    // straight to picking without a second tap.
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
                    // A denial only shows a toast; the next tap on the add button asks again.
                    ToastUtils.show("Permission Denied");
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which keeps the current selection and fields.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the selection completely, not merging with it, because the picker
                    // was seeded with the old list.
                    list = PictureSelector.obtainMultipleResult(data);
                    showSelectedImages();
                    break;
                case 80:
                    // Other EventBus subscribers get the updated session user. Then the local copy
                    // and both text fields are refreshed from it.
                    EventBus.getDefault().post(new Events.UserHolder(userStore.getUser()));
                    user = userStore.getUser();
                    binding.tvName.setText(user.getName());
                    binding.tvCompany.setText(user.getFrom());
                    break;
            }
        }
    }

    private void showSelectedImages() {
        // 显示选中
        binding.llwlLayout.removeAllViews();
        // list can be null here when a null MediaListHolder arrives. That case is handled the same
        // as an empty selection.
        if (list != null && list.size() > 0) {
            binding.tvCount.setText(String.valueOf(list.size()));
            // 显示已选图片
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                int pxWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        90,
                        this.getResources().getDisplayMetrics());
                int pxHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        90,
                        this.getResources().getDisplayMetrics());
                LinearLineWrapLayout.WrapLayoutParams params = new LinearLineWrapLayout.WrapLayoutParams(pxWidth, pxHeight);
                params.setMargins(0, 0, 8, 8);
                imageView.setLayoutParams(params);

                ImageLoader.with(this).load(list.get(i).getCompressPath()).centerCrop().transition(new DrawableTransitionOptions().crossFade()).into(imageView);
                binding.llwlLayout.addView(imageView);
                // Each tile's listener needs its own final copy of the loop index.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CourseAuthenticationDetailActivity.this, PictureExternalPreviewActivity.class);
                        // Sends the whole selection plus the tapped index, so the preview opens on
                        // this image and can page through the rest.
                        intent.putExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST, (Serializable) list);
                        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.a5, 0);
                    }
                });
            }
            // The add button comes after the tiles only below the cap. With 9 selected it is left
            // out, so no more can be picked.
            if (list.size() < 9) {
                binding.llwlLayout.addView(binding.ivAdd);
            }
        } else {
            binding.tvCount.setText(String.valueOf(0));
            // An empty selection shows just the add button and a count of 0.
            binding.llwlLayout.addView(binding.ivAdd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache files when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it rebuilds views. A null holder clears the selection;
     * otherwise the posted list replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentEvent(Events.MediaListHolder holder) {
        if (holder == null) {
            this.list = null;
            showSelectedImages();
        } else {
            // 刷新附件
            this.list = holder.getMediaList();
            showSelectedImages();
        }
    }
}
