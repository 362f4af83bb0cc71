package j.a.a;

/** Short name (MainActivity) of android-rate's OnClickButtonListener: a = onClickButton. */
public interface e_2 {
    void a(int which);
}
