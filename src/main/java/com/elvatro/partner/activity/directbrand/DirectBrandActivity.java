/*
 * Shows a list of groups loaded by DirectBrandPresenter and opens ProvinceDirectBrandActivity for
 * the tapped group. init sets the title, row layout and list view, then starts the query; the
 * presenter hands results back through the base list view's listSuccess or listNoMore. Each row
 * shows only the group name, and a tap passes both the group id and the name on.
 */
package com.elvatro.partner.activity.directbrand;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.RpGroup;

@CreatePresenter(presenter = DirectBrandPresenter.class)
public class DirectBrandActivity extends BaseMvpListActivity<CommonAdapter<RpGroup>, RpGroup> {
    @PresenterVariable
    private DirectBrandPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_direct_brand;
    }

    @Override
    public void init() {
        // 初始化控件
        initMenu("直营品牌对比", "");
        item_layout = R.layout.direct_brand_item;
        initListView(new LinearLayoutManager(this));
        // 执行查询
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        // The page number is ignored, so the whole group list comes from one request with no
        // paging.
        mPresenter.getDirectBrandSuccess();
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        RpGroup data = list.get(position);
        aq.id(holder.getView(R.id.province_tv)).text(data.getGroupName());
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // 点击事件
        Intent intent = new Intent(this, ProvinceDirectBrandActivity.class);
        // The keys "GroupId" and "GroupName" must match what ProvinceDirectBrandActivity.init
        // reads, and the name it receives is sent on as the province name for its query.
        intent.putExtra("GroupId", list.get(position).getGroupId());
        intent.putExtra("GroupName", list.get(position).getGroupName());
        startActivity(intent);
    }
}
