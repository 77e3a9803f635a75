/*
 * Draws a scrollable level map for the logged-in user. init loads the user and their per-level
 * history, scales the map's level coordinates to the screen width, lays a DrawView and then a
 * layer of marker images over the map frame, and scrolls to the bottom. Each marker's image
 * depends on how its level compares with the character's current level, with a separate quest
 * image on every fifth level. Tapping a marker goes through LevelDetailsOnClickListener, which
 * opens the tasks screen for the current level or a dialog built from the stored history for an
 * earlier one; taps on later levels do nothing.
 */
package com.elravia.fitnessadventure.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.constants.MapConstants;
import com.elravia.fitnessadventure.controllers.UserController;
import com.elravia.fitnessadventure.customviews.DrawView;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.vo.PastLevelVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * MapFragment shows game last achieved level and allow to check history of completed levels.
 * @param mapFrame FrameLayout that holds our map
 * @param mapScrollView used to scroll to the last level
 * @param coordinates coordinates that defines levels location in layout 
 * @param levelsLayout layout that has all level markers added
 * @param userHistory completed levels details 
 */
@EFragment(R.layout.fragment_map)
public class MapFragment extends Fragment
{
	@ViewById FrameLayout mapFrame;
	@ViewById ScrollView mapScrollView;

	private ArrayList<Point> coordinates;
	private RelativeLayout levelsLayout;
	@Bean ApplicationManager applicationManager;
	private User user;
	@Bean UserController userController;
	/**
	 * Keyed by level number and read by showDialogForPastLevel, so it must be filled in init
	 * before any marker can be tapped.
	 */
	private Map<Integer, PastLevelVO> userHistory;
	private int screenWidth;
	private int screenHeight;

