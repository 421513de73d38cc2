/*
 * Adds access to a provider's UseCaseConfig on top of what y.B_2 declares.
 */
package app.camera;

public interface UseCaseProvider extends y.B_2 {
    /** Returns the {@link UseCaseConfig} associated with this provider. */
    UseCaseConfig getUseCaseConfig();
}
