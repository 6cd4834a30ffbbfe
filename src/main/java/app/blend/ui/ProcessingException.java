package app.blend.ui;

/**
 * Extends Throwable rather than Exception, so it is checked and a catch of Exception will not
 * catch it.
 */
public final class ProcessingException extends Throwable {

    public ProcessingException(String message ){
        super(message, null);
    }

}