	@AfterViews public void init()
	{
		this.setHasOptionsMenu(false);
		user = applicationManager.getLoggedUser();
		userHistory = userController.createExercisesHistory(user);

		BitmapDrawable mapDrawable = ((BitmapDrawable) getResources().getDrawable(R.drawable.map));
		// Height-to-width ratio of the map bitmap; multiplied by the screen width it gives the
		// scaled map height, e.g. a 1000x3000 bitmap on a 720-pixel-wide screen gives ratio 3.0
		// and a height of 2160.
		double ratio = (double) mapDrawable.getBitmap().getHeight() / mapDrawable.getBitmap().getWidth();

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			coordinates = MapConstants.getCoordinates(screenWidth, (int) (screenWidth * ratio));
		else
			coordinates = MapConstants.getCoordinates(screenWidth, (int) (screenWidth * ratio));

		// The drawing view is added before the markers layer, so in the FrameLayout the markers
		// are drawn on top of it.
		mapFrame.addView(new DrawView(getActivity(), null, coordinates, screenWidth, screenHeight));

		levelsLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		levelsLayout.setLayoutParams(params);
		// Markers are added while the layout is still detached; addLevelButtons relies on
		// coordinates having been set above.
		addLevelButtons();
		mapFrame.addView(levelsLayout);
		
		// Posting the scroll defers it until the scroll view has been laid out, so fullScroll sees
		// the full content height instead of an empty view.
		mapScrollView.post(new Runnable()
		{
			public void run()
			{
				mapScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	/**
	 * For every marker that we have set on map (to determine their coordinates) 
	 * add appropriate image (done/current/future level) with relating coordinates.
	 */
	private void addLevelButtons()
	{
		// Level numbers start at 1 and follow the order of the coordinates list, so the first
		// point is level 1, the second level 2, and so on.
		int level = 1;

		for (Point point : coordinates)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding with the screen's density as target scales the marker to display pixels, so
			// the half-size offsets below match what is drawn.
			options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

			Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), getMarkerForLevel(level), options);
			// Half the bitmap's width and height are subtracted from the point to centre the
			// marker on it; e.g. a 60x80 marker at (300, 500) gets a left margin of 270 and a top
			// margin of 460.
			int left = bmp.getWidth() / 2;
			int top = bmp.getHeight() / 2;
			ImageView button = new ImageView(getActivity());
			button.setBackgroundResource(android.R.color.transparent);
			button.setImageBitmap(bmp);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			button.setLayoutParams(params);
			// Because of the two ALIGN_PARENT rules, these margins from the layout's top-left
			// corner act as absolute positions.
			params.setMargins(point.x - left, point.y - top, 0, 0);

			button.setLayoutParams(params);
			setListener(button, level);
			levelsLayout.addView(button);
			level++;
		}
	}

	/**
	 * @see LevelDetailsOnClickListener
	 */
	private void setListener(ImageView button, int level)
	{
		// Each marker gets its own listener holding its level number and the user object loaded in
		// init.
		button.setOnClickListener(new LevelDetailsOnClickListener(user, level));
	}

	/**
	 * @return adapter with all related tasks names, signed with repetitions progress
	 */
	private ArrayAdapter<String> getDoneTasksAdapter(PastLevelVO levelHistory)
	{
		List<String> exercises = new LinkedList<String>();

		for (UsersExerciseOnLevel exercise : levelHistory.getDoneTasks())
		{
			// Repeatable exercises and fully completed ones show only the name; any other shows
			// its progress, e.g. the name followed by "  3/10" for 3 of 10 repetitions.
			if (exercise.getExercise().isRepeatable() || exercise.getRepetitionsCompleated() == exercise.getRepetitionNumber())
				exercises.add(exercise.getExercise().getExerciseType().getExerciseName());
			else
				exercises.add(exercise.getExercise().getExerciseType().getExerciseName() + "  " + exercise.getRepetitionsCompleated() + "/"
					+ exercise.getRepetitionNumber());
		}

		return new ArrayAdapter<>(getActivity(), R.layout.map_past_level_exercises_list_item, exercises);
	}

	/**
	 * @return id of drawable file that holds marker for particular level
	 */
	public int getMarkerForLevel(int level)
	{
		int marker;
		// Levels below the character's level count as done, the equal one as current, and higher
		// ones as future; within each group, levels divisible by 5 (5, 10, 15...) use the quest
		// variant.
		int userLevel = user.getUserCharacter().getLevel();

		if (level < userLevel)
		{
			if (level % 5 == 0)
				marker = R.drawable.done_level_marker_quest;
			else
				marker = R.drawable.done_level_marker;
		}
		else if (level == userLevel)
		{
			if (level % 5 == 0)
				marker = R.drawable.current_level_marker_quest;
			else
				marker = R.drawable.current_level_marker;
		}
		else
		{
			if (level % 5 == 0)
				marker = R.drawable.future_level_marker_quest;
			else
				marker = R.drawable.future_level_marker;
		}

		return marker;

	}

	/**
	 * If selected level is equal to last achieved one get into TasksFragment,
	 * if it is an earlier level show dialog with details of this level.
	 */
	private class LevelDetailsOnClickListener implements View.OnClickListener
	{
		private User user;
		private int level;

		public LevelDetailsOnClickListener(User user, int level)
		{
			this.user = user;
			this.level = level;
		}

		@Override public void onClick(View v)
		{
			// Both checks read the character's level at click time, not when the marker was made;
			// a level above it matches neither check, so the tap is ignored.
			if (level == user.getUserCharacter().getLevel())
			{
				FragmentUtils.swapFragment(new TasksFragment_(), getActivity().getSupportFragmentManager(), "fragment_tasks");
			}
			if (level < user.getUserCharacter().getLevel())
			{
				showDialogForPastLevel(level);
			}

		}

		/**
		 * Show dialog with level informations about level number, progress done on this level, 
		 * and completed tasks.
		 */
		private void showDialogForPastLevel(int level)
		{
			// Only earlier levels reach this, and the history map is looked up by the clicked
			// level number.
			PastLevelVO levelHistory = userHistory.get(level);
			int numberOfAchievedPoints = levelHistory.getNumberOfAchievedPoints();
			int numberOfDoneTasks = levelHistory.getDoneTasksNumber();

			final Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.map_past_level_popup);
			// The title is the map_level string with the level number appended directly after it.
			dialog.setTitle(getResources().getString(R.string.map_level) + level);

			TextView numberOfAchievedPointsTV = (TextView) dialog.findViewById(R.id.mPLPUnumberOfAchievedPointsTV);
			TextView numberOfDoneTasksTV = (TextView) dialog.findViewById(R.id.mPLPUnumberOfDoneTasksTF);
			ListView doneTasksLV = (ListView) dialog.findViewById(R.id.mPLPUdoneTasksLV);

			doneTasksLV.setAdapter(getDoneTasksAdapter(levelHistory));
			Button closeBtn = (Button) dialog.findViewById(R.id.mPLPUcloseBtn);

			numberOfAchievedPointsTV.setText(String.valueOf(numberOfAchievedPoints));
			numberOfDoneTasksTV.setText(String.valueOf(numberOfDoneTasks));

			closeBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					// Closes only this dialog; the map underneath is left as it was.
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	};
}
