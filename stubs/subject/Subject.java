// Stand-in for the SDK's wrapped value (R8-renamed) that MediaUtils.unwrap takes.
package subject;

public interface Subject {
}
