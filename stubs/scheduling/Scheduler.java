// Stand-in for the object the Dagger factory builds.
package scheduling;

public final class Scheduler {
}
