/*
 * Saves the typed name as a new account when no name came in, or renames the one that did, then
 * starts the account list again so it reloads the rows.
 */
package com.demo.ChuangGo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/** Adds an account, or renames the one named by the extra "account", then reopens the list. */
public class EditAccount extends Activity {
	EditText name;
	/**
	 * Null means add mode; otherwise the stored name to rename, which also prefills the field.
	 */
	String account;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.editaccount);
		account = getIntent().getStringExtra("account");
		name = findViewById(R.id.name);
		name.setText(account);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Surrounding spaces are dropped, so a name of only spaces counts as empty and
				// nothing is saved.
				String text = name.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(EditAccount.this, R.string.needname, Toast.LENGTH_SHORT).show();
					return;
				}
				DBhelp dbService = new DBhelp(EditAccount.this);
				if (account == null) {
					dbService.insert(text);
				} else {
					dbService.rename(account, text);
				}
				dbService.close();
				// ShowEdit reads the database only when created, so it is started anew.
				Intent intent = new Intent(EditAccount.this, ShowEdit.class);
				// CLEAR_TOP closes the activities above any ShowEdit already in the task, so the
				// list shown is a newly created one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
