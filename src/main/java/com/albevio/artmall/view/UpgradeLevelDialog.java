/*
 * Shows a styled dialog with a level label and a title. The constructor inflates the layout, binds
 * both TextViews and fills them.
 */
package com.albevio.artmall.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevio.artmall.R;

public class UpgradeLevelDialog extends Dialog {
	private Context context;
	@Bind(R.id.tv_level) TextView tvLevel;
	@Bind(R.id.tv_title) TextView tvTitle;
	public UpgradeLevelDialog(Context context, String level, String title) {
		super(context, R.style.dialog);
		this.context = context;
		setContentView(R.layout.dialog_upgradel_level);
		// Must follow setContentView so the bound ids can be found in the inflated layout.
		ButterKnife.bind(this);
		// Example: level "3" gives text ending in LV3.
		tvLevel.setText(String.format("升级 LV%s", level));
		tvTitle.setText(title);
	}

}
