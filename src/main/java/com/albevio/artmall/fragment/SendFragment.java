/*
 * Inflates the fragment_send layout and returns it as the fragment's view; it keeps no state and
 * has no other behavior.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevio.artmall.R;

public class SendFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_send, null);

		return view;
	}

}
