/*
 * Keeps plot parts in insertion order and selects them by user class, by level, or by both.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.ModelConstants;

import java.util.ArrayList;
import java.util.List;

public class PlotMap {

	private List<PlotVO> plotsMap;

	public PlotMap() {
		plotsMap = new ArrayList<PlotVO>();
	}

	public List<PlotVO> getPlotsMap() {
		return plotsMap;
	}
	
	public int size() {
		return plotsMap.size();
	}

	public void addPlot(PlotVO plot) {
		plotsMap.add(plot);
	}

	public PlotVO getPlot(ModelConstants.UserClass userClass, int plotLevel) {
		// Filters by class, then by level, and returns the first match in insertion order; with no
		// match, get(0) on the empty list throws IndexOutOfBoundsException.
		return getPlotsForLevel(getPlotsForClass(userClass), plotLevel).get(0);
	}

	public List<PlotVO> getPlotsForClass(ModelConstants.UserClass userClass) {
		List<PlotVO> plotsForClassList = new ArrayList<PlotVO>();
		for (PlotVO p : plotsMap) {
			if (p.getUserClass() == userClass) {
				plotsForClassList.add(p);
			}
		}

		return plotsForClassList;

	}

	/**
	 * Matches plots of every class, including those whose class is null.
	 */
	public List<PlotVO> getPlotsForLevel(int level) {

		List<PlotVO> plotsForLevelList = new ArrayList<PlotVO>();
		for (PlotVO p : plotsMap) {
			if (p.getLevel() == level) {
				plotsForLevelList.add(p);
			}
		}

		return plotsForLevelList;

	}

	/**
	 * Filters any given list, so it can narrow the result of getPlotsForClass; the input list is
	 * left unchanged.
	 */
	public List<PlotVO> getPlotsForLevel(List<PlotVO> plotList, int level) {
		List<PlotVO> plotsForLevelList = new ArrayList<PlotVO>();
		for (PlotVO p : plotList) {
			if (p.getLevel() == level) {
				plotsForLevelList.add(p);
			}
		}

		return plotsForLevelList;
	}
}
