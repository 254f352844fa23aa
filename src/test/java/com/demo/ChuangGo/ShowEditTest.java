/*
 * Drives the app under Robolectric: it seeds the account table, then follows each started intent
 * into the next activity as a user moving between the list, edit and settings screens would. Rows
 * are read back both from the screen and from the database, so each test checks what is shown and
 * what is stored. Each test relies on starting with an empty table.
 */
package com.demo.ChuangGo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each use of the app, started from ShowEdit as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShowEditTest {

	/**
	 * Rows are inserted before launch because ShowEdit loads them when it is created; launch
	 * checks that the launcher intent names ShowEdit.
	 */
	private static ShowEdit start(String... accounts) {
		Context app = RuntimeEnvironment.getApplication();
		DBhelp db = new DBhelp(app);
		for (String account : accounts) {
			db.insert(account);
		}
		db.close();
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), ShowEdit.class);
	}

	/** The names in the database, closed again after reading. */
	private static List<String> stored() {
		// Reads through DBhelp.select, so names come back in _id order, the order the list should
		// show.
		DBhelp db = new DBhelp(RuntimeEnvironment.getApplication());
		List<String> names = new ArrayList<String>();
		Cursor cursor = db.select();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndex("book_name")));
		}
		cursor.close();
		db.close();
		return names;
	}

	/**
	 * Fails unless the intent targets the expected class, then creates and resumes the activity
	 * with it and runs posted main-thread work so its views are laid out.
	 */
	private static <T extends Activity> T launch(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Launches the latest intent the activity started, checking it targets type.
		return launch(shadowOf(from).getNextStartedActivity(), type);
	}

	private static ListView list(ShowEdit activity) {
		return activity.findViewById(R.id.menuselect);
	}

	private static List<String> names(ShowEdit activity) {
		List<String> names = new ArrayList<String>();
		ListView list = list(activity);
		// Only laid-out child rows are read, so these are the names drawn on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.menuselecter)).getText().toString());
		}
		return names;
	}

	private static Button click(Activity activity, int id) {
		Button button = activity.findViewById(id);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return button;
	}

	private static void longPress(ShowEdit activity, int position) {
		ListView list = list(activity);
		// The listener is called directly, with the position also passed as the row id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
	}

	private static void answer(int button) {
		// Presses a button of the newest dialog, then idles so its handler has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Rows appear in insertion order, and the bar height follows the screen: 88 of every 1280
	 * pixels, so 132 on a 1920-pixel-tall screen.
	 */
	@Test
	public void startListsAccountsInOrderWithEdit() {
		ShowEdit activity = start("alpha", "beta");
		assertEquals(Arrays.asList("alpha", "beta"), names(activity));
		Button edit = activity.findViewById(R.id.edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		ListView list = list(activity);
		// The whole list stands inside the ScrollView.
		assertEquals(list.getChildAt(0).getHeight() * 2, list.getLayoutParams().height);
		// LoadLayout scales the bar from the screen height.
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels * 88 / 1280,
				edit.getLayoutParams().height);
	}

	/**
	 * With no rows the edit button is hidden and unclickable, so edit mode cannot be entered.
	 */
	@Test
	public void startWithoutAccountsHidesEdit() {
		ShowEdit activity = start();
		assertEquals(0, list(activity).getCount());
		Button edit = activity.findViewById(R.id.edit);
		assertEquals(View.INVISIBLE, edit.getVisibility());
		assertFalse(edit.isClickable());
	}

	@Test
	public void editFlipsTheMode() {
		ShowEdit activity = start("alpha");
		assertEquals("Done", click(activity, R.id.edit).getText().toString());
		assertEquals("Edit", click(activity, R.id.edit).getText().toString());
	}

	/**
	 * Outside edit mode a long press opens no dialog; in edit mode Cancel keeps both rows, and OK
	 * removes the row from list and table alike.
	 */
	@Test
	public void longPressDeletesOnlyInEditMode() {
		ShowEdit activity = start("alpha", "beta");
		longPress(activity, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(activity, R.id.edit);
		longPress(activity, 1);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("alpha", "beta"), stored());
		assertEquals(2, list(activity).getCount());

		longPress(activity, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("beta"), names(activity));
		assertEquals(Arrays.asList("beta"), stored());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edit).getVisibility());

		// Deleting the last row hides the edit button again, as on a start without accounts.
		longPress(activity, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list(activity).getCount());
		assertTrue(stored().isEmpty());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.edit).getVisibility());
	}

	/**
	 * The back key asks first: Cancel keeps the list, and OK finishes it and also the EditAccount
	 * opened before, since both registered with MyApplication.
	 */
	@Test
	public void backAsksThenOkClosesEveryActivity() {
		ShowEdit activity = start("alpha");
		click(activity, R.id.addhost);
		EditAccount editAccount = next(activity, EditAccount.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(editAccount.isFinishing());
	}

	@Test
	public void addShowsTheNewAccountLast() {
		ShowEdit activity = start("alpha");
		click(activity, R.id.edit);
		click(activity, R.id.addhost);
		// Pressing add while in edit mode is expected to leave edit mode, so the label reads Edit
		// again.
		assertEquals("Edit", ((Button) activity.findViewById(R.id.edit)).getText().toString());
		EditAccount editAccount = next(activity, EditAccount.class);
		((TextView) editAccount.findViewById(R.id.name)).setText("beta");
		click(editAccount, R.id.save);
		assertTrue(editAccount.isFinishing());
		// Saving finishes the edit screen and starts a new list, which shows the added row last by
		// _id.
		ShowEdit list = next(editAccount, ShowEdit.class);
		assertEquals(Arrays.asList("alpha", "beta"), names(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.edit).getVisibility());
	}

	/**
	 * In edit mode a row click opens the edit screen prefilled with that name; the renamed row
	 * keeps its _id, so delta stays between alpha and gamma.
	 */
	@Test
	public void editRenamesTheAccountInPlace() {
		ShowEdit activity = start("alpha", "beta", "gamma");
		click(activity, R.id.edit);
		list(activity).performItemClick(list(activity).getChildAt(1), 1, 1);
		EditAccount editAccount = next(activity, EditAccount.class);
		TextView name = editAccount.findViewById(R.id.name);
		assertEquals("beta", name.getText().toString());
		name.setText("delta");
		click(editAccount, R.id.save);
		assertEquals(Arrays.asList("alpha", "delta", "gamma"), names(next(editAccount, ShowEdit.class)));
	}

	/**
	 * An empty name shows the needname toast, stores nothing and keeps the edit screen open.
	 */
	@Test
	public void saveWithoutNameStoresNothing() {
		ShowEdit activity = start();
		click(activity, R.id.addhost);
		EditAccount editAccount = next(activity, EditAccount.class);
		click(editAccount, R.id.save);
		assertEquals("The account name is needed", ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());
		assertFalse(editAccount.isFinishing());
	}

	/**
	 * Outside edit mode a row click finishes the list and opens settings for that name; going back
	 * starts a fresh list with the same rows.
	 */
	@Test
	public void clickOpensSettingsAndBackToTheList() {
		ShowEdit activity = start("alpha", "beta");
		list(activity).performItemClick(list(activity).getChildAt(1), 1, 1);
		assertTrue(activity.isFinishing());
		SheZhi sheZhi = next(activity, SheZhi.class);
		assertEquals("beta", ((TextView) sheZhi.findViewById(R.id.account)).getText().toString());
		click(sheZhi, R.id.accountlist);
		assertEquals(Arrays.asList("alpha", "beta"), names(next(sheZhi, ShowEdit.class)));
	}
}
