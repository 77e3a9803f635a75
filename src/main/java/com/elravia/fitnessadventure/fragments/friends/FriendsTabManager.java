/*
 * Hosts two swipeable tabs, ranking and invitations, in a ViewPager driven by a tab strip, with
 * titles taken from a string array whose order must match the pages. init builds the page
 * fragments before wiring the pager, because the adapter reads mFragments for its count and its
 * items. Any page movement asks the ranking page to refresh.
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.elravia.fitnessadventure.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.friends_tabs)
public class FriendsTabManager extends Fragment {

    @ViewById
    public ViewPager friendsPager;
    @ViewById
    public PagerSlidingTabStrip friendsTabs;

    @StringArrayRes(R.array.friends_tabs_names)
    String[] titles;

    /**
     * Index 0 must stay the ranking page, because refreshGraph casts that slot.
     */
    private Fragment[] mFragments;

    @AfterViews
    public void init(){
        mFragments = new Fragment[] {
                new RankingFragment_(),
                new FriendInvitationsFragment_()
        };

        setUpViewPager();
    }

    private void setUpViewPager() {
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are indexed by position, so the array needs at least as many entries as
                // mFragments has pages.
                return titles[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            /**
             * After the activity is recreated, the pager shows the restored pages rather than
             * those getItem gives, so mFragments keeps whichever page is shown.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                mFragments[position] = (Fragment) super.instantiateItem(container, position);
                return mFragments[position];
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the pages made in init.
                return mFragments[position];
            }
        };
        friendsPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so neither tab is destroyed while the other
        // is shown.
        friendsPager.setOffscreenPageLimit(mFragments.length);
        friendsTabs.setViewPager(friendsPager);

        // The listener is set on the tab strip, which receives the pager's events after
        // setViewPager.
        friendsTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refreshGraph();
        }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe, so the ranking page is refreshed
                // many times for each page change.
                refreshGraph();
            }

            @Override
        public void onPageScrollStateChanged(int state) {
            refreshGraph();
        }
    });

    }

    public void refreshGraph(){
        // Uses slot 0, which instantiateItem replaces with the restored page after recreation, so
        // the refresh reaches the page on screen.
        RankingFragment ranking = (RankingFragment) mFragments[0];
        ranking.refresh();
    }
}
