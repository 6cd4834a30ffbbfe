/*
 * Abstract task whose submit passes a runnable built from this task to a shared executor and
 * returns the resulting handle.
 */
package app.tasks;

import s5.fb0;
import s5.h52;
import s5.m62;
import s5.n62;

public abstract class BackgroundTask
{
  public abstract void execute();

  public m62 submit() {
    n62 executor = fb0.a;
    return ((h52) executor).a(runnable);
  }

  public final Runnable runnable = new TaskRunnable(this, 0);
}
