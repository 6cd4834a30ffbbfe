// Stand-in for Firebase's protobuf int encoding (R8-renamed).
package app.annotation;

public enum Mode {
    DEFAULT
}
