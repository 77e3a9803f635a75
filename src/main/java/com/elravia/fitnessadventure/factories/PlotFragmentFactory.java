/*
 * Builds plot fragments and fills them through setters: a single plot page, an intro plot page, or
 * the whole plot fragment that holds a list of page pairs. Each static method creates a new
 * generated fragment, sets its data and returns it, so the caller gets a configured fragment ready
 * to swap into view.
 */
package com.elravia.fitnessadventure.factories;

import com.elravia.fitnessadventure.fragments.PlotFragment_;
import com.elravia.fitnessadventure.fragments.extras.PlotPageFragmentIntro_;
import com.elravia.fitnessadventure.fragments.extras.PlotPageFragment_;
import com.elravia.fitnessadventure.plot.PlotPagePair;

import java.util.ArrayList;

public class PlotFragmentFactory {

	boolean comingFromTasks = false;
	
	public static PlotPageFragment_ createPlotPageFragment(int imageResource, String plot) {
		PlotPageFragment_ plotPageFragment = new PlotPageFragment_();
		plotPageFragment.setPlot(plot);
		plotPageFragment.setImageResource(imageResource);
		return plotPageFragment;
	}

	public static PlotPageFragmentIntro_ createPlotPageFragmentIntro(int imageResource, String plot) {
		PlotPageFragmentIntro_ plotPageFragment = new PlotPageFragmentIntro_();
		plotPageFragment.setPlot(plot);
		plotPageFragment.setImageResource(imageResource);
		return plotPageFragment;
	}

	/**
	 * The flag is handed to the fragment; the character screen passes false when it opens the plot
	 * from its button.
	 */
	public static PlotFragment_ createPlotFragment(ArrayList<PlotPagePair> plotPairs, boolean comingFromTasks) {
		PlotFragment_ plotFragment = new PlotFragment_();
		plotFragment.setPairs(plotPairs);
		plotFragment.setComingFromTasks(comingFromTasks);
		
		return plotFragment;
	}
}
