package m.y.d;

/**
 * Short name under which the code writes Kotlin's boolean holder for captured locals
 * (kotlin.jvm.internal.Ref.BooleanRef): one mutable boolean, e.
 */
public final class q_2 {
    public boolean e;
}
