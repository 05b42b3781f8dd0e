package com.jalrofen.pdf;

import a.ad;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import c.b_2;
import c.d;
import c.l;
import c.m;

import com.github.barteksc.pdfviewer.b.c_2;
import com.jalrofen.R;
import com.jalrofen.api.ApiService;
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

        m build = new m.a_2()
                .dO("http://203.0.113.10:806/api/")
                .Cz();

        build.R(ApiService.class).downloadFile(getIntent().getStringExtra("url")).a(new d<ad>() {
            @Override
            public void a(b_2<ad> call, l<ad> response) {
                // 最终地址是PDF时在页面内显示，否则交给系统打开
                if (response.Cu().zd().request().xs().toString().contains(".pdf")) {
                    binding.pdfView.m(response.Cv().byteStream()).a(new c_2() {
                        @Override
                        public void aQ(int nbPage) {
                            loadingDialog.dismiss();
                        }
                    }).kM();
                } else {
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(response.Cu().zd().request().xs().toString()));
                    startActivity(in);
                    finish();
                }
            }

            @Override
            public void a(b_2<ad> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(t.getMessage());
            }
        });
    }
}
