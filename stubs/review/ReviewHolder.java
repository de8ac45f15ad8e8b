// Stand-in for Play Core in-app update internals (obfuscated review.ReviewHolder): the shared component.
package review;

public final class ReviewHolder {
    public static ReviewComponent instance;
}
