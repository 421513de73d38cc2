/*
 * Holds a completion flag, a result, an error and a lock, set up in different ways by three
 * constructors. The no-argument form creates a fresh lock object and an r_2 callback. The
 * MainActivity form uses the activity itself as the lock and takes the completed flag from the
 * caller. The third form keeps an f_2 in error and a j_2 in result, takes the lock from the editor
 * and builds the callback around it. cancel depends on the fields set by that third form, and
 * throwIfDuplicateCompletion reads completed, error and result under the lock.
 */
package app.runtime;

import H4.r_2;

import M7.z_2;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.pelrafen.MainActivity;

import java.io.IOException;

import okhttp3.internal.Util;

import p2.j_2;

import x7.f_2;

public final class PendingTask {
    public Object error;
    public Object result;
    public boolean completed;
    public final Object lock;
    public Object callback;

    public PendingTask() {
        this.lock = new Object();
        r_2 queue = new r_2();
        queue.Y = new Object();
        this.callback = queue;
    }

    public PendingTask(MainActivity activity, boolean completed) {
        this.lock = activity;
        this.completed = completed;
    }

    public PendingTask(f_2 owner, j_2 editor) {
        this.error = owner;
        this.result = editor;
        // Whatever editor.d(1) returns becomes the lock; cancel later casts it to z_2 and closes
        // it.
        this.lock = editor.d(1);
        this.callback = new x7.e_2(this, (z_2) this.lock);
    }

    public final void cancel() {
        // Locking on the owner lets only the first caller set completed, so repeated calls return
        // at once. The close and the editor call then run outside that lock.
        synchronized ((f_2) this.error) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            ((f_2) this.error).getClass();
        }
        // closeQuietly swallows any exception from the close, so the editor call after it still
        // runs.
        Util.closeQuietly((z_2) this.lock);
        try {
            // Lets the compiler accept catching an IOException the call does not declare.
            if (false) {
                throw (IOException) null;
            }
            ((j_2) this.result).a();
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns quietly while completed is false. Once it is true, the method always throws. A
     * stored error gives the message "Complete with: failure" with that error as the cause. No
     * error gives the text of the result, so a result of 42 gives "Complete with: result 42". Each
     * field is read again under the lock, so the branch taken depends on the values at that
     * moment.
     */
    public final void throwIfDuplicateCompletion() {
        if (this.completed) {
            int i = V4.a_2.X;
            boolean isComplete;
            synchronized (this.lock) {
                isComplete = this.completed;
            }
            IllegalStateException exception;
            if (isComplete) {
                Exception failure;
                synchronized (this.lock) {
                    failure = (Exception) this.error;
                }
                String description;
                if (failure == null) {
                    boolean succeeded;
                    synchronized (this.lock) {
                        succeeded = this.completed && (Exception) this.error == null;
                    }
                    if (succeeded) {
                        Object value;
                        synchronized (this.lock) {
                            if (!this.completed) {
                                throw new IllegalStateException("Task is not yet complete");
                            }
                            Exception storedError = (Exception) this.error;
                            if (storedError != null) {
                                throw new RuntimeExecutionException(storedError);
                            }
                            value = this.result;
                        }
                        description = "result ".concat(String.valueOf(value));
                    } else {
                        description = "unknown issue";
                    }
                } else {
                    description = "failure";
                }
                exception = new V4.a_2("Complete with: ".concat(description), failure);
            } else {
                exception = new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
            }
            throw exception;
        }
    }
}
