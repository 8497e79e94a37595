/*
 * Activity base that calls o.f().a(this) after super.onCreate, registers itself with App on create
 * and unregisters on destroy. It also provides toast and blocking sleep helpers.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.briveto.paigong.App;

import k.d.o;

public class BaseFragmentActivity extends AppCompatActivity {

	private App mApp;
	protected boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		o.f().a(this);
		mApp = App.getInstance();
		// Paired with removeActivity in onDestroy, so App's registry holds only activities that
		// have not been destroyed.
		mApp.addActivity(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApp.removeActivity(this);
	}

	public void toast(int id) {
		String toast = getString(id);
		toast(toast);
	}

	public void toast(String string) {
		// Null or empty text shows nothing, including text loaded through toast(int).
		if (TextUtils.isEmpty(string)) {
			return;
		}
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 毫秒
	 */
	public void sleep(int millis) {
		try {
			// 睡眠
			new Thread();
			// Blocks the calling thread; on the UI thread this freezes the screen. An interruption
			// is printed and then ignored.
			Thread.sleep(millis);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
