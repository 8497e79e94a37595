/*
 * Fragment base that delegates view creation to o.f().a with this fragment, the inflater and the
 * container, and shows toasts through the application context.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briveto.paigong.util.AppUtils2;

import k.d.o;

public class BaseFragment extends Fragment {

	/**
	 * Starts true, and nothing in this class changes it.
	 */
	public boolean isFirst = true;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return o.f().a(this,inflater,container);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	public void toast(String strToast){
		// The application context lets this work even when the fragment has no activity attached.
		Toast.makeText(AppUtils2.getAppContext(), strToast, Toast.LENGTH_SHORT).show();
	}



}
