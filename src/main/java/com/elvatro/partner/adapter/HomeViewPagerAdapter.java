package com.elvatro.partner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a home screen, one fragment each, in list order. The fragments stay in the fragment
 * manager when their page leaves the screen.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * @param behavior e.g. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the shown page is resumed
     */
    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
