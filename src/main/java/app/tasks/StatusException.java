/*
 * Checked exception that carries a message plus an integer status code.
 */
package app.tasks;

public final class StatusException extends Exception {
  public final int statusCode;

  public StatusException(String s, int statusCode) {super(s); this.statusCode = statusCode;}
}
