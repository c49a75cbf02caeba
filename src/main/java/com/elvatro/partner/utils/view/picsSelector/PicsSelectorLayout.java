/*
 * Shows a horizontal row of SinglePicSelector slots for picking up to maxPicNum pictures. The
 * constructor reads the size, spacing, icon and limit attributes, then adds one empty slot. addPic
 * fills the last child and, while the row is below the limit, appends a new empty slot. A slot's
 * delete button removes that slot through delPic, which re-adds an empty slot if the row was full.
 * picNum counts the filled slots, which sit before the trailing empty slot, so the getters read
 * children 0 to picNum-1.
 */
package com.elvatro.partner.utils.view.picsSelector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elvatro.partner.R;

import java.util.ArrayList;

public class PicsSelectorLayout extends LinearLayout {
    private int picSize;
    private int delPicSize;
    private int delImgRes;
    private boolean isShowDelet;
    /**
     * 默认
     */
    private int defaultImgRes;
    /**
     * 占位图
     */
    private int placeholderImgRes;
    /**
     * 更多的图片选择项目与可选择图片的间隔
     */
    private int picSpacing;
    private SinglePicSelector.OnPicListener onPic;
    /**
     * 添加图片的数量
     */
    private   volatile int picNum = 0;
    
    public int getMaxPicNum() {
        return maxPicNum;
    }
    
    /**
     * Only later addPic and delPic checks use the new limit; slots already in the row are neither
     * added nor removed here.
     */
    public void setMaxPicNum(int maxPicNum) {
        this.maxPicNum = maxPicNum;
    }
    
    /**
     * 最大显示照片数量
     */
    private int maxPicNum;
    
    public PicsSelectorLayout(Context context) {
        this(context, null);
    }
    
    public PicsSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PicsSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public PicsSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setOrientation(HORIZONTAL);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.PicsSelectorLayout, defStyleAttr, defStyleRes);
        // Attributes are read by index from R.styleable.PicsSelectorLayout. The defaults are 64dp
        // slots, 10dp spacing and a delete icon a quarter of the slot's pixel size, so a 176px
        // slot gets a 44px icon.
        picSize = typeArray.getDimensionPixelSize(5, dp2px(64));
        picSpacing = typeArray.getDimensionPixelSize(6, dp2px(10));
        delPicSize = typeArray.getDimensionPixelSize(2, picSize / 4);
        delImgRes = typeArray.getResourceId(1, R.mipmap.ic_cancel_red);
        isShowDelet =  typeArray.getBoolean(3,true);
        defaultImgRes = typeArray.getResourceId(0, R.mipmap.ic_addpic);
        placeholderImgRes = typeArray.getResourceId(7,R.mipmap.aftersale_photo);
        // With the default limit of one picture, the empty slot added next makes the row start
        // with one child and picNum 0.
        maxPicNum = typeArray.getInteger(4, 1);
        typeArray.recycle();
        addUnSelectedPic();
    }
    
    private void addUnSelectedPic() {
        final SinglePicSelector singlePicSelector = new SinglePicSelector(getContext(),isShowDelet);
        this.addView(singlePicSelector);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) singlePicSelector.getLayoutParams();
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        // The margin is skipped only when the new child count equals picNum. With maxPicNum 3,
        // deleting from a full row leaves 2 children, and the re-added slot makes 3, equal to
        // picNum 3, so it gets no right margin. Called from addPic, the count is picNum + 2, so
        // the margin is set.
        if (getChildCount() != picNum) {
            //如果当前可选择图片框的数量不等于应该存在的图片数量 设置右边间隔
            layoutParams.rightMargin = picSpacing;
        }
        singlePicSelector.setLayoutParams(layoutParams);
        singlePicSelector.setDelPicSize(delPicSize);
        singlePicSelector.setDelImgRes(delImgRes);
        singlePicSelector.setDefaultImgRes(defaultImgRes);
        singlePicSelector.setPlaceholderImgRes(placeholderImgRes);
        // Uses the listener held at this moment; setOnPic also pushes later changes to the
        // children already present.
        singlePicSelector.setOnPic(onPic);
        // The lambda captures this slot, so delPic removes exactly the slot whose delete icon was
        // tapped.
        singlePicSelector.setOnDelListener(() -> delPic(singlePicSelector));
    }
    
    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    protected int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 1.5 is 15.0, plus 0.5 gives 15.5, which
        // truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }
    
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    /**
     * Runs from the slot's delete listener, before that slot resets its own image.
     */
    private void delPic(SinglePicSelector singlePicSelector) {
        this.removeView(singlePicSelector);
        // picNum is compared before the decrement. A full row has no empty slot, so one is
        // appended; otherwise the trailing empty slot already exists.
        if (picNum == maxPicNum) {
            //图片框已达最大数 添加一个可点击选择图片的框
            addUnSelectedPic();
        }
        picNum--;
    }
    
    public void setOnPic(SinglePicSelector.OnPicListener onPic) {
        this.onPic = onPic;
        for (int i = 0; i < this.getChildCount(); i++) {
            ((SinglePicSelector) this.getChildAt(i)).setOnPic(onPic);
        }
    }
    
    /**
     * Precondition: the last child is the empty slot, and the picture is shown there, turning it
     * into a filled slot.
     */
    public void addPic(String imgId,String url) {
        if (picNum >= maxPicNum) {
            //超出最大数 抛出异常
            throw new IllegalArgumentException("不能添加更多图片");
        }
        final SinglePicSelector singlePicSelector = (SinglePicSelector) this.getChildAt(getChildCount() - 1);
        singlePicSelector.setPicId(imgId,url);
        // The child count still includes the slot just filled. With maxPicNum 3 and 2 children, a
        // third empty slot is appended; with 3 children the row is now full and nothing is added.
        if (getChildCount() < maxPicNum) {
            //如果选中数量小于最大数量 底部增加一个可点击选择图片的框
            addUnSelectedPic();
        }
        // The increment comes last, so addUnSelectedPic above still sees the old count when it
        // sets the margin.
        picNum++;
    }
    
    public ArrayList<String> getImgIds() {
        ArrayList<String> ids = new ArrayList<>();
        // Reads the first picNum children, which are the filled slots ahead of the trailing empty
        // one.
        for (int i = 0; i < picNum; i++) {
            String id = ((SinglePicSelector) this.getChildAt(i)).getPicId();
            ids.add(id);
        }
        return ids;
    }
    
    /**
     * Joins the same ids as getImgIds with commas, so ids a and b give "a,b", and no pictures give
     * an empty string.
     */
    public String getImgIdsString() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < picNum; i++) {
            String id = ((SinglePicSelector) this.getChildAt(i)).getPicId();
            
            ids.append( id).append(",");
        }
        // Removes the comma appended after the last id.
        if (ids.length()>0){
            ids.deleteCharAt(ids.length()-1);
        }
        return ids.toString();
    }
    
    public int getPicNum() {
        return picNum;
    }
    
    /**
     * Overrides the count used by addPic, delPic and both id getters without changing the
     * children.
     */
    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }
}
