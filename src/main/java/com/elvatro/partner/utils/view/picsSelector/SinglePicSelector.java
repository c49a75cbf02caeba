/*
 * Shows one square picture slot: a full-size content image and a small delete icon in the top end
 * corner. The content image shows a default add icon, a placeholder or a loaded URL, and the
 * delete icon stays hidden until a picture is set. Tapping the content image reports the slot to
 * OnPicListener. Tapping the delete icon runs delPic, which notifies OnDelListener, clears the id
 * and URL, restores the default image and hides the icon again. Both kinds of tap are also passed
 * to ClickTracker.
 */
package com.elvatro.partner.utils.view.picsSelector;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;

/**
 * 描述：单张图片块
 */
public class SinglePicSelector extends RelativeLayout {
    private int delPicSize;
    private int delImgRes;
    private ImageView contentImg;
    private ImageView delImg;
    private String picId;
    private String picUrl;
    /**
     * 默认
     */
    private int defaultImgRes;
    /**
     * 占位图
     */
    private int placeholderImgRes;
    private SinglePicSelector.OnDelListener onDelListener;
    private boolean isShowDelet;
    /**
     * 点选择图片时回调
     */
    private OnPicListener onPic;
    
    /**
     * PicsSelectorLayout uses this constructor. The delegated constructor builds both child views
     * first; isShowDelet then decides whether the default icon is set immediately.
     */
    public SinglePicSelector(Context context,boolean isShowDelet) {
        this(context,null);
        this.isShowDelet = isShowDelet;
        if (isShowDelet){
            contentImg.setImageResource(defaultImgRes);
        }
    }
    
    public SinglePicSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public SinglePicSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public SinglePicSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are read by index from R.styleable.SinglePicSelector. The delete icon
        // defaults to 16dp, which PicsSelectorLayout replaces through setDelPicSize.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.SinglePicSelector, defStyleAttr, defStyleRes);
        delPicSize = typeArray.getDimensionPixelSize(2, dp2px(16));
        delImgRes = typeArray.getResourceId(1, R.mipmap.ic_del_pic);
        defaultImgRes = typeArray.getResourceId(0, R.mipmap.ic_addpic);
        placeholderImgRes = typeArray.getResourceId(3,R.mipmap.aftersale_photo);
        typeArray.recycle();
        contentImg = new ImageView(getContext());
        this.addView(contentImg);
        // addView gave the child RelativeLayout.LayoutParams, so the cast holds; MATCH_PARENT
        // makes the image fill the slot in both directions.
        LayoutParams contentLayoutParams = (LayoutParams) contentImg.getLayoutParams();
        contentLayoutParams.height = LayoutParams.MATCH_PARENT;
        contentLayoutParams.width = LayoutParams.MATCH_PARENT;
        contentImg.setLayoutParams(contentLayoutParams);
        // Passes the whole slot, not the image, so the listener can call setPicId on it after a
        // pick; with no listener set, only the tracker sees the tap.
        contentImg.setOnClickListener(view -> {
            if (onPic != null) {
                onPic.onPic(this);
            }
            ClickTracker.trackViewOnClick(view);
        });
        if (isShowDelet){
            contentImg.setImageResource(defaultImgRes);
        }
        
        delImg = new ImageView(getContext());
        delImg.setImageResource(delImgRes);
        // Added after contentImg, so it draws on top of the picture.
        this.addView(delImg);
        // Stays hidden until setPicId shows it, so an empty slot offers no delete tap.
        delImg.setVisibility(GONE);
        delImg.setOnClickListener(view -> {
            delPic();
            ClickTracker.trackViewOnClick(view);
        });
        LayoutParams delLayoutParams = (LayoutParams) delImg.getLayoutParams();
        delLayoutParams.height = delPicSize;
        delLayoutParams.width = delPicSize;
        // With no vertical rule the icon stays at the top, so this places it in the top end
        // corner.
        delLayoutParams.addRule(ALIGN_PARENT_END);
        delImg.setLayoutParams(delLayoutParams);
    }
    
    /**
     * Updates the live layout params as well as the field, since the constructor already sized the
     * icon.
     */
    public void setDelPicSize(int delPicSize) {
        this.delPicSize = delPicSize;
        LayoutParams delLayoutParams = (LayoutParams) delImg.getLayoutParams();
        delLayoutParams.height = delPicSize;
        delLayoutParams.width = delPicSize;
        delImg.setLayoutParams(delLayoutParams);
    }
    
    /**
     * The listener runs before the id and URL are cleared, so it can still read getPicId and
     * getPicUrl of the slot being removed.
     */
    public void onDel() {
        if (onDelListener != null) {
            onDelListener.onDel();
        }
        picId = "";
        picUrl = "";
    }
    
    /**
     * Inside PicsSelectorLayout, the listener has already removed this slot from its parent by the
     * time the image is reset and the icon hidden.
     */
    public void delPic() {
       onDel();
        contentImg.setImageResource(defaultImgRes);
        delImg.setVisibility(GONE);
    }
    
    public void setOnDelListener(SinglePicSelector.OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }
    
    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    protected int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Uses the same rounding as the layout's dp2px: 16dp at density 3 gives 48.0, plus 0.5
        // gives 48.5, which truncates to 48.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public void setPicId(String picId, String url) {
        this.picId = picId;
        this.picUrl = url;
        // Glide shows placeholderImgRes while the URL loads into contentImg, and the delete icon
        // becomes visible right away.
        Glide.with(getContext()).load(picUrl).placeholder(placeholderImgRes).into(contentImg);
        delImg.setVisibility(VISIBLE);
    }
    
    /**
     * Only later setPicId calls pick up the new placeholder.
     */
    public void setPlaceholderImgRes(int placeholderImgRes) {
        this.placeholderImgRes = placeholderImgRes;
    }
    
    public String getPicId() {
        return picId;
    }
    
    public String getPicUrl() {
        return picUrl;
    }
    
    public ImageView getContentImg() {
        return contentImg;
    }
    
    public void setDelImgRes(int delImgRes) {
        this.delImgRes = delImgRes;
        delImg.setImageResource(delImgRes);
    }
    
    public void setDefaultImgRes(int defaultImgRes) {
        this.defaultImgRes = defaultImgRes;
        // Switches the displayed icon only while no URL is set, so a slot showing a picture keeps
        // it; TextUtils.isEmpty treats both null and "" as unset.
        if (TextUtils.isEmpty(picUrl)) {
            contentImg.setImageResource(defaultImgRes);
        }
    }
    
    public void setOnPic(OnPicListener onPic) {
        this.onPic = onPic;
    }
    
     /**
      * This interface is package-private, so only code in this package, such as
      * PicsSelectorLayout, can register a delete callback.
      */
     interface OnDelListener {
        void onDel();
    }

    public interface  OnPicListener {
        /**
         * 点击选择
         * @param singlePicSelector
         */
         void onPic(SinglePicSelector singlePicSelector);
    }
}
