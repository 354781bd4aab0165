/*
 * Declares an activity that adds nothing to AbstractActivity.
 */
package com.albevio.artmall.activity.mine;

import com.albevio.artmall.activity.AbstractActivity;

public class EditBackgroud extends AbstractActivity{
	
}
