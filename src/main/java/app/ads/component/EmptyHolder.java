/*
 * An empty final class with no fields or methods.
 */
package app.ads.component;

public final class EmptyHolder {
}
