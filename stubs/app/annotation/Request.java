// Stand-in for the logged request that AnnotationWriter encodes (an R8-renamed SDK record).
package app.annotation;

public final class Request {
}
