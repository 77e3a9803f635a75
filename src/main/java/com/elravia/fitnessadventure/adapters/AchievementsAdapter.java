/*
 * Turns the achievements given to setAllAchievements into badge views, one per position. The list
 * must be set before the adapter is used, because the count and lookups read it directly and a
 * null list fails on the first call.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elravia.fitnessadventure.controllers.AchievementController;
import com.elravia.fitnessadventure.customviews.BadgeViewImageOnly;
import com.elravia.fitnessadventure.customviews.BadgeViewImageOnly_;
import com.elravia.fitnessadventure.vo.AchievementVO;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AchievementsAdapter extends BaseAdapter{
	
	@RootContext
	Context context;
	@Bean
	AchievementController controller;
	
	List<AchievementVO> allAchievements;
	
	@Override
	public int getCount() {
		return allAchievements.size();
	}

	@Override
	public AchievementVO getItem(int position) {
		return allAchievements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The achievement's own id serves as the item id, not its position.
		return allAchievements.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BadgeViewImageOnly item;
	    if (convertView == null) {  // if it's not recycled, build a new view
	    	item = BadgeViewImageOnly_.build(context);
	    } else {
	    	// A recycled view is cast back to a badge view, which holds because this adapter
	    	// builds no other view type.
	    	item = (BadgeViewImageOnly) convertView;
	    }

	    item.bind(getItem(position));

	    return item;
	}

	/**
	 * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
	 * called.
	 */
	public void setAllAchievements(List<AchievementVO> allAchievements) {
		this.allAchievements = allAchievements;
	}
}
