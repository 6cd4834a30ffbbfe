package app.listener;

/** The owner that a collage item reports to (the CollageView that holds it). */
public interface ItemListener {
}
