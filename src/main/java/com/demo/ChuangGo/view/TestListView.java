/*
 * A plain ListView subclass with only the constructor that layout inflation calls.
 */
package com.demo.ChuangGo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The account list that layout/showedit inflates. */
public class TestListView extends ListView {
	public TestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
