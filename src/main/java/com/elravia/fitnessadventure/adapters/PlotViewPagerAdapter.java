/*
 * Pager adapter that shows one plot page per PlotPagePair. For each position it reads the pair's
 * image resource and text and builds a fragment through PlotPlotFragmentFactory.
 */
package com.elravia.fitnessadventure.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elravia.fitnessadventure.factories.PlotFragmentFactory;
import com.elravia.fitnessadventure.plot.PlotPagePair;

import java.util.ArrayList;

public class PlotViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<PlotPagePair> plotPairs;
    /**
     * Set once in the constructor, so pairs added to or removed from the list later do not change
     * the page count.
     */
    private int count;

    public PlotViewPagerAdapter(FragmentManager fm, ArrayList<PlotPagePair> plotPairs) {
        super(fm);
        this.plotPairs = plotPairs;
        count = plotPairs.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The pager asks only for positions below getCount, so get(i) stays in range as long as
        // the list is not shortened.
        int imageId = plotPairs.get(i).getPlotImageResource();
        String plot = plotPairs.get(i).getPlotText();
        return PlotFragmentFactory.createPlotPageFragment(imageId, plot);
    }

    @Override
    public int getCount(){
        return count;
    }
}
