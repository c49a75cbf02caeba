/*
 * Shows one special-approval order, fetched for the applyNumber passed in the intent, and lets the
 * viewer approve or reject it with a remark. init sends two presenter requests: one for the order
 * detail and one for the available amount. The detail callback stores model and only then runs
 * initData, which binds every section and wires the click handlers, so nothing reads model before
 * that callback. The amount callback touches only its own field. A single video player is shared
 * by all video rows and is released on back, on destroy and after a successful audit.
 */
package com.elvatro.partner.activity.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.activity.order.after.ServiceDetailActivity
import com.elvatro.partner.activity.store.StoreDetailActivity
import com.elvatro.partner.activity.store.ZoomImageActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderModel
import com.elvatro.partner.mvp.order.SpecialOrderPresenter
import com.elvatro.partner.mvp.order.SpecialOrderView
import com.elvatro.partner.utils.DialogUtil
import com.elvatro.partner.utils.extend.default_
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController

/**
 * Names the presenter class for BaseMvpActivity; mPresenter below is marked PresenterVariable and
 * is used in init without being assigned in this class.
 */
@CreatePresenter(presenter = [SpecialOrderPresenter::class])
class SpecialOrderActivity : BaseMvpActivity<SpecialOrderPresenter>(), SpecialOrderView{
    @PresenterVariable
    private lateinit var mPresenter: SpecialOrderPresenter
    /**
     * Falls back to "" when the intent has no applyNumber extra; the same value goes to the detail
     * request and to both audit calls.
     */
    private var applyNumber = ""
    /**
     * Set only in getSpecialOrderSuccess with non-null data; initData and every click handler read
     * it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: SpecialOrderModel
    /**
     * Stays null unless the order has video; every use goes through ?., so back, destroy and audit
     * are no-ops for the player without one.
     */
    var playerView: NiceVideoPlayer ?=null

    override fun getContentView(): Int = R.layout.activity_special_order

    override fun init() {
        initMenu("特批单详情", "")
        applyNumber = intent.getStringExtra("applyNumber") ?: ""

        // The amount callback only fills hasMoney, so it does not depend on the detail having
        // arrived first.
        mPresenter.getSpecialOrderDetail(user, applyNumber)
        mPresenter.getSpecialAmount(user)//可用额度
    }

