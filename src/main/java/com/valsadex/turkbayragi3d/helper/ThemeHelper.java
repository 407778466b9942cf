/*
 * Resolves the current theme's colorPrimary to a color int, returning grey RGB(155,155,155) if
 * resolution throws; a missing attribute throws nothing and returns TypedValue's default data of
 * 0.
 */
package com.valsadex.turkbayragi3d.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import com.valsadex.turkbayragi3d.R;

public final class ThemeHelper
{
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int resolveThemeColor(Context context)
	{
		try
		{
			final TypedValue typedValue = new TypedValue();
			context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

			return typedValue.data;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			return Color.rgb(155, 155, 155);
		}

	}



}
