package h.b.b.c.i;

/**
 * Stand-in: the short name (RemoveAdService) of Play services' OnCompleteListener; a(task) is
 * onComplete. Its task is the short-named i_2.
 */
public interface d<T> {
    void a(i_2<T> task);
}
