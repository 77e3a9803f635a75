package com.elravia.fitnessadventure.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.PlotViewPagerAdapter;
import com.elravia.fitnessadventure.plot.PlotPagePair;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

/**
 * PlotFragment shows the narrative plot info regarding user's character and training. 
 * When plot ends user is taken back to TasksFragment or to CharacterFragment. 
 * @param viewPager holds plot progress data
 * @param pairs presented plot window
 * @param comingFromTasks default false, set to true when we enter this Fragment from TasksFragment
 *
 */
@EFragment(R.layout.fragment_plot) public class PlotFragment extends Fragment
{
	@ViewById CirclePageIndicator pageIndicator;
	@ViewById ViewPager viewPager;
	@ViewById Button buttonOK;

	/**
	 * Restored from instance state on recreation. Otherwise it must be set through setPairs before
	 * init runs, because init hands it to the pager adapter.
	 */
	@InstanceState ArrayList<PlotPagePair> pairs;
	/**
	 * This is not saved in instance state. After recreation it is false again, and OK then leads
	 * to CharacterFragment.
	 */
	private boolean comingFromTasks;

	@AfterViews public void init()
	{
		this.setHasOptionsMenu(false);
		viewPager.setAdapter(new PlotViewPagerAdapter(getChildFragmentManager(), pairs));
		pageIndicator.setViewPager(viewPager);
	}

	public ArrayList<PlotPagePair> getPairs()
	{
		return pairs;
	}

	public void setPairs(ArrayList<PlotPagePair> pairs)
	{
		this.pairs = pairs;
	}

	@Click(R.id.buttonOK) public void leavePlot()
	{
		// Returns to the tasks screen if the plot was opened from there, otherwise goes on to the
		// character screen.
		if (comingFromTasks)
		{
			FragmentUtils.swapFragment(new TasksFragment_(), getActivity().getSupportFragmentManager(), "fragment_tasks");
		}
		else
		{
			FragmentUtils.swapFragment(new CharacterFragment_(), getActivity().getSupportFragmentManager(), "fragment_character");
		}

	}

	public boolean isComingFromTasks()
	{
		return comingFromTasks;
	}

	public void setComingFromTasks(boolean comingFromTasks)
	{
		this.comingFromTasks = comingFromTasks;
	}

}
