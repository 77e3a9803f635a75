/*
 * Row view for a friend entry. bind picks one of two looks by whether getFriendsSince is null:
 * null shows only the username in the red accent colour with class, level and experience hidden;
 * otherwise all four fields show, with the name in black. The class label is uppercased and uses a
 * Polish name when VOUtils reports Polish as the default.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.utils.ClassToStringUtils;
import com.elravia.fitnessadventure.utils.VOUtils;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_friend)
public class FriendView extends LinearLayout {

	@ViewById
	TextView friendUsername, friendClass, friendLevel, friendExp;

	public FriendView(Context context) {
		super(context);
	}

	public void bind(Friend friend) {
		// Both branches set the text colour and all three visibilities, so a reused view keeps
		// nothing from the friend it showed before.
		if (friend.getFriendsSince() == null) {
			friendUsername.setText(friend.getUserName());
			friendUsername.setTextColor(getResources().getColor(R.color.red_accent));
			friendClass.setVisibility(View.GONE);
			friendLevel.setVisibility(View.GONE);
			friendExp.setVisibility(View.GONE);
		} else {
			friendUsername.setText(friend.getUserName());
			friendUsername.setTextColor(Color.BLACK);
			friendClass.setText(getClassTextForLang(friend));
			friendLevel.setText("LVL: " + friend.getLevel());
			friendExp.setText("EXP: " + friend.getExperiencePoints());
			friendClass.setVisibility(View.VISIBLE);
			friendLevel.setVisibility(View.VISIBLE);
			friendExp.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Polish labels come from ClassToStringUtils; otherwise the class value's toString is used.
	 * Both are uppercased in the default locale.
	 */
	private CharSequence getClassTextForLang(Friend friend) {
		if (VOUtils.isDefaultPolish()) {
			return ClassToStringUtils.classToStringPL(friend.getUserClass()).toUpperCase(Locale.getDefault());
		} else {
			return friend.getUserClass().toString().toUpperCase(Locale.getDefault());
		}
	}
}
