package h.b.b.c.i;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in: the short name (RemoveAdService, GifViewerActivity) of Play services' Task
 * (com.google.android.gms.tasks.Task, served by play-services-tasks), handing on to the Task it
 * wraps: b is addOnCompleteListener, p isSuccessful, l getResult, f addOnSuccessListener and d
 * addOnFailureListener.
 */
public final class i_2<T> {
    private final Task<T> task;

    public i_2(Task<T> task) {
        this.task = task;
    }

    public i_2<T> b(d<T> listener) {
        task.addOnCompleteListener(completed -> listener.a(this));
        return this;
    }

    public boolean p() {
        return task.isSuccessful();
    }

    public T l() {
        return task.getResult();
    }

    public i_2<T> f(OnSuccessListener<? super T> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public i_2<T> d(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
