/*
 * Shows a document given by the "url" and "title" intent extras. It downloads the url through a
 * Retrofit service built on the server's api/ base, with a loading dialog shown meanwhile. If the
 * final network request URL contains ".pdf", the body is streamed into the in-page PDF view, or an
 * HTTP error status is routed to onFailure. Any other URL is handed to the system's ACTION_VIEW
 * handler and this activity finishes.
 */
package com.jalrofen.pdf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.jalrofen.R;
import com.jalrofen.api.ApiService;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.databinding.PdfViewActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

public class PDFViewActivity extends BaseActivity {

    private PdfViewActivityBinding binding;
    private AppCompatDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdfview);
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
        binding.setTitle(getIntent().getStringExtra("title"));
        loadingDialog.show();

        // No converter is added, so the call yields the raw ResponseBody that can be streamed
        // below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiServiceProvider.getServer() + "api/")
                .build();

        retrofit.create(ApiService.class).downloadFile(getIntent().getStringExtra("url")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 最终地址是PDF时在页面内显示（出错时提示），否则交给系统打开
                if (response.raw().networkResponse().request().url().toString().contains(".pdf")) {
                    // An error status on a PDF address goes through the same onFailure as network
                    // errors, which dismisses the dialog and toasts the message.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                    } else {
                        // The dialog stays up until the viewer reports its page count in
                        // loadComplete.
                        binding.pdfView.fromStream(response.body().byteStream()).onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPage) {
                                loadingDialog.dismiss();
                            }
                        }).load();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens the URL of the final network request rather than the original extra,
                    // so the system handler gets the resolved address.
                    intent.setData(Uri.parse(response.raw().networkResponse().request().url().toString()));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(t.getMessage());
            }
        });
    }
}
