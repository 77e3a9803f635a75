package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.vo.AchievementVO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_badge_img_only)
public class BadgeViewImageOnly extends LinearLayout {

	@ViewById
	ImageView imageViewBadge;
	
	@Bean
	AchievementDao achievementDao;
	
	private boolean unlocked;

	public BadgeViewImageOnly(Context context) {
		super(context);
	}

	/**
	 * Shows the badge image only when achievementDao reports that the user has it; otherwise the
	 * badge_question placeholder is shown. The unlocked flag is written in both branches, so
	 * isUnlocked reflects the last bind.
	 */
	public void bind(AchievementVO model) {
		if(achievementDao.userHasBadge(model)){
			int id = ResourcesUtils.getDrawableByName(model.getImageDrawableName(),
					this.getContext());
			imageViewBadge.setImageDrawable(this.getResources().getDrawable(id));
			setUnlocked(true);
		} else {
			imageViewBadge.setImageDrawable(this.getResources().getDrawable(R.drawable.badge_question));
			setUnlocked(false);
		}
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

}
