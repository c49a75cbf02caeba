/*
 * Downloads the PDF named by the pdfUrl extra and shows it page by page. init starts one
 * background thread that calls download and then render, so neither network nor rendering runs on
 * the main thread. Only the finished list of bitmaps goes back to the UI thread, where each bitmap
 * becomes an ImageView in the pdfPages layout. An IOException or RuntimeException from either step
 * shows a failure text in the hint instead. The same cache file is overwritten each time the
 * screen opens.
 */
package com.elvatro.partner.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.okgo.OkGo;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF at the extra pdfUrl: the file is downloaded into the cache with the app's
 * OkHttp client, then every page is drawn with PdfRenderer at the screen width, one below the
 * other.
 */
public class PDFActivity extends BaseMvpActivity {

    private LinearLayout pages;

    @Override
    protected int getContentView() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void init() {
        initMenu("文件预览", "");
        pages = findViewById(R.id.pdfPages);
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        if (TextUtils.isEmpty(pdfUrl)) {
            aq.id(R.id.pdfHint).text("暂无文件");
            return;
        }
        // The render width is read here on the main thread and used for every page; each page's
        // height is derived from it.
        int width = getResources().getDisplayMetrics().widthPixels;
        File file = new File(getCacheDir(), "preview.pdf");
        new Thread(() -> {
            List<Bitmap> bitmaps;
            try {
                download(pdfUrl, file);
                bitmaps = render(file, width);
            } catch (IOException | RuntimeException e) {
                runOnUiThread(() -> aq.id(R.id.pdfHint).text("文件加载失败"));
                return;
            }
            runOnUiThread(() -> {
                // The activity may have been closed while the download ran; in that case no views
                // are added.
                if (isFinishing()) {
                    return;
                }
                aq.id(R.id.pdfHint).gone();
                for (Bitmap bitmap : bitmaps) {
                    ImageView page = new ImageView(this);
                    page.setAdjustViewBounds(true);
                    page.setImageBitmap(bitmap);
                    // Full parent width together with adjustViewBounds lets each page image keep
                    // its aspect ratio.
                    pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            });
        }).start();
    }

    private void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Uses the client that MyApplication gave to OkGo, so its 60-second timeouts apply;
        // try-with-resources closes the response on every path, including the error throw.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks; read returns -1 only at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    private List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so each page is closed by
                // try-with-resources before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio in integer arithmetic, e.g. a 612 x 792 page
                    // at width 1080 gives 1080 * 792 / 612 = 1397.
                    int height = width * page.getHeight() / page.getWidth();
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Pages are transparent where nothing is drawn, so they get a white ground.
                    bitmap.eraseColor(Color.WHITE);
                    // With no clip and no transform the whole page is scaled to fill the bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }
}
