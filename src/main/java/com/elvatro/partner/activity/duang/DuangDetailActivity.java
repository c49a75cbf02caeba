/*
 * Shows one message's detail, loaded by messageId from the intent. The presenter fetches it and
 * calls getDuangSuccess, which fills the title and content, sets up the read-confirmation button,
 * links the first attachment and builds an image grid. Pressing confirm posts through confirmOK.
 * On success confirmSuccess greys the button and changes its click so it only shows a notice.
 */
package com.elvatro.partner.activity.duang;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.PDFActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DuangDetailModel;

import java.util.List;

@CreatePresenter(presenter = DuangDetailPresenter.class)
public class DuangDetailActivity extends BaseMvpActivity<DuangDetailPresenter> implements DuangDetailView {
    @PresenterVariable
    private DuangDetailPresenter mPresenter;
    private String messageId;

    @Override
    protected int getContentView() {
        return R.layout.activity_duang_detail;
    }

    @Override
    public void init() {
        // 初始化控件
        initMenu("Duang详情", "");
        // If the extra is missing this is null, and it is still placed into the request URL.
        messageId = getIntent().getStringExtra("messageId");
        mPresenter.getDuangDetail(user, messageId);
    }

    @Override
    public void getDuangSuccess(DuangDetailModel data) {
        aq.id(R.id.duangTitle).text(data.getTitle());
        aq.id(R.id.context).text(data.getContent());
        // The confirm button is shown only when getEvenConfirmed is "1". The constant is compared
        // first, so a null field simply hides the button.
        if("1".equals(data.getEvenConfirmed())){
            aq.id(R.id.sureRead).visible();
        }else{
            aq.id(R.id.sureRead).gone();
        }
        // An already-confirmed message gets the grey label and no new click handler here.
        if("1".equals(data.getConfirmStatus())){
            aq.id(R.id.sureRead).text("已确认").background(R.drawable.shape_dark_grey_30);
        }else {
            aq.id(R.id.sureRead).text("确认阅读").background(R.drawable.shape_orange_30).clicked(v -> {
                mPresenter.confirmOK(user, messageId);
                ClickTracker.trackViewOnClick(v);
            });
        }

        List<String> accessoryUrlList = data.getAccessoryUrlList();
        // Only the first attachment URL is ever used. With no URLs, placeholder text appears in a
        // secondary color.
        if (accessoryUrlList.size() == 0) {
            aq.id(R.id.duangExtra)
                    .text("暂无文件")
                    .textColorId(R.color.ruigutext2);
        } else {
            // Any URL containing ".pdf" anywhere also shows a download button, which hands the URL
            // to whatever external app handles ACTION_VIEW.
            if(accessoryUrlList.get(0).contains(".pdf")){
                aq.id(R.id.pdfDownload).visible();
                aq.id(R.id.pdfDownload).clicked(v -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(accessoryUrlList.get(0))));
                    ClickTracker.trackViewOnClick(v);
                });
            }
            // The attachment name opens the first URL in PDFActivity whatever its extension is.
            aq.id(R.id.duangExtra)
                    .text(data.getAccessoryName())
                    .clicked(v -> {
                        startActivity(new Intent(mContext, PDFActivity.class).putExtra("pdfUrl",accessoryUrlList.get(0)));
                        ClickTracker.trackViewOnClick(v);
                    });
        }

        // The grid is set up only when images exist; otherwise the image list is left without an
        // adapter.
        if(data.getImageUrlList()!=null && data.getImageUrlList().size()>0){
            RecyclerView picRecyclerView  = findViewById(R.id.picRecyclerView);
            // Three columns, so for example seven images fill three rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            picRecyclerView.setLayoutManager(gridLayoutManager);
            CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.single_image_item2, data.getImageUrlList()) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    aq.id(holder.getView(R.id.image)).gimage(data.getImageUrlList().get(position));
                    holder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                        intent.putExtra("path", data.getImageUrlList().get(position));
                        startActivity(intent);
                        // The zoom-in animation plays as ZoomImageActivity opens, with no exit
                        // animation.
                        overridePendingTransition(R.anim.my_zoom_in, 0);
                        ClickTracker.trackViewOnClick(v);
                    });
                }
            };
            picRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void confirmSuccess(String tips) {
        // The click listener is replaced so that further taps only show a notice and never post
        // the confirmation again.
        aq.id(R.id.sureRead).text("已确认").background(R.drawable.shape_dark_grey_30);
        aq.id(R.id.sureRead).clicked(v -> {
            showError("已确认");
            ClickTracker.trackViewOnClick(v);
        });
    }
}