    private fun initData() {
        //基本信息
        aq.id(R.id.applyNumber).text("特批单号："+model.applyNumber)
        aq.id(R.id.copySpecialOrderNo).clicked {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies model.applyNumber as returned by the server, not the applyNumber field read
            // from the intent.
            cm.setPrimaryClip(ClipData.newPlainText("Label", model.applyNumber))
            showError("特批单号复制成功")
        }
        aq.id(R.id.status).text(model.statusText)
        // Status picks the badge style; only "10" shows btnLayout and hides waitAuditLayout, other
        // statuses leave those layouts as the layout file defines them.
        when(model.status){
            "10"->{
                aq.id(R.id.status).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#FFFFB825"))
                aq.id(R.id.btnLayout).visible()
                aq.id(R.id.waitAuditLayout).gone()
            }
            "99"->{
                aq.id(R.id.status).background(R.drawable.shape_green_small).textColor(Color.parseColor("#FF58C741"))
            }
            "-10"->{
                aq.id(R.id.status).background(R.drawable.shape_orange_small).textColor(Color.parseColor("#FFFF6C38"))
            }
            else->{
                aq.id(R.id.status).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#888888"))
            }
        }
        aq.id(R.id.approveAdvice).text(model.approveAdvice)//审批备注
        aq.id(R.id.approveUser).text(model.approveUser)//审批人
        aq.id(R.id.approveTime).text(model.approveTime)

        //客户信息
        aq.id(R.id.tvStoreName).text(model.storeName).clicked {
            // The store id is sent under the key "SalerData".
            startActivity(Intent(this, StoreDetailActivity::class.java).putExtra("SalerData", model.storeId))
        }
        aq.id(R.id.tvStoreAddress).text(model.storeAddress)

        //特批信息
        aq.id(R.id.tvApplyAmount).text("¥ "+model.applyAmount)
        aq.id(R.id.applyTypeText).text(model.applyTypeText)
        aq.id(R.id.dealTypeText).text(model.dealTypeText)
        aq.id(R.id.tvReason).text(model.reason)
        aq.id(R.id.tvApplyPerson).text(model.createdName)

        //申请图片
        if (!model.images.isNullOrEmpty()) {
            aq.id(R.id.imageLayout).visible()

            val imageRecyclerView = aq.id(R.id.imgRecyclerView).view as RecyclerView
            imageRecyclerView.layoutManager = LinearLayoutManager(this)

            val imageList = ArrayList<String>()
            model.images?.let {
                // images is one comma-separated string, so "a.jpg,b.jpg" yields two rows.
                imageList.addAll(it.split(","))
            }
            imageRecyclerView.adapter = object : CommonAdapter<String>(this, R.layout.image_video_item, imageList) {
                override fun convert(holder: BaseViewHolder, position: Int) {
                    // Each row loads its URL and opens ZoomImageActivity with that same URL as
                    // "path".
                    aq.id(holder.getView(R.id.ivImage)).gimage(imageList[position]).clicked {
                        startActivity(Intent(this@SpecialOrderActivity, ZoomImageActivity::class.java)
                                .putExtra("path", imageList[position]))
                    }
                }
            }
        } else {
            aq.id(R.id.imageLayout).gone()
        }

        //申请视频
        if (!model.video.isNullOrEmpty()) {
            // The player is looked up only when video exists; every video row below drives this
            // one instance.
            playerView = findViewById(R.id.playerView)
            playerView?.setPlayerType(222)
            val controller = TxVideoPlayerController(this)
            controller.setTitle("视频")
            controller.imageView().setBackgroundColor(Color.parseColor("#000000"))
            playerView?.setController(controller)
            aq.id(R.id.videoLayout).visible()

            val videoRecyclerView = aq.id(R.id.videoRecyclerView).view as RecyclerView
            videoRecyclerView.layoutManager = LinearLayoutManager(this)

            val videoList = ArrayList<String>()
            model.video?.let {
                videoList.addAll(it.split(","))
            }
            videoRecyclerView.adapter = object : CommonAdapter<String>(this, R.layout.image_video_item, videoList) {
                override fun convert(holder: BaseViewHolder, position: Int) {
                    aq.id(holder.getView(R.id.ivImage)).gimage(videoList[position])
                    aq.id(holder.getView(R.id.ivVideoIcon)).visible()
                    // Tapping a row loads that URL into the shared player and restarts it,
                    // replacing whatever was playing.
                    holder.itemView.setOnClickListener {
                        playerView?.setUp(videoList[position],null)
                        playerView?.restart()
                    }
                }
            }
        } else {
            aq.id(R.id.videoLayout).gone()
        }

        //业务信息
        when(model.businessType){
            "2"->{
                aq.id(R.id.tvOrderNumber).text("订单号："+model.businessNumber)
                aq.id(R.id.llOrder).clicked {
                    startActivity(Intent(this, OrderDetailActivity::class.java).putExtra("OrderNo", model.businessNumber)
                            .putExtra("toUserId", model.userId))
                }
            }
            "1"->{
                aq.id(R.id.tvOrderNumber).text("售后单号："+model.afterSalesNo)
                aq.id(R.id.llOrder).clicked {
                    startActivity(Intent(
                            this,
                            ServiceDetailActivity::class.java
                    ).putExtra("afterSaleNo", model.afterSalesNo))
                }
            }
            else->{
                aq.id(R.id.tvOrderNumber).text("问题单号："+model.businessNumber)
            }
        }
        aq.id(R.id.copyOrderNo).clicked {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Mirrors the choice above: afterSalesNo for type "1", businessNumber for every other
            // type.
            cm.setPrimaryClip(ClipData.newPlainText("Label",if (model.businessType=="1")model.afterSalesNo else model.businessNumber))
            showError("单号复制成功")
        }
        aq.id(R.id.tvCreateTime).text(model.approveTime)

        //相关商品
        if (!model.products.isNullOrEmpty()) {
            val skuRecyclerView = aq.id(R.id.skuRecyclerView).view as RecyclerView
            skuRecyclerView.layoutManager = LinearLayoutManager(this)
            skuRecyclerView.adapter =
                    object : CommonAdapter<SpecialOrderModel.ProductModel>(this, R.layout.product_item2,
                            model.products) {
                        override fun convert(holder: BaseViewHolder, position: Int) {
                            // products was checked non-empty before this adapter was built, which
                            // is what the !! relies on.
                            model.products!![position].let {
                                aq.id(holder.getView(R.id.s_product_title)).text(it.productName)
                                aq.id(holder.getView(R.id.s_product_img)).gimage(it.productImage)
                                aq.id(holder.getView(R.id.s_product_spec)).text(it.skuCode)
                                // "1" and "0" each show a label in product_num; any other value
                                // hides it.
                                when(it.isCommonGoods.default_("")) {
                                    "1"->
                                        aq.id(holder.getView(R.id.product_num)).visible().text("大通")
                                    "0"->
                                        aq.id(holder.getView(R.id.product_num)).visible().text("非大通")
                                    else->
                                        aq.id(holder.getView(R.id.product_num)).gone()
                                }
                                // The price view is hidden on every row.
                                aq.id(holder.getView(R.id.s_product_price)).gone()
                            }
                        }
                    }
        }

        aq.id(R.id.agreeBtn).clicked {
            // The entered remark is passed to auditSpecialApply with true; approve passes false as
            // the dialog's last argument and an optional-remark hint, while reject below passes
            // true with a hint saying the remark is required.
            DialogUtil.showEditTextDialog(this,{
                mPresenter.auditSpecialApply(user,applyNumber,true,it)
            },"请输入备注",false)
        }
        aq.id(R.id.rejectBtn).clicked {
            DialogUtil.showEditTextDialog(this,{
                mPresenter.auditSpecialApply(user,applyNumber,false,it)
            },"请输入备注(必填)",true)
        }
    }

    /**
     * If playerLayout is showing, back only hides it and pauses; a second back releases the player
     * and closes the screen.
     */
    override fun onBackPressed() {
        if (aq.id(R.id.playerLayout).view.visibility == View.VISIBLE) {
            aq.id(R.id.playerLayout).gone()
            playerView?.pause()
        } else {
            playerView?.releasePlayer()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releasing here also covers the activity closing without going through onBackPressed.
        playerView?.releasePlayer()
        super.onDestroy()
    }

    /**
     * On null the error is shown and model stays unset, so no section is bound and no click
     * handler from initData is wired.
     */
    override fun getSpecialOrderSuccess(data: SpecialOrderModel?) {
        if (data == null) {
            showError("获取特批单信息失败")
        } else {
            model = data
            initData()
        }
    }

    override fun getSpecialAmount(data: SpecialApplyLimitModel) {
        aq.id(R.id.hasMoney).text("¥ "+data.usableLimit)
    }

    /**
     * Releases the player before finish so playback stops along with the screen.
     */
    override fun auditSpecialApplySuccess() {
        toast("审核成功！")
        playerView?.releasePlayer()
        finish()
    }
}
