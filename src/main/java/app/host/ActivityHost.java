package app.host;

/**
 * The activity that a GL view calls back (fitRenderToContainer, applyOperation, hideProgress);
 * PhotoBlenderActivity is the one host.
 */
public interface ActivityHost {
}
