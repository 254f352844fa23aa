/*
 * Lists the account names stored in the database and lets the user open, edit or delete them.
 * onCreate reads the screen size before findViews, because LoadLayout scales every view from
 * displayWidth and displayHeight. It then fills mylist from DBhelp.select(), and the inner adapter
 * renders that list. The parity of editClicks is shared by the edit button and both list
 * listeners: odd means edit mode, where a long press deletes a row and a tap opens EditAccount;
 * even means a tap opens SheZhi. Back shows a dialog that can exit the whole application through
 * MyApplication.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.ChuangGo.unit.ScrollviewQiTaoListview;
import com.demo.ChuangGo.view.TestListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowEdit extends Activity {
	private static final String TAG = "ShowEdit--------->";
	public static int select_item = -1;
	SharedPreferences preferences;
	TestListView listView;
	TextView showedittext, delete;
	myAdapter adapter2;
	ArrayList<HashMap<String, String>> mylist;
	HashMap map = null;
	private DBhelp dbService;
	private LinearLayout linear;
	String abc;
	ImageView imageView1;
	/**
	 * The parity of this counter is the screen's mode: odd is edit mode (label "Done"), even is
	 * normal mode (label "Edit"); addaccount resets it to 0.
	 */
	int editClicks = 0;
	Button edit, addaccount, hicon, backview;
	private int displayWidth;
	private int displayHeight;
	Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
		setContentView(R.layout.showedit);
		resources = getResources();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// These must be set before findViews runs, since LoadLayout divides them to size the bar,
		// button and header.
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		findViews();
		Listeners();
		adapter2 = new myAdapter(ShowEdit.this);
		dbService = new DBhelp(this);
		// The edit toggle is only offered when Hostname() returns a value; the delete handler
		// hides it again once Hostname() returns null.
		if (dbService.Hostname() == null) {
			edit.setVisibility(View.INVISIBLE);
			edit.setClickable(false);
		} else {
			edit.setVisibility(View.VISIBLE);
			edit.setClickable(true);
		}
		listView.setDivider(null);
		mylist = new ArrayList<HashMap<String, String>>();
		// Each cursor row becomes a one-entry map under the key "name", holding book_name; the
		// adapter reads that same key to show the row.
		Cursor cursor = dbService.select();
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("name", cursor.getString(cursor.getColumnIndex("book_name")));
			mylist.add(map);
		}
		cursor.close();
		dbService.close();

		// 绑定数据到listview
		listView.setAdapter(adapter2);
		// The list's height is computed from its rows, so this must run after setAdapter has
		// attached the data.
		ScrollviewQiTaoListview.setListViewHeightBasedOnChildren(listView);
		listViewListeners();
	}

	public void findViews() {
		listView = findViewById(R.id.menuselect);
		showedittext = findViewById(R.id.showedittext);
		showedittext.setGravity(Gravity.CENTER);
		edit = findViewById(R.id.edit);
		addaccount = findViewById(R.id.addhost);
		linear = findViewById(R.id.linear);
		LoadLayout();

	}

	/**
	 * Sizes are scaled from a 720x1280 design. For example, on a 1080x1920 screen the bar is
	 * 88*1920/1280 = 132 px high and edit is 212*1080/720 = 318 px wide. Int division truncates,
	 * and float division is truncated by the int cast.
	 */
	public void LoadLayout() {
		RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, displayHeight * 88 / 1280);
		linear.setLayoutParams(paramsRelativeLayout);
		LinearLayout.LayoutParams paramsEdit = new LinearLayout.LayoutParams(
				(int) (displayWidth * 212 / 720f),
				displayHeight * 88 / 1280);
		edit.setLayoutParams(paramsEdit);
		RelativeLayout.LayoutParams paramsShowEdit = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, (int) (displayHeight * 383 / 1280f));
		// Places the header text below the top bar; the bar's height comes from the same 88/1280
		// ratio used for the edit button.
		paramsShowEdit.addRule(RelativeLayout.BELOW, R.id.linear);
		showedittext.setLayoutParams(paramsShowEdit);
		showedittext.setBackgroundResource(R.drawable.bg_account);
		LinearLayout.LayoutParams paramsAddaccount = new LinearLayout.LayoutParams(
				displayWidth * 587 / 720,
				(int) (displayHeight * 140 / 1280f));
		addaccount.setLayoutParams(paramsAddaccount);
	}

	public void listViewListeners() {
		listView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView parent, View view,
							final int position, long id) {
						final TextView accountName = view
								.findViewById(R.id.menuselecter);
						// A long press only acts in edit mode; returning true consumes the long
						// press in both modes.
						if (editClicks % 2 == 1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ShowEdit.this);
							builder.setTitle(resources
									.getString(R.string.dialognotice));
							builder.setMessage(resources
									.getString(R.string.dialogaccount));
							builder.setPositiveButton(
									resources.getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The database row is deleted by the displayed name,
											// then the list entry is removed by the position
											// captured at the long press. For example, deleting
											// the second of three rows removes index 1, and the
											// refreshed adapter shows two rows.
											dbService.delete(accountName.getText()
													.toString());
											mylist.remove(position);
											adapter2.notifyDataSetChanged();
											dialog.dismiss();
											// When deleting leaves Hostname() returning null, the
											// edit toggle is hidden.
											if (dbService.Hostname() == null) {
												edit.setVisibility(View.INVISIBLE);
											}
										}
									});
							builder.setNegativeButton(
									resources.getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.create().show();
						}
						return true;
					}

				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final TextView accountName = view
						.findViewById(R.id.menuselecter);
				// In edit mode the tap opens EditAccount for this name and keeps this screen on
				// the stack; in normal mode it opens SheZhi and finishes this screen.
				if (editClicks % 2 == 1) {
					Intent intent = new Intent(ShowEdit.this,
							EditAccount.class);
					intent.putExtra("account", accountName.getText().toString());
					startActivity(intent);
				} else {
					Intent intent = new Intent(ShowEdit.this, SheZhi.class);
					intent.putExtra("account", accountName.getText().toString());
					startActivity(intent);
					finish();
				}
			}

		});
	}

	public void Listeners() {

		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the parity: on the first tap the count is 1 and the label becomes
				// "Done", on the second it is 2 and "Edit", on the third "Done" again.
				editClicks++;
				if (editClicks % 2 == 1) {
					edit.setText(resources.getString(R.string.Done));
				} else {
					edit.setText(resources.getString(R.string.Edit));
				}
			}

		});
		addaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEdit.this, EditAccount.class);
				// Adding an account leaves edit mode, so the label and the counter go back to
				// their starting state before EditAccount opens.
				edit.setText(resources.getString(R.string.Edit));
				editClicks = 0;
				startActivity(intent);
			}
		});
	}

	class viewhodler { // viewhodler为自定义模板类，可以声明list中各项元素名

		TextView data;

		ImageView imageView;
	}

	/* listview 适配器 */

	class myAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;

		/**
		 * 提供构造方法，方便后续使用
		 * 
		 * @param context
		 */
		public myAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() // 返回数据集的大小
		{
			// The adapter reads the outer activity's mylist directly, so any change to that list
			// needs notifyDataSetChanged to show.
			return mylist.size();
		}

		@Override
		public Object getItem(int position) // 返回当前项的位置
		{
			// This returns the position itself rather than the row's map, and getItemId does the
			// same.
			return position;
		}

		@Override
		public long getItemId(int position) // 得到当前项的id
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Sizing happens only when a row view is first inflated; recycled views keep their
			// parameters. The two images are fixed at 29x43 px and are not scaled. The row height
			// is scaled, so a 1920 px tall screen gives 1920*120/1280 = 180 px.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list, null);
				LinearLayout linearlayout1 = convertView
						.findViewById(R.id.linearList);
				ImageView img1 = convertView.findViewById(R.id.img1);
				ImageView img2 = convertView.findViewById(R.id.img2);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						29,43);
				params1.leftMargin = 10;
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						29,43);
				params2.rightMargin = 10;
				img1.setLayoutParams(params1);
				img2.setLayoutParams(params2);
				LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						(int) (displayHeight * 120 / 1280f));
				linearlayout1.setLayoutParams(paramsLinear);
			}
			// 这里对控件定义，并赋值
			TextView tv1 = convertView
					.findViewById(R.id.menuselecter);
			// The text is set on every call, including for recycled views, so a reused row shows
			// its current item and not a stale name.
			tv1.setText(mylist.get(position).get("name").toString());// 选择标签显示
			tv1.setTextColor(getResources().getColor(R.color.shuruhou));
			return convertView;
		}
	} /* listview 适配器 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key opens the exit dialog instead of leaving this screen directly.
		case KeyEvent.KEYCODE_BACK: {
			exitDialog();
			break;
		}
		default:
			break;
		}
		// Returns false for every key, and super.onKeyDown is not called.
		return false;
	}

	public void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.dialognotice));
		builder.setMessage(resources.getString(R.string.dialogmessage));
		builder.setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming calls MyApplication.exit() for the whole application;
						// cancelling only closes the dialog.
						MyApplication.getInstance().exit();
					}
				});
		builder.setNegativeButton(resources.getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}
}
