/*
 * Builds and shows Android alert dialogs whose buttons hand control to ITaskExecutor callbacks, so
 * callers pass the follow-up work instead of writing listeners. Every method except
 * buildYesCancelDialog shows its dialog at once; that one returns the dialog for the caller to
 * show.
 */
package com.elravia.fitnessadventure.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

public class DialogsUtils {

	/**
	 * The dialog stays cancelable, so closing it with Back dismisses it without running the
	 * executor; only the OK button runs it.
	 */
	public static void displayOKDialog(Context ctx, String title, String message,
			final ITaskExecutor executor) {
		AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is closed before the callback runs, so the executor's work
						// happens with the dialog already gone.
						dialog.cancel();
						executor.execute();
					}
				});

		alertDialog.show();
	}
	
	/**
	 * Neither Back nor a touch outside can close this dialog, so one of the two buttons must be
	 * pressed; a null executor makes its button only close the dialog.
	 */
	public static void displayYesNoDialog(Context ctx, int messageID, final ITaskExecutor yesTaskExecutor,
			final ITaskExecutor noTaskExecutor) {
		
		new AlertDialog.Builder(ctx)
			.setMessage(messageID)
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_msg_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(yesTaskExecutor != null)
							yesTaskExecutor.execute();
					}
				})
				.setNegativeButton(R.string.dialog_msg_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(noTaskExecutor != null)
							noTaskExecutor.execute();
					}
				})
				.show();
	}
	
	/**
	 * Works like the overload above, but takes the message as text instead of a string resource
	 * ID.
	 */
	public static void displayYesNoDialog(Context ctx, String message, final ITaskExecutor yesTaskExecutor,
			final ITaskExecutor noTaskExecutor) {
		
			new AlertDialog.Builder(ctx)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_msg_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(yesTaskExecutor != null)
							yesTaskExecutor.execute();
					}
				})
				.setNegativeButton(R.string.dialog_msg_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(noTaskExecutor != null)
							noTaskExecutor.execute();
					}
				})
				.show();
	}
	
	/**
	 * okBtn is a string resource ID for the button label; the dialog cannot be cancelled, so this
	 * button is the only way out and always runs the executor.
	 */
	public static void displayOkDialog(Context ctx, int messageID,
			int okBtn, final ITaskExecutor executor) {
		new AlertDialog.Builder(ctx)
		.setMessage(messageID)
		.setCancelable(false)
		.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				executor.execute();
			}
		})
		.show();
	}
	
	/**
	 * Returns the built but unshown dialog, so the caller decides when to show it; a null executor
	 * leaves its button only closing the dialog.
	 */
	public static Dialog buildYesCancelDialog(FragmentActivity context, int message,
			final ITaskExecutor yesExecutor, final ITaskExecutor cancelExecutor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(R.string.dialog_msg_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if(yesExecutor != null)
							yesExecutor.execute();
					}
				})
				.setNegativeButton(R.string.dialog_msg_cancel,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if(cancelExecutor != null)
							cancelExecutor.execute();
					}
				});

		return builder.create();
	}
}
