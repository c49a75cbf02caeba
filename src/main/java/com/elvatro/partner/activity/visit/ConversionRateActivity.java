/*
 * Shows visit conversion-rate rows for one group or one person, each with a level, average visit
 * count and monthly and daily rates. init reads the intent extras, sets up the list and asks
 * ConversionRatePresenter for the group report or the personal report. The presenter passes the
 * rows back through the list view, and each row is then bound in initAdapter. Rows whose level is
 * "全部" get an orange background and white text. Other rows get back the styling their views had on
 * first bind, which matters because row views are recycled.
 */
package com.elvatro.partner.activity.visit;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QueryConversionRateVo;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = ConversionRatePresenter.class)
public class ConversionRateActivity extends BaseMvpListActivity<CommonAdapter<QueryConversionRateVo>, QueryConversionRateVo> {

    @PresenterVariable
    ConversionRatePresenter mPresenter;

    /**
     * Left empty, so calls to it start no request; data arrives only from the request that init
     * starts.
     */
    @Override
    protected void RunAction(int pageNum) {

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Reads the row from the shared list field that the list base class fills from the
        // presenter's results.
        QueryConversionRateVo vo = list.get(position);
        aq.id(holder.getView(R.id.level)).text(vo.getLevel());
        aq.id(holder.getView(R.id.averageVisitQuantity)).text(vo.getAverageVisitQuantity());
        aq.id(holder.getView(R.id.monthConversionRate)).text(vo.getMonthConversionRateString());
        aq.id(holder.getView(R.id.dayConversionRate)).text(vo.getDayConversionRateString());
        // The total row is found by its literal level text, not by its position in the list.
        boolean isTotal = "全部".equals(vo.getLevel());
        // These calls run before any styling change, so a view's first bind records its layout
        // defaults even if that first row is the total row. Restore is off for the total row
        // because it is restyled just below.
        keepDefaultStyle(holder.getView(R.id.layoutItem), false, !isTotal);
        keepDefaultStyle(holder.getView(R.id.level), true, !isTotal);
        keepDefaultStyle(holder.getView(R.id.averageVisitQuantity), true, !isTotal);
        keepDefaultStyle(holder.getView(R.id.monthConversionRate), true, !isTotal);
        keepDefaultStyle(holder.getView(R.id.dayConversionRate), true, !isTotal);
        // Only the total row is changed here, so a view recycled from the total row to an ordinary
        // row relies on the restore calls above to lose the orange and white styling.
        if (isTotal) {
            aq.id(holder.getView(R.id.layoutItem)).background(R.drawable.shape_orange_solid_bottom_corner);
            aq.id(holder.getView(R.id.level)).textColorId(R.color.white);
            aq.id(holder.getView(R.id.averageVisitQuantity)).textColorId(R.color.white);
            aq.id(holder.getView(R.id.monthConversionRate)).textColorId(R.color.white);
            aq.id(holder.getView(R.id.dayConversionRate)).textColorId(R.color.white);
        }

    }

    /**
     * Records the view's layout styling on first bind, and puts it back when restore is set.
     */
    private static void keepDefaultStyle(View view, boolean textColor, boolean restore) {
        // R.id.layoutItem is used as the tag key on every view, holding a one-element array with
        // either the text colors or the background drawable. Example: a view first bound as the
        // "全部" row records its layout colors before they turn white, and the restore puts those
        // colors back when it later shows another level.
        Object[] saved = (Object[]) view.getTag(R.id.layoutItem);
        if (saved == null) {
            // With textColor true the view is cast to TextView, so callers pass true only for the
            // text cells.
            saved = new Object[]{textColor ? ((TextView) view).getTextColors() : view.getBackground()};
            view.setTag(R.id.layoutItem, saved);
        } else if (restore) {
            // On later binds with restore false the saved value is left untouched and nothing is
            // reset.
            if (textColor) ((TextView) view).setTextColor((ColorStateList) saved[0]);
            else ViewCompat.setBackground(view, (Drawable) saved[0]);
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder vh, int pos) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_conversion_rate;
    }

    @Override
    public void init() {
        initMenu("拜访转化率", "");
        // needId is a group id or a user id depending on isGroup, and isGroup defaults to true
        // when the extra is absent.
        String needId = getIntent().getStringExtra("needId");
        boolean isGroup = getIntent().getBooleanExtra("isGroup", true);
        item_layout = R.layout.conversion_rate_item;
        initListView(new LinearLayoutManager(this));
        // Adds a divider between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        // Exactly one report is requested, chosen by isGroup.
        if (isGroup) mPresenter.getConversionGroupRate(needId);
        else mPresenter.getConversionPersonRate(needId);


    }


}
