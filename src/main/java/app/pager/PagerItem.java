/*
 * Holds what the adapter needs to build one page: a title, a fragment class name and arguments;
 * create starts from an empty Bundle.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PagerItem 
{
	public final String className;
	public final Bundle args;
	public final CharSequence title;

	public PagerItem(CharSequence title, float widthStretch, String className, Bundle args)
	{
		this.title = title;
		this.className = className;
		this.args = args;
	}
	
	public static PagerItem create(CharSequence title, Class<? extends Fragment> fragmentClass) {
		Bundle args = new Bundle();
		return new PagerItem(title, 1.0f, fragmentClass.getName(), args);
	}
}
