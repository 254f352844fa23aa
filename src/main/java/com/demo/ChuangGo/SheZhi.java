/*
 * Shows the account name passed in the extra and offers one button back to the account list, which
 * it starts anew before finishing itself.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** The settings of the account named by the extra "account". */
public class SheZhi extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.shezhi);
		((TextView) findViewById(R.id.account)).setText(getIntent().getStringExtra("account"));
		findViewById(R.id.accountlist).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ShowEdit finished when it opened this screen, so the list is started again.
				startActivity(new Intent(SheZhi.this, ShowEdit.class));
				// Finishing keeps this screen out of the back stack behind the new list.
				finish();
			}
		});
	}
}
