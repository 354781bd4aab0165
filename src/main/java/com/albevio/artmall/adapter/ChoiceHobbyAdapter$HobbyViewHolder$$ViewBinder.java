/*
 * Connects a HobbyViewHolder to its row layout for ButterKnife. bind finds the icon, name and
 * checkbox views by id in the source as required views and assigns them to the holder's fields.
 * unbind sets the same three fields back to null so the holder drops its view references.
 */
package com.albevio.artmall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class ChoiceHobbyAdapter$HobbyViewHolder$$ViewBinder<T extends ChoiceHobbyAdapter.HobbyViewHolder>
		implements ButterKnife.ViewBinder<T> {

	public void bind(ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_hobby_icon,
				"field 'ivHobbyIcon'");
		target.ivHobbyIcon = finder.castView(view, R.id.iv_hobby_icon,
				"field 'ivHobbyIcon'");

		view = (View) finder.findRequiredView(source, R.id.tv_hobby_name,
				"field 'tvHobbyName'");
		target.tvHobbyName = finder.castView(view, R.id.tv_hobby_name,
				"field 'tvHobbyName'");
		view = (View) finder
				.findRequiredView(source, R.id.cb_choose, "field 'cbChoose'");
		target.cbChoose = finder.castView(view, R.id.cb_choose, "field 'cbChoose'");
	}

	public void unbind(T target) {
		target.ivHobbyIcon = null;
		target.tvHobbyName = null;
		target.cbChoose=null;
	}

}
