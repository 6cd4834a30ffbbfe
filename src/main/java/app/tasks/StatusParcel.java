/*
 * Parcelable status holding a message and an integer code, written in the safe-parcel layout with
 * the message as field 1 and the code as field 2. fromThrowable builds one from an exception.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import r4.n2_2;

import s5.b12;
import s5.tr1;

public final class StatusParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<StatusParcel> CREATOR = new StatusParcelCreator();
  public final String message;
  public final int code;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int a = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, message, false);
    int code = this.code;
    // Header of field 2, a 4-byte int.
    parcel.writeInt(262146);
    parcel.writeInt(code);
    SafeParcelWriter.finishObjectHeader(parcel, a);
  }

  public StatusParcel(String s, int code) {
    // A null message is stored as an empty string, so field 1 always writes a string.
    message = s == null ? "" : s;
    this.code = code;
  }

  public static StatusParcel fromThrowable(Throwable t) {
    n2_2 status = tr1.a(t);
    // Uses the status's j text when b12.c reports true for the exception message, and otherwise
    // the message itself; the code always comes from the status.
    String message =
        b12.c(t.getMessage()) ? status.j : t.getMessage();
    return new StatusParcel(message, status.i);
  }
}
