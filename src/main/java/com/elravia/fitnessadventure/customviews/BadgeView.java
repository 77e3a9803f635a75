/*
 * Row view for one achievement: bind copies the name and description into two text fields and
 * shows the badge image named by the model. The view fields are filled by BadgeView_, so instances
 * come from BadgeView_.build and bind is called only after that.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.controllers.AchievementController;
import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.vo.AchievementVO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_badge)
public class BadgeView extends LinearLayout {

	@Bean
	AchievementController controller;

	@ViewById
	TextView textViewName;

	@ViewById
	TextView textViewDescription;

	@ViewById
	ImageView imageViewBadge;

	public BadgeView(Context context) {
		super(context);
	}

	public void bind(AchievementVO model) {

		textViewName.setText(model.getName());
		textViewDescription.setText(model.getDescription());

		// The image is resolved from its name at run time rather than from a fixed R.drawable id.
		int id = ResourcesUtils.getDrawableByName(model.getImageDrawableName(), this.getContext());

		imageViewBadge.setImageDrawable(this.getResources().getDrawable(id));

	}

}
