package com.elvozo.shrimannarayan;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout; its views can be looked up as soon as it is made.
 */
public class CustomDialog extends Dialog
{
	public CustomDialog(Context context, int layoutResId)
	{
		super(context);
		setContentView(layoutResId);
	}
}
