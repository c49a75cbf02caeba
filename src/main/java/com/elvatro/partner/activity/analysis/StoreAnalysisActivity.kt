/*
 * Store analysis screen with three tabs for sales report, product report and store behaviour, each
 * backed by one fragment in a NoScrollViewPager. init reads the storeId extra, builds the tab bar,
 * adds the fragments and attaches the pager adapter. Tab taps then drive the pager, so tab index,
 * title index and fragment index must stay aligned.
 */
package com.elvatro.partner.activity.analysis

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.elvatro.partner.R
import com.elvatro.partner.adapter.HomeViewPagerAdapter
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.NoScrollViewPager
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TabEntity

@CreatePresenter(presenter = [AnalysisPagePresenter::class])
class StoreAnalysisActivity : BaseMvpActivity<AnalysisPagePresenter>() {
    private var storeId: String? = null
    private lateinit var viewPager: NoScrollViewPager

    @PresenterVariable
    private val mPresenter: AnalysisPagePresenter = AnalysisPagePresenter()

    override fun getContentView(): Int {
        return R.layout.activity_store_analysis
    }

    private var mTabEntities: ArrayList<CustomTabEntity> = ArrayList<CustomTabEntity>()
    /**
     * Title order must match the order in which fragments are added in init, since a tab position
     * is used directly as a fragment and page index.
     */
    private val mTitles: Array<String> = arrayOf("销售报表", "产品报表", "门店行为")
    private val fragments = ArrayList<Fragment>()
    private var mTabLayout_4: CommonTabLayout? = null
    override fun init() {
        initMenu("门店分析", "")
        storeId = intent.getStringExtra("storeId")
        // Runs before fragments and viewPager are set. The listener only reads them when a tab is
        // tapped, after init has finished.
        initTab()
        fragments.add(SalerReportFragment())
        fragments.add(ProductReportFragment())
        fragments.add(ActionReportFragment())
        // With this behaviour only the current page's fragment reaches the resumed state.
        val homeAdapter = HomeViewPagerAdapter(supportFragmentManager, fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewPager = findViewById<View>(R.id.viewPager) as NoScrollViewPager
        viewPager.setAdapter(homeAdapter)
    }

    fun initTab() {
        mTabEntities = ArrayList()
        for (mTitle in mTitles) {
            mTabEntities.add(TabEntity(mTitle, 0, 0))
        }
        mTabLayout_4 = findViewById<View>(R.id.mTabLayout) as CommonTabLayout
        mTabLayout_4!!.setTabData(mTabEntities)
        mTabLayout_4!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The page switches with no scroll animation because smoothScroll is false.
                fragments.get(position).setUserVisibleHint(true)
                viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {}
        })
    }


}
