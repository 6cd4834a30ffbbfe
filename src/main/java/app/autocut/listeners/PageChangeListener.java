/*
 * Turns the text input on or off as the text-sticker pager changes page. Page 0 gets an editable
 * field and every other page a disabled one; scroll callbacks are ignored.
 */
package app.autocut.listeners;

import androidx.viewpager.widget.ViewPager;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.tabs.TextEditFragment;

public class PageChangeListener implements ViewPager.OnPageChangeListener
{
 public final BlendActivity activity;
 public PageChangeListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onPageScrollStateChanged(int value)
 {
 }
 @Override
 public void onPageSelected(int position)
 {
  // Page 0 is the keyboard tab in TabIconFactory, the only page where typing is allowed.
  if (position == 0)
   TextEditFragment.enableEditText(activity.inputMethodManager, activity.textInput);
  else
   TextEditFragment.disableEditText(activity.inputMethodManager, activity.textInput);
 }
 @Override
 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
 {
 }
}
